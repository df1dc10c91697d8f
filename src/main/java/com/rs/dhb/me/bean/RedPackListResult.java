/*
 * Holds the parsed red-packet reply: a list of RedPack rows, each with its description, amount and
 * create_date, all strings as sent.
 */
package com.rs.dhb.me.bean;

import java.util.List;

/**
 * Reply of DingHuo/getRedList: the red packets the buyer has received.
 */
public class RedPackListResult {

    private String code;
    private String message;
    private RedPackData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public RedPackData getData() {
        return data;
    }

    public static class RedPackData {
        private List<RedPack> list;

        public List<RedPack> getList() {
            return list;
        }
    }

    /**
     * Unlike PaymentList, this does not extend MonthGroupedEntry, so it cannot be passed to
     * group() for month headings.
     */
    public static class RedPack {
        private String red_describle;
        private String amount;
        private String create_date;

        public String getRed_describle() {
            return red_describle;
        }

        public String getAmount() {
            return amount;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
