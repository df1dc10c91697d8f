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

    /**
     * Groups the records by month for display: each record gets its month ("2024-05" of
     * create_date) as category title and the rest of its date as time, and the first record of
     * each month shows the title row. Returns the same list.
     */
    public static List<PaymentList> setShow(List<PaymentList> list) {
        String lastMonth = null;
        for (PaymentList item : list) {
            String date = item.getCreate_date() == null ? "" : item.getCreate_date();
            String month = date.length() >= 7 ? date.substring(0, 7) : date;
            item.categoryTitle = month;
            item.showTime = date.length() > 5 ? date.substring(5) : date;
            item.shouldShow = !month.equals(lastMonth);
            lastMonth = month;
        }
        return list;
    }

    public static class PaymentListData {
        private List<PaymentList> list;

        public List<PaymentList> getList() {
            return list;
        }
    }

    public static class PaymentList {
        private String payment_id;
        private String orders_num;
        private String type_id;
        private String amount;
        private String status;
        private String create_date;
        private transient boolean shouldShow;
        private transient String categoryTitle;
        private transient String showTime;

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

        public String getCreate_date() {
            return create_date;
        }

        public boolean isShouldShow() {
            return shouldShow;
        }

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public String getShowTime() {
            return showTime;
        }
    }
}
