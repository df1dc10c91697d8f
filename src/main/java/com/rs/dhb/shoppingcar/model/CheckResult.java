/*
 * Holds the parsed reply to the submit check. It has a code, a message and a data object whose
 * nested classes describe the buyer's invoice details, the supplier's invoice settings, the
 * delivery address, the goods, the amounts and the coupons. Values are kept as the strings the
 * server sent, so the caller must parse amounts and compare flags. The nested classes are
 * Serializable but the outer reply is not, so only data and its parts can be serialised.
 */
package com.rs.dhb.shoppingcar.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of DingHuo/cartSubmitCheck: what the confirm-order screen shows for the selected cart
 * lines (address, goods, amounts, invoice settings, usable coupons).
 */
public class CheckResult {

    /**
     * The server's status; CartItemModel's send treats the check as passed only when this is
     * "100".
     */
    private String code;
    private String message;
    /**
     * Has only a getter, so it is set solely by parsing the reply.
     */
    private CheckItem data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public CheckItem getData() {
        return data;
    }

    /**
     * The order preview. Its fields have getters only, unlike the client object, whose fields all
     * have setters.
     */
    public static class CheckItem implements Serializable {
        private CheckClient client;
        private CommonSet common_set;
        private CheckAddress address;
        private List<CheckGoods> goods_list;
        /**
         * Amounts are strings as received; nothing here parses or checks them.
         */
        private String total_price;
        private String promotion_name;
        private String promotion_price;
        private String freight;
        private String freight_tip;
        /**
         * send_mode is a list of plain strings, held as the server listed them.
         */
        private List<String> send_mode;
        /**
         * Each coupon carries its own usability flag, so the list may include coupons that can't
         * be used.
         */
        private List<CouponListBean> coupon_list;

        public CheckClient getClient() {
            return client;
        }

        public CommonSet getCommon_set() {
            return common_set;
        }

        public CheckAddress getAddress() {
            return address;
        }

        public List<CheckGoods> getGoods_list() {
            return goods_list;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public String getPromotion_price() {
            return promotion_price;
        }

        public String getFreight() {
            return freight;
        }

        public String getFreight_tip() {
            return freight_tip;
        }

        public List<String> getSend_mode() {
            return send_mode;
        }

        public List<CouponListBean> getCoupon_list() {
            return coupon_list;
        }
    }

    /** The buyer's invoice details; invoice_type is "F" (none), "P" (plain) or "Z" (VAT). */
    public static class CheckClient implements Serializable {
        /**
         * Every field here has a setter, so the invoice details can be changed after parsing. The
         * invoice type's accessors drop the underscore from the field's name, unlike most others
         * here.
         */
        private String invoice_type;
        private String invoice_title;
        private String invoice_content;
        private String bank;
        private String bank_account;
        private String taxpayer_number;

        public String getInvoiceType() {
            return invoice_type;
        }

        public void setInvoiceType(String invoice_type) {
            this.invoice_type = invoice_type;
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public void setInvoice_title(String invoice_title) {
            this.invoice_title = invoice_title;
        }

        public String getInvoiceContent() {
            return invoice_content;
        }

        public void setInvoiceContent(String invoice_content) {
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

    /** The supplier's invoice settings: "T" when a kind is offered, with its tax point in percent. */
    public static class CommonSet implements Serializable {
        /**
         * The flags are compared with "T" by the caller, and the points stay strings that are not
         * parsed here.
         */
        private String plain_invoice;
        private String added_tax_invoice;
        private String plain_invoice_point;
        private String added_tax_invoice_point;

        public String getPlain_invoice() {
            return plain_invoice;
        }

        public String getAdded_tax_invoice() {
            return added_tax_invoice;
        }

        public String getPlain_invoice_point() {
            return plain_invoice_point;
        }

        public String getAdded_tax_invoice_point() {
            return added_tax_invoice_point;
        }
    }

    /**
     * All four fields are strings from the reply and have getters only.
     */
    public static class CheckAddress implements Serializable {
        private String address_id;
        private String consignee;
        private String phone;
        private String address;

        public String getAddress_id() {
            return address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }
    }

    /**
     * One goods line of the preview; its price_id is the same kind of key that identifies a cart
     * line.
     */
    public static class CheckGoods implements Serializable {
        private String goods_id;
        private String price_id;
        private String goods_name;
        private String goods_picture;
        private String number;

        public String getGoods_id() {
            return goods_id;
        }

        public String getPrice_id() {
            return price_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_picture() {
            return goods_picture;
        }

        public String getNumber() {
            return number;
        }
    }

    /** A coupon the buyer holds; is_ok "T" when it can be used on this order. */
    public static class CouponListBean implements Serializable {
        /**
         * grant_coupon_id is the only numeric field; the value and the limit are strings.
         */
        private int grant_coupon_id;
        private String coupon_name;
        private String value;
        private String limit_value;
        /**
         * Dates are kept as the server's strings and are not parsed or compared here.
         */
        private String start_date;
        private String end_date;
        private String explanation;
        private String is_ok;
        /**
         * is_default is a string flag like is_ok, left to the caller to compare.
         */
        private String is_default;
        private List<String> site_name;
        /**
         * Defaults to false and, unlike the reply fields, can be changed through its setter.
         */
        private boolean showExplain;

        public int getGrant_coupon_id() {
            return grant_coupon_id;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getValue() {
            return value;
        }

        public String getLimit_value() {
            return limit_value;
        }

        public String getStart_date() {
            return start_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getExplanation() {
            return explanation;
        }

        public String getIs_ok() {
            return is_ok;
        }

        public String getIs_default() {
            return is_default;
        }

        public List<String> getSite_name() {
            return site_name;
        }

        public boolean isShowExplain() {
            return showExplain;
        }

        public void setShowExplain(boolean showExplain) {
            this.showExplain = showExplain;
        }
    }
}
