/*
 * Holds one goods of a cart reply, with its identity, its collaborator, unit and order data, its
 * promotions and its price lines. All values are kept as strings, so any reader must parse numbers
 * itself. The screen changes only a few things after parsing: the two selection flags, single_data
 * and the two transient view flags. CartPromotion is the plain promotion entry listed under a
 * goods and has only getters.
 */
package com.rs.dhb.shoppingcar.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a cart reply. A goods without options ("options" = "F") has one price line, which
 * the cart screen moves from option_data to single_data.
 */
public class OOptionsResult {

    public static class GoodsOrder {
        private String goods_id;
        private String goods_name;
        private String goods_picture;
        /**
         * Compared as text; "F" is the only value described as meaning no options.
         */
        private String options;
        /**
         * The two selection flags are the only reply values with setters, so the screen can change
         * selection locally without a new reply.
         */
        private String is_selected;
        private String is_group_selected;
        private String collaborator_id;
        private String collaborator_name;
        private String collaborator_money;
        private String reason;
        private String base_units;
        private String container_units;
        private String order_units;
        private String min_order;
        private String conversion_number;
        private String inventory_control;
        /**
         * Has no initializer, unlike option_data, so it is null when the reply doesn't set it;
         * check before iterating.
         */
        private List<CartPromotion> promotion;
        /**
         * Starts as an empty list, so a goods whose list is never assigned returns an empty list
         * rather than null.
         */
        private List<OCartResult.OCartoption> option_data = new ArrayList<>();
        /**
         * Not part of the price list itself; it is filled only through setSingle_data, from the
         * one line of an option-free goods.
         */
        private OCartResult.OCartoption single_data;
        /**
         * Screen-only flags kept on the item; transient keeps them out of Java serialization and
         * out of JSON parsers such as Gson, which skip transient fields.
         */
        private transient boolean groupTitleShown;
        private transient boolean eidt;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_picture() {
            return goods_picture;
        }

        public String getOptions() {
            return options;
        }

        public String getIs_selected() {
            return is_selected;
        }

        public void setIs_selected(String is_selected) {
            this.is_selected = is_selected;
        }

        public String getIs_group_selected() {
            return is_group_selected;
        }

        public void setIs_group_selected(String is_group_selected) {
            this.is_group_selected = is_group_selected;
        }

        public String getCollaborator_id() {
            return collaborator_id;
        }

        public String getCollaborator_name() {
            return collaborator_name;
        }

        /** The collaborator's minimum order amount; "0" when there is none. */
        public String getCollaborator_money() {
            return collaborator_money;
        }

        public String getReason() {
            return reason;
        }

        public String getBase_units() {
            return base_units;
        }

        public String getContainer_units() {
            return container_units;
        }

        public String getOrder_units() {
            return order_units;
        }

        public String getMin_order() {
            return min_order;
        }

        public String getConversion_number() {
            return conversion_number;
        }

        public String getInventory_control() {
            return inventory_control;
        }

        public List<CartPromotion> getPromotion() {
            return promotion;
        }

        /**
         * Returns the live list, so changes made through it change this goods.
         */
        public List<OCartResult.OCartoption> getOption_data() {
            return option_data;
        }

        public OCartResult.OCartoption getSingle_data() {
            return single_data;
        }

        public void setSingle_data(OCartResult.OCartoption single_data) {
            this.single_data = single_data;
        }

        public boolean isGroupTitleShown() {
            return groupTitleShown;
        }

        public void setGroupTitleShown(boolean groupTitleShown) {
            this.groupTitleShown = groupTitleShown;
        }

        public boolean isEidt() {
            return eidt;
        }

        public void setEidt(boolean eidt) {
            this.eidt = eidt;
        }
    }

    public static class CartPromotion {
        private String promotion_id;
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
