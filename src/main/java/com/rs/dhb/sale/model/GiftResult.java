/*
 * Maps a gift list reply: data is the list of gifts, each with goods name, count and unit kept as
 * raw strings.
 */
package com.rs.dhb.sale.model;

import java.util.List;

/**
 * Gifts that a promotion adds to the cart.
 */
public class GiftResult {
    private List<GiftList> data;

    public List<GiftList> getData() {
        return data;
    }

    /** One gift: the goods given, how many and in which unit. */
    public static class GiftList {
        private String goods_name;
        /**
         * The count is a string as sent, so nothing here checks that it is a number.
         */
        private String number;
        private String units;

        public String getGoods_name() {
            return goods_name;
        }

        public String getNumber() {
            return number;
        }

        public String getUnits() {
            return units;
        }
    }
}
