/*
 * Getter-only shape of the promotions reply. HomePresenter drops the reply when data or
 * promotion_list is missing. Otherwise it groups the list by promotion_type and passes the groups
 * to HomeView.showPromotions, so the server's order decides both the order of the groups and the
 * order within each group.
 */
package com.rs.dhb.home.model;

import java.util.List;

/**
 * Reply of the middle of the home page (DingHuo/getIndexPageMiddle): the running promotions.
 */
public class HomeMidBean {

    private PromotionBean data;

    public PromotionBean getData() {
        return data;
    }

    public static class PromotionBean {
        private List<PromotionListBean> promotion_list;

        public List<PromotionListBean> getPromotion_list() {
            return promotion_list;
        }

        /** promotion_type is e.g. "special" or "full_gift"; promotion_type_zh is its label. */
        public static class PromotionListBean {
            private String promotion_id;
            private String promotion_name;
            /**
             * The grouping key in HomePresenter.groupByType. A LinkedHashMap accepts a null key,
             * so promotions without a type gather into one group of their own.
             */
            private String promotion_type;
            private String promotion_type_zh;
            private String promotion_status;
            /**
             * The only field in these reply types with a setter, so the picture address can be
             * replaced after parsing while everything else stays as received.
             */
            private String picture_url;
            /**
             * Both dates stay strings and are never parsed or compared here.
             */
            private String begin_date;
            private String end_date;

            public String getPromotion_id() {
                return promotion_id;
            }

            public String getPromotion_name() {
                return promotion_name;
            }

            public String getPromotion_type() {
                return promotion_type;
            }

            public String getPromotion_type_zh() {
                return promotion_type_zh;
            }

            public String getPromotion_status() {
                return promotion_status;
            }

            public String getPicture_url() {
                return picture_url;
            }

            public void setPicture_url(String picture_url) {
                this.picture_url = picture_url;
            }

            public String getBegin_date() {
                return begin_date;
            }

            public String getEnd_date() {
                return end_date;
            }
        }
    }
}
