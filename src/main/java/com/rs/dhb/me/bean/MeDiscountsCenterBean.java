/*
 * Holds the parsed coupon-centre reply, whose rows reuse the my-coupons row and add coupon_id;
 * DiscountPresenterImpl parses it for request 2012.
 */
package com.rs.dhb.me.bean;

import java.util.List;

/**
 * Reply of Coupon/couponCenter: the coupons the buyer can take.
 */
public class MeDiscountsCenterBean {

    private String code;
    private String message;
    private DiscountsData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DiscountsData getData() {
        return data;
    }

    public static class DiscountsData {
        private List<Discounts> list;

        public List<Discounts> getList() {
            return list;
        }

        /** A coupon of the centre: a coupon row as on MeDiscountsBean, with its id for receiving it. */
        public static class Discounts extends MeDiscountsBean.MyDiscountsData.DiscountsListBean {
            /**
             * The value that DiscountPresenter.acceptDiscount expects; it is sent as coupon_id in
             * the couponReceive request.
             */
            private String coupon_id;

            public String getCoupon_id() {
                return coupon_id;
            }
        }
    }
}
