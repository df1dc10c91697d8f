/*
 * Holds the parsed payment-record reply. Each PaymentList row extends MonthGroupedEntry, so the
 * list can be grouped by month through setShow before display. Every field stays a string as sent.
 */
package com.rs.dhb.me.bean;

import java.util.List;

/**
 * Reply of DingHuo/myFinancePayinfo: the buyer's payment records, newest first.
 */
public class PaymentListResult {

    private String code;
    private String message;
    private PaymentListData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PaymentListData getData() {
        return data;
    }

    /** Groups the entries by month for display (MonthGroupedEntry.group). Returns the same list. */
    public static List<PaymentList> setShow(List<PaymentList> list) {
        return MonthGroupedEntry.group(list);
    }

    public static class PaymentListData {
        private List<PaymentList> list;

        public List<PaymentList> getList() {
            return list;
        }
    }

    public static class PaymentList extends MonthGroupedEntry {
        private String payment_id;
        private String orders_num;
        /**
         * type_id and status are codes kept as strings; nothing here maps them to labels.
         */
        private String type_id;
        /**
         * amount stays a string; parse it before summing or comparing.
         */
        private String amount;
        private String status;

        public String getPayment_id() {
            return payment_id;
        }

        public String getOrders_num() {
            return orders_num;
        }

        public String getType_id() {
            return type_id;
        }

        public String getAmount() {
            return amount;
        }

        public String getStatus() {
            return status;
        }
    }
}
