/*
 * Parsed reply for one payment record. MBudgeData is also the element type of MPayRecordResult's
 * list, so the detail and the list share one record class. Every field is a string exactly as the
 * server sends it, amounts and dates included. MBudgeData is Serializable, so a record can travel
 * in a Bundle or Intent extra.
 */
package rs.dhb.manager.order.model;

import java.io.Serializable;

/**
 * Reply of a payment record's detail (OrderManager ordersPaymentContent and the finance detail
 * actions): one record under data.
 */
public class MBudgeResult {
    private MBudgeData data;

    public MBudgeData getData() {
        return data;
    }

    /** A payment record. status and type_id are the server's display texts (e.g. "待确认", "线下转账"). */
    public static class MBudgeData implements Serializable {
        /**
         * Each field stays null when the reply lacks its key; there are no setters, so values come
         * only from parsing.
         */
        private String payment_id;
        private String type_id;
        private String status;
        /**
         * The amount is text and is not parsed here, so its format is the server's.
         */
        private String amount;
        private String orders_num;
        private String account_number;
        private String create_date;
        private String update_date;
        private String resource;
        private String remark;
        private String bank_name;
        private String account_name;

        public String getPayment_id() {
            return payment_id;
        }

        public String getType_id() {
            return type_id;
        }

        public String getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public String getOrders_num() {
            return orders_num;
        }

        public String getAccount_number() {
            return account_number;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getUpdate_date() {
            return update_date;
        }

        /** The transfer voucher's image URL. */
        public String getResource() {
            return resource;
        }

        public String getRemark() {
            return remark;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getAccount_name() {
            return account_name;
        }
    }
}
