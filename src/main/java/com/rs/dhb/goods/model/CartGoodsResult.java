/*
 * Maps the cart lines reply: a status code and message plus a list of lines. Each line names its
 * goods, option and price ids, quantity, unit, price and stage prices.
 */
package com.rs.dhb.goods.model;

import java.util.List;

/**
 * Reply of DingHuo/CartDataGoods: the lines of the buyer's cart on the server.
 */
public class CartGoodsResult {

    /**
     * Kept as the server's text; this type does not interpret it.
     */
    private String code;
    private String message;
    private List<CartGoods> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<CartGoods> getData() {
        return data;
    }

    public static class CartGoods {
        private String goods_id;
        private String options_id;
        private String price_id;
        /**
         * Quantities and prices stay strings exactly as sent; nothing here parses them.
         */
        private String number;
        private String units;
        private String whole_price;
        private String conversion_number;
        /**
         * Stage prices share NOptionsResult's NumberPrice type, each one a price over a
         * start-to-end range.
         */
        private List<NOptionsResult.NumberPrice> number_price;

        public String getGoods_id() {
            return goods_id;
        }

        public String getOptions_id() {
            return options_id;
        }

        public String getPrice_id() {
            return price_id;
        }

        public String getNumber() {
            return number;
        }

        public String getUnits() {
            return units;
        }

        public String getWhole_price() {
            return whole_price;
        }

        public String getConversion_number() {
            return conversion_number;
        }

        public List<NOptionsResult.NumberPrice> getNumber_price() {
            return number_price;
        }
    }
}
