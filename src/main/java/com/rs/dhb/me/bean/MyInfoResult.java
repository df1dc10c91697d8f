/*
 * Holds a parsed response for the "me" page: the usual code, message and action time, plus a data
 * block of account figures and on/off flags. Every value in the data block is kept as a String.
 * Three getters, for is_show_swap, red_count and coupon_count, return a default when the parsed
 * value is null. Every other getter returns the stored value unchanged, and that value may be
 * null.
 */
package com.rs.dhb.me.bean;

public class MyInfoResult {

    private String code;
    private String message;
    private String action_time;
    private MyInfoData data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAction_time() {
        return action_time;
    }

    public void setAction_time(String action_time) {
        this.action_time = action_time;
    }

    public MyInfoData getData() {
        return data;
    }

    public void setData(MyInfoData data) {
        this.data = data;
    }

    /**
     * An inner class, so each instance belongs to a MyInfoResult. Its values come straight from
     * the response and are only read back through the getters below.
     */
    public class MyInfoData {
        private String is_shansudai;
        private String is_manager;
        private String show_Invite;
        private String balance;
        private String is_quick;
        private String coupon_count;
        private String red_count;
        private String is_show_swap;
        private String is_show_store;
        private String store_url;
        public String getIs_show_swap() {
            // A null value becomes the empty string, so a caller comparing with equals or reading
            // the length gets a non-null String.
            return is_show_swap==null?"":is_show_swap;
        }

        public void setIs_show_swap(String is_show_swap) {
            this.is_show_swap = is_show_swap;
        }
        public String getRed_count() {
            // A null value becomes "0", not the empty string as in the swap and coupon getters. A
            // missing value therefore reads as a count of zero.
            return red_count==null?"0":red_count;
        }

        public void setRed_count(String red_count) {
            this.red_count = red_count;
        }

        public String getShow_Invite() {
            return show_Invite;
        }

        /**
         * Unlike the three getters above, this one has no default and passes null through
         * unchanged.
         */
        public String getIs_show_store() {

            return is_show_store;
        }

        public void setIs_show_store(String is_show_store) {
            this.is_show_store = is_show_store;
        }

        public String getStore_url() {
            return store_url;
        }

        public void setStore_url(String store_url) {
            this.store_url = store_url;
        }

        public void setShow_Invite(String show_Invite) {
            this.show_Invite = show_Invite;
        }

        public String getCoupon_count() {
            // A null value becomes the empty string, not "0" as in getRed_count, so callers can
            // tell a missing count from a count of zero.
            return coupon_count==null?"":coupon_count;
        }

        public void setCoupon_count(String coupon_count) {
            this.coupon_count = coupon_count;
        }

        public String getIs_shansudai() {
            return is_shansudai;
        }

        public void setIs_shansudai(String is_shansudai) {
            this.is_shansudai = is_shansudai;
        }

        public String getIs_manager() {
            return is_manager;
        }

        public void setIs_manager(String is_manager) {
            this.is_manager = is_manager;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIs_quick() {
            return is_quick;
        }

        public void setIs_quick(String is_quick) {
            this.is_quick = is_quick;
        }
    }
}
