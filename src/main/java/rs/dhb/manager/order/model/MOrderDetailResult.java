/*
 * Parsed order detail for the manager screens. The reply's data is one MOrderDetailData holding
 * the order's numbers, statuses, consignee, remark, an optional invoice and the operation log. All
 * values stay as strings from the reply, totals and counts included, so callers parse them where
 * numbers are needed. The order and its parts are Serializable, so the whole detail can be passed
 * in one extra. MInvoiceInfo alone has setters, so its values can be filled or changed in place.
 */
package rs.dhb.manager.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of a manager's order detail (OrderManager ordersContent, getAffOrderInfo for a union
 * order): the order under data.
 */
public class MOrderDetailResult {
    private MOrderDetailData data;

    public MOrderDetailData getData() {
        return data;
    }

    /** One order. status, pay_status and ship_status are display texts (e.g. "待审核"). */
    public static class MOrderDetailData implements Serializable {
        /**
         * orders_id is the value the order requests send as orders_id.
         */
        private String orders_id;
        private String orders_num;
        private String company_id;
        private String client_name;
        private String status;
        private String pay_status;
        private String ship_status;
        /**
         * The count and total are text, e.g. "3" and "120.00", and must be parsed before any
         * arithmetic.
         */
        private String goods_count;
        private String orders_total;
        private String create_date;
        private String delivery_type;
        private String consignee;
        private String consignee_contact;
        private String consignee_phone;
        private String consignee_address;
        private String remark;
        /**
         * Null when the reply has no invoice object, so check it before reading invoice_type.
         */
        private MInvoiceInfo invoice;
        /**
         * Log lines come in the order the reply lists them; null when the key is absent.
         */
        private List<MOperateLog> operate_log;

        public String getOrders_id() {
            return orders_id;
        }

        public String getOrders_num() {
            return orders_num;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getClient_name() {
            return client_name;
        }

        public String getStatus() {
            return status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public String getShip_status() {
            return ship_status;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public String getOrders_total() {
            return orders_total;
        }

        public String getCreate_date() {
            return create_date;
        }

        /** The delivery way as a number text (MOrderDetailActivity.sDeliveryType). */
        public String getDelivery_type() {
            return delivery_type;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getConsignee_contact() {
            return consignee_contact;
        }

        public String getConsignee_phone() {
            return consignee_phone;
        }

        public String getConsignee_address() {
            return consignee_address;
        }

        public String getRemark() {
            return remark;
        }

        public MInvoiceInfo getInvoice() {
            return invoice;
        }

        public List<MOperateLog> getOperate_log() {
            return operate_log;
        }
    }

    /** An order's invoice. invoice_type: "F" none, "P" plain, "Z" VAT. */
    public static class MInvoiceInfo implements Serializable {
        private String invoice_type;
        private String invoice_title;
        private String invoice_content;
        private String bank;
        private String bank_account;
        private String taxpayer_number;

        public String getInvoice_type() {
            return invoice_type;
        }

        /**
         * Each setter changes the shared object, so every holder of the same instance sees the
         * edit.
         */
        public void setInvoice_type(String invoice_type) {
            this.invoice_type = invoice_type;
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public void setInvoice_title(String invoice_title) {
            this.invoice_title = invoice_title;
        }

        public String getInvoice_content() {
            return invoice_content;
        }

        public void setInvoice_content(String invoice_content) {
            this.invoice_content = invoice_content;
        }

        public String getBank() {
            return bank;
        }

        public void setBank(String bank) {
            this.bank = bank;
        }

        public String getBank_account() {
            return bank_account;
        }

        public void setBank_account(String bank_account) {
            this.bank_account = bank_account;
        }

        public String getTaxpayer_number() {
            return taxpayer_number;
        }

        public void setTaxpayer_number(String taxpayer_number) {
            this.taxpayer_number = taxpayer_number;
        }
    }

    /** One line of the order's operation log. */
    public static class MOperateLog implements Serializable {
        /**
         * The date is text, kept as sent.
         */
        private String create_date;
        private String content;

        public String getCreate_date() {
            return create_date;
        }

        public String getContent() {
            return content;
        }
    }
}
