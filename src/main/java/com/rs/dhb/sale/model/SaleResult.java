/*
 * Maps the promotion replies. For the list reply, data holds a list of Sale entries.
 * SaleDetailActivity does not use the outer class: it reads the content reply's "data" node
 * straight into a single Sale.
 */
package com.rs.dhb.sale.model;

import java.util.List;

/**
 * Reply of the promotion list (DingHuo/salePromotionList) and of one promotion
 * (DingHuo/salePromotionContent).
 */
public class SaleResult {

    private SaleData data;

    public SaleData getData() {
        return data;
    }

    /**
     * Wraps the list reply's data node; list may be null when the reply has no rows, which
     * SaleListActivity checks before adding.
     */
    public static class SaleData {
        private List<Sale> list;
        /**
         * Kept as the raw string from the reply.
         */
        private String is_end;

        public List<Sale> getList() {
            return list;
        }

        public String getIs_end() {
            return is_end;
        }
    }

    /** promotion_type is "special", "buy_present", "full_gift" or "group_buy". */
    public static class Sale {
        /**
         * All fields are strings as the reply sends them; SaleListActivity branches on
         * promotion_type, and SaleDetailActivity joins the dates and note for display.
         */
        private String promotion_id;
        private String promotion_name;
        private String promotion_type;
        private String promotion_status;
        private String picture_url;
        private String begin_date;
        private String end_date;
        private String promotion_note;

        public String getPromotion_id() {
            return promotion_id;
        }

        public String getPromotion_name() {
            return promotion_name;
        }

        public String getPromotion_type() {
            return promotion_type;
        }

        public String getPromotion_status() {
            return promotion_status;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getPromotion_note() {
            return promotion_note;
        }
    }
}
