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

        public static class Discounts {
            private String coupon_id;

            public String getCoupon_id() {
                return coupon_id;
            }

            private String coupon_name;
            private String start_date;
            private String end_date;
            private String limit_value;
            private String value;
            private String explanation;
            private String status_name;
            private String button_name;
            private List<String> site_name;
            /** Client-side state: whether the row shows its explanation; never sent by the server. */
            private transient boolean showExplain;

            public String getCoupon_name() {
                return coupon_name;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getLimit_value() {
                return limit_value;
            }

            public String getValue() {
                return value;
            }

            public String getExplanation() {
                return explanation;
            }

            public String getStatus_name() {
                return status_name;
            }

            public String getButton_name() {
                return button_name;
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
}
