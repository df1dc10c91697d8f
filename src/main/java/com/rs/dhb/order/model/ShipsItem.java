/*
 * Turns two sources into one time-line row type: both static factories return a new list in input
 * order, one row per entry, and an empty list rather than null when given null.
 */
package com.rs.dhb.order.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a time line: a tracking step of a parcel or an entry of an order's log.
 */
public class ShipsItem {

    private String time;
    private String content;

    /**
     * Time and content are fixed at construction; nothing changes them afterwards.
     */
    public ShipsItem(String time, String content) {
        this.time = time;
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public static List<ShipsItem> getShipsItem(List<ExpressResult.ExpressData> list) {
        List<ShipsItem> items = new ArrayList<>();
        if (list != null) {
            for (ExpressResult.ExpressData data : list) {
                // The tracking step's context text becomes the row's content.
                items.add(new ShipsItem(data.getTime(), data.getContext()));
            }
        }
        return items;
    }

    public static List<ShipsItem> getOperateLogs(List<OrderDetailResult.OrderLog> logs) {
        List<ShipsItem> items = new ArrayList<>();
        if (logs != null) {
            for (OrderDetailResult.OrderLog log : logs) {
                items.add(new ShipsItem(log.getCreate_date(), log.getOperation()));
            }
        }
        return items;
    }
}
