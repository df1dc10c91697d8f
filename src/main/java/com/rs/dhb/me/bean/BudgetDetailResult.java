/*
 * Parsed holder shared by three detail replies, so one BudgetDetail type carries every field any
 * of them may send. Fields a given reply lacks stay null. All values, including amount, status and
 * balance, are Strings as sent.
 */
package com.rs.dhb.me.bean;

import java.util.List;

/**
 * Reply of DingHuo/ordersPaymentContent, myFinanceContent and myPayinfoContent: one payment or
 * account entry. attachments are the addresses of the voucher pictures.
 */
public class BudgetDetailResult {

    private String code;
    private String message;
    private BudgetDetail data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public BudgetDetail getData() {
        return data;
    }

    /**
     * amount and deposit_balance are text, so any sum or comparison must parse them first.
     */
    public static class BudgetDetail {
        private String status;
        private String amount;
        private String incexp_id;
        private String type_id;
        private String orders_num;
        private String create_date;
        private String deposit_balance;
        private String bank_name;
        private String account_name;
        private String account_number;
        private String remark;
        /**
         * Null when the reply omits it. Each element is one picture address.
         */
        private List<String> attachments;

        public String getStatus() {
            return status;
        }

        public String getAmount() {
            return amount;
        }

        public String getIncexp_id() {
            return incexp_id;
        }

        public String getType_id() {
            return type_id;
        }

        public String getOrders_num() {
            return orders_num;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getDeposit_balance() {
            return deposit_balance;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getAccount_name() {
            return account_name;
        }

        public String getAccount_number() {
            return account_number;
        }

        public String getRemark() {
            return remark;
        }

        public List<String> getAttachments() {
            return attachments;
        }
    }
}
