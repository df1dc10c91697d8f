/*
 * Maps the account configuration reply. data holds account and company identifiers plus the nested
 * goods, inventory, open, order and im setting groups. APPConfigData extends java.util.Observable
 * so that a cart count change reaches registered observers. Among its setters only setCart_count
 * notifies; the others change state silently. The nested setting types expose only getters, so
 * their values come from deserialization.
 */
package com.rs.dhb.config;

import java.util.Observable;

/** The account's settings the server sends; setCart_count tells the observers (the cart badge). */
public class APPConfigResult {

    /**
     * Has no setter, so only deserialization fills it; getData returns it as it is, possibly null.
     */
    private APPConfigData data;

    public APPConfigData getData() {
        return data;
    }

    /**
     * Observable keeps an observer list and a changed flag. Only setCart_count sets that flag, so
     * only cart count changes reach observers such as CartCountObserver.
     */
    public static class APPConfigData extends Observable {
        private String accounts_id;
        private String accounts_name;
        /**
         * Kept as text; this same string, which may be null, is what observers receive.
         */
        private String cart_count;
        private String clearing_form;
        private String clients_id;
        private String company_id;
        private String company_name;
        private String is_more;
        private GoodsSet goods_set;
        private InventorySet inventory_set;
        private OpenSet open_set;
        private OrderSet order_set;
        private ImSet im_set;

        public String getAccounts_id() {
            return accounts_id;
        }

        /**
         * Like every setter here except setCart_count, this one notifies no observer, so a badge
         * or other observer won't see the change.
         */
        public void setAccounts_id(String accounts_id) {
            this.accounts_id = accounts_id;
        }

        public String getAccounts_name() {
            return accounts_name;
        }

        public void setAccounts_name(String accounts_name) {
            this.accounts_name = accounts_name;
        }

        public String getCart_count() {
            return cart_count;
        }

        public void setCart_count(String cart_count) {
            this.cart_count = cart_count;
            // notifyObservers does nothing unless setChanged was called first, so dropping this
            // line would silence every observer.
            setChanged();
            // Passes the new count as the argument, so observers need not read it back. Observers
            // run synchronously on the calling thread, even when the value equals the old one.
            notifyObservers(cart_count);
        }

        public String getClearing_form() {
            return clearing_form;
        }

        public void setClearing_form(String clearing_form) {
            this.clearing_form = clearing_form;
        }

        public String getClients_id() {
            return clients_id;
        }

        public void setClients_id(String clients_id) {
            this.clients_id = clients_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getIs_more() {
            return is_more;
        }

        public void setIs_more(String is_more) {
            this.is_more = is_more;
        }

        public GoodsSet getGoods_set() {
            return goods_set;
        }

        public void setGoods_set(GoodsSet goods_set) {
            this.goods_set = goods_set;
        }

        public InventorySet getInventory_set() {
            return inventory_set;
        }

        public void setInventory_set(InventorySet inventory_set) {
            this.inventory_set = inventory_set;
        }

        public OpenSet getOpen_set() {
            return open_set;
        }

        public void setOpen_set(OpenSet open_set) {
            this.open_set = open_set;
        }

        public OrderSet getOrder_set() {
            return order_set;
        }

        public void setOrder_set(OrderSet order_set) {
            this.order_set = order_set;
        }

        public ImSet getIm_set() {
            return im_set;
        }

        public void setIm_set(ImSet im_set) {
            this.im_set = im_set;
        }
    }

    /**
     * Both accuracy values are kept as the server's strings, with no setters.
     */
    public static class GoodsSet {
        private String price_accuracy;
        private String quantitative_accuracy;

        public String getPrice_accuracy() {
            return price_accuracy;
        }

        public String getQuantitative_accuracy() {
            return quantitative_accuracy;
        }
    }

    /**
     * Declares no fields, so nothing from the inventory_set object is kept in this type.
     */
    public static class InventorySet {
    }

    public static class OpenSet {
        private String client_view_goods;

        public String getClient_view_goods() {
            return client_view_goods;
        }
    }

    /**
     * Declares no fields, so nothing from the order_set object is kept in this type.
     */
    public static class OrderSet {
    }

    /**
     * Read-only after parsing; both values are returned exactly as received.
     */
    public static class ImSet {
        private String im_account;
        private String im_password;

        public String getIm_account() {
            return im_account;
        }

        public String getIm_password() {
            return im_password;
        }
    }
}
