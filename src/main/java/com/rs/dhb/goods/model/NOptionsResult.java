/*
 * Maps the options reply. NOptionsData names the goods and maps each first-level option name to
 * its orderable NOptions. Each NOptions carries its ids, prices, stage price list and cart
 * quantity fields. Only the cart fields car_num and units can change after parsing.
 */
package com.rs.dhb.goods.model;

import java.util.List;
import java.util.Map;

/**
 * Reply of the goods options request (DingHuo/goodsMultiOptions): a goods' options, grouped under
 * the name of their first-level option.
 */
public class NOptionsResult {

    private NOptionsData data;

    public NOptionsData getData() {
        return data;
    }

    public static class NOptionsData {
        private String goods_id;
        private String goods_name;
        /**
         * Each key is a first-level option name; its list holds the options ordered under it, each
         * with its own options_id and price_id.
         */
        private Map<String, List<NOptions>> second_option;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public Map<String, List<NOptions>> getSecond_option() {
            return second_option;
        }
    }

    /** One orderable option; car_num and units are what the cart holds of it. */
    public static class NOptions {
        private String goods_id;
        private String options_id;
        private String price_id;
        private String options_name;
        private String whole_price;
        private String offer_whole_price;
        private String conversion_number;
        /**
         * Stage prices for this option, each a NumberPrice range.
         */
        private List<NumberPrice> number_price;
        /**
         * car_num and units are the only mutable fields, so cart state can be written into a
         * parsed reply.
         */
        private String car_num;
        private String units;

        public String getGoods_id() {
            return goods_id;
        }

        public String getOptions_id() {
            return options_id;
        }

        public String getPrice_id() {
            return price_id;
        }

        public String getOptions_name() {
            return options_name;
        }

        public String getWhole_price() {
            return whole_price;
        }

        public String getOffer_whole_price() {
            return offer_whole_price;
        }

        public String getConversion_number() {
            return conversion_number;
        }

        public List<NumberPrice> getNumber_price() {
            return number_price;
        }

        public String getCar_num() {
            return car_num;
        }

        public void setCar_num(String car_num) {
            this.car_num = car_num;
        }

        public String getUnits() {
            return units;
        }

        public void setUnits(String units) {
            this.units = units;
        }
    }

    /** One stage price: price applies from start to end (no end: upward). */
    public static class NumberPrice {
        /**
         * For example, the stages start 1 end 9 price 5 and start 10 with no end price 4 put a
         * quantity of 12 in the second stage. Bounds and price stay strings.
         */
        private String start;
        private String end;
        private String price;

        public String getStart() {
            return start;
        }

        public String getEnd() {
            return end;
        }

        public String getPrice() {
            return price;
        }
    }
}
