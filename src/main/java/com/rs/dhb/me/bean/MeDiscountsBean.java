/*
 * Holds the parsed my-coupons reply. MyDiscountsData carries three lists of one row type, one list
 * per coupon state, each beside a count sent by the server. DiscountPresenterImpl parses it for
 * request 2011, and MeDiscountsCenterBean reuses the row type for the coupon centre, so a field
 * added to DiscountsListBean appears in both replies.
 */
package com.rs.dhb.me.bean;

import java.util.List;

/**
 * Reply of Coupon/myCoupon: the buyer's coupons split into unused, expired and used, with a count
 * for each list.
 */
public class MeDiscountsBean {

    private String code;
    private String message;
    private MyDiscountsData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MyDiscountsData getData() {
        return data;
    }

    public static class MyDiscountsData {
        /**
         * The counts are ints taken from the reply as they come, and nothing here ties them to the
         * sizes of the lists, so a count can differ from the number of rows listed.
         */
        private int nouse_count;
        private int overdue_count;
        private int use_count;
        private List<DiscountsListBean> nouse_list;
        private List<DiscountsListBean> overdue_list;
        private List<DiscountsListBean> use_list;

        public int getNouse_count() {
            return nouse_count;
        }

        public int getOverdue_count() {
            return overdue_count;
        }

        public int getUse_count() {
            return use_count;
        }

        public List<DiscountsListBean> getNouse_list() {
            return nouse_list;
        }

        public List<DiscountsListBean> getOverdue_list() {
            return overdue_list;
        }

        public List<DiscountsListBean> getUse_list() {
            return use_list;
        }

        public static class DiscountsListBean {
            private String coupon_name;
            private String start_date;
            private String end_date;
            /**
             * limit_value and value stay strings as sent; parse them before any comparison or sum.
             */
            private String limit_value;
            private String value;
            private String explanation;
            private String status_name;
            /**
             * status_name and button_name are display text supplied per row by the server, not
             * states computed here.
             */
            private String button_name;
            /**
             * A list of names rather than one, so a single coupon can carry several.
             */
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
