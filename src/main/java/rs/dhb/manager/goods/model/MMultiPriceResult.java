/*
 * Holds a goods' options as they are parsed from the reply. MOptionsList is Serializable so that a
 * list of options can travel through an intent, and only the quantity and the price can change
 * after parsing.
 */
package rs.dhb.manager.goods.model;

import java.io.Serializable;

/**
 * Reply parts of a goods' per-option prices: the options of a goods.
 */
public class MMultiPriceResult {

    /** One option; is_set_type_price "T" once its price is set for the order. */
    public static class MOptionsList implements Serializable {
        private String options_id;
        private String options_name;
        private String price_id;
        private String whole_price;
        private String is_set_type_price;
        private String options_goods_num;

        public String getOptions_id() {
            return options_id;
        }

        public String getOptions_name() {
            return options_name;
        }

        public String getIs_set_type_price() {
            return is_set_type_price;
        }

        public String getOptions_goods_num() {
            return options_goods_num;
        }

        /**
         * The quantity is kept as text, in the same form it arrived in the reply.
         */
        public void setOptions_goods_num(String options_goods_num) {
            this.options_goods_num = options_goods_num;
        }

        public String getPrice_id() {
            return price_id;
        }

        public String getWhole_price() {
            return whole_price;
        }

        /** The option's price in this order, set by hand. */
        public void setPrice(String price) {
            // Both fields change together, so an option whose price was set by hand reads "T" from
            // then on, and nothing here sets it back.
            whole_price = price;
            is_set_type_price = "T";
        }
    }
}
