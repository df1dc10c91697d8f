/*
 * Holds the parcel tracking reply as read by JsonUtils; ShipsItem.getShipsItem turns its data list
 * into time-line rows, taking time as the row's time and context as its text.
 */
package com.rs.dhb.order.model;

import java.util.List;

/**
 * Reply of DingHuo/getLogistics: the tracking steps of a parcel, newest first.
 */
public class ExpressResult {

    private String code;
    private String message;
    private List<ExpressData> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ExpressData> getData() {
        return data;
    }

    public static class ExpressData {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
