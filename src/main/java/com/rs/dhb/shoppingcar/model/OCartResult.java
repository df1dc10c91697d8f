/*
 * Holds the parsed reply to the cart list request and the cart's price line type. OCartData keeps
 * both goods lists as OOptionsResult.GoodsOrder entries, whose single and option lines are
 * OCartoption; CartItemModel.dataChange flattens those into cart maps. Values stay as the server's
 * strings, except that is_remark is read as a boolean.
 */
package com.rs.dhb.shoppingcar.model;

import com.rs.dhb.goods.model.NOptionsResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of DingHuo/cartList: the cart's goods grouped by collaborator, the goods that can no
 * longer be ordered, and the cart's total.
 */
public class OCartResult {

    /**
     * CartItemModel's send treats a reply as successful only when this is "100".
     */
    private String code;
    private String message;
    private OCartData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public OCartData getData() {
        return data;
    }

    public static class OCartData {
        /** Comma-separated notes on collaborators, shown in a dialog when present. */
        private String collaborator;
        private String notice;
        private String total_price;
        /** Identifies this state of the cart; sent back with the order. */
        private String cart_mark;
        /**
         * Both lists start as empty lists rather than null.
         */
        private List<OOptionsResult.GoodsOrder> list = new ArrayList<>();
        private List<OOptionsResult.GoodsOrder> invalid_list = new ArrayList<>();

        public String getCollaborator() {
            return collaborator;
        }

        public String getNotice() {
            return notice;
        }

        public String getTotal_price() {
            return total_price;
        }

        public String getCart_mark() {
            return cart_mark;
        }

        public List<OOptionsResult.GoodsOrder> getList() {
            return list;
        }

        public List<OOptionsResult.GoodsOrder> getInvalid_list() {
            return invalid_list;
        }
    }

    /** One price line (an option of a goods, or the goods itself) in the cart. */
    public static class OCartoption {
        /**
         * Every field arrives as a string; CartItemModel compares is_selected with "T".
         */
        private String goods_id;
        private String price_id;
        private String options_id;
        private String options_name;
        private String number;
        private String units;
        private String is_selected;
        private String is_remark;
        private String whole_price;
        private String offer_whole_price;
        private String goods_price;
        private String stock;
        private String available_number;
        private String conversion_number;
        /**
         * min_ok and available_ok are kept as strings, and nothing here compares them.
         */
        private String min_ok;
        private String available_ok;
        private String promotion_note;
        /**
         * Quantity price tiers; dataChange serialises this list to JSON as the line's stage_price.
         */
        private List<NOptionsResult.NumberPrice> number_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getPrice_id() {
            return price_id;
        }

        public String getOptions_id() {
            return options_id;
        }

        public String getOptions_name() {
            return options_name;
        }

        public String getNumber() {
            return number;
        }

        public String getUnits() {
            return units;
        }

        public String getIs_selected() {
            return is_selected;
        }

        /**
         * is_selected, is_remark and conversion_number have setters, so they can be changed after
         * parsing.
         */
        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }

        /** The line carries a remark ("T"). */
        public boolean getIs_remark() {
            // Any value other than exactly "T", including null, reads as false.
            return "T".equals(is_remark);
        }

        public void setIs_remark(String is_remark) {
            this.is_remark = is_remark;
        }

        public String getWhole_price() {
            return whole_price;
        }

        public String getOffer_whole_price() {
            return offer_whole_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public String getStock() {
            return stock;
        }

        public String getAvailable_number() {
            return available_number;
        }

        public String getConversion_number() {
            return conversion_number;
        }

        public void setConversion_number(String conversion_number) {
            this.conversion_number = conversion_number;
        }

        public String getMin_ok() {
            return min_ok;
        }

        public String getAvailable_ok() {
            return available_ok;
        }

        public String getPromotion_note() {
            return promotion_note;
        }

        public List<NOptionsResult.NumberPrice> getNumber_price() {
            return number_price;
        }
    }
}
