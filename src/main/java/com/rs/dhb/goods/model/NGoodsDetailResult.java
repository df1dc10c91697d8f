/*
 * Maps the goods detail reply and holds a separate promotion type for other replies.
 */
package com.rs.dhb.goods.model;

/**
 * Goods detail reply (DingHuo/goodsDetail), and its promotion entry, which order goods replies
 * carry too.
 */
public class NGoodsDetailResult {

    /**
     * Null when the reply carries no data; NewGoodsDetailActivity then leaves its screen
     * unchanged.
     */
    private NGoodsDetailData data;

    public NGoodsDetailData getData() {
        return data;
    }

    /** The goods as its detail page shows it: goods_picture holds its picture URLs. */
    public static class NGoodsDetailData {
        private String goods_id;
        private String goods_name;
        private String whole_price;
        private String base_units;
        /**
         * NewGoodsDetailActivity copies it into a String array for its picture pager; null keeps
         * the pager empty.
         */
        private java.util.List<String> goods_picture;
        /**
         * Shown as plain text in the detail's description view.
         */
        private String goods_content;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getWhole_price() {
            return whole_price;
        }

        public String getBase_units() {
            return base_units;
        }

        public java.util.List<String> getGoods_picture() {
            return goods_picture;
        }

        public String getGoods_content() {
            return goods_content;
        }
    }

    /** promotion_type is "special", "buy_present" or "group_buy". */
    public static class Promotion {
        private String promotion_id;
        /**
         * Kept as text; this class does not check it against the three listed values.
         */
        private String promotion_type;
        private String promotion_name;

        public String getPromotion_id() {
            return promotion_id;
        }

        public String getPromotion_type() {
            return promotion_type;
        }

        public String getPromotion_name() {
            return promotion_name;
        }
    }
}
