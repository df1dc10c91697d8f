/*
 * Getter-only shape of a JSON reply. With no setters or constructor, its private fields can only
 * be filled by reflection, as by the JSON parser HomePresenter uses. Every coupon value, even the
 * amount and both times, stays a string, so it must be parsed before any arithmetic or date
 * comparison.
 */
package com.rs.dhb.home.model;

import java.util.List;

/**
 * Reply of the coupon request (Coupon/couponHome): the coupons offered to the buyer.
 */
public class DiscountsModel {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * count is a separate field, and nothing here checks that it equals the size of list.
         */
        private int count;
        private List<CouponBean> list;

        public int getCount() {
            return count;
        }

        public List<CouponBean> getList() {
            return list;
        }
    }

    /** One coupon: its name, value and the period it can be used in. */
    public static class CouponBean {
        private String coupon_name;
        private String amount;
        private String start_time;
        private String end_time;

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getAmount() {
            return amount;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
