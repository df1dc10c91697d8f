/*
 * Holder for the pay-method reply, read by PayMethodChoiceActivity. PayMethods carries the amount,
 * the order number and the PayType entries whose names fill the choice list. It is read-only
 * except for setShouldPay, which the activity uses to put a typed recharge amount in place of the
 * one the server sent.
 */
package com.rs.dhb.pay.model;

import java.util.List;

/**
 * Reply of DingHuo/paytypeList: the ways the buyer can pay, and what is to be paid (amount and
 * order number; both empty for a recharge).
 */
public class PayMethodsResult {

    private String code;
    private String message;
    private PayMethods data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public PayMethods getData() {
        return data;
    }

    public static class PayMethods {
        /**
         * Kept as text; for a recharge the activity overwrites it through setShouldPay before it
         * opens the transfer screen.
         */
        private String should_pay;
        private String orders_num;
        /**
         * Its order is the row order on the choice screen, so a row's position is an index into
         * this list.
         */
        private List<PayType> list;

        public String getShouldPay() {
            return should_pay;
        }

        public void setShouldPay(String shouldPay) {
            this.should_pay = shouldPay;
        }

        public String getOrdersNum() {
            return orders_num;
        }

        public List<PayType> getList() {
            return list;
        }
    }

    /**
     * One way to pay; type "offline" is a bank transfer.
     */
    public static class PayType {
        private String type;
        private String name;

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }
    }
}
