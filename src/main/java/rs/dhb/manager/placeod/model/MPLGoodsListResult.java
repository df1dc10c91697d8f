/*
 * Models goods lines of two kinds: a plain goods counted by cart_num, and a goods ordered by
 * option whose per-option counts sit in options. take() merges a carried-over line into the
 * matching goods or option, countOptions() sums the option counts into cart_num, and optionLine()
 * turns one counted option into a standalone plain line. The order screen reads price_id,
 * cart_num, cart_units and the price fields from these objects to build totals and the goods it
 * submits.
 */
package rs.dhb.manager.placeod.model;

import com.rs.dhb.utils.ResourceUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.text.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rs.dhb.manager.goods.model.MMultiPriceResult;

/**
 * Goods lines of a manager's order being placed (SynManager synBaseGoods: the goods under data; the
 * lines of a copied order arrive in the same form).
 */
public class MPLGoodsListResult {
    private List<MPLGoodsList> data;

    public List<MPLGoodsList> getData() {
        return data;
    }

    /**
     * One goods line. The cart_* fields, zs_num and the two ok flags are what the order rows edit.
     * Units are "base_units" or "container_units"; flags are "T"/"F".
     */
    public static class MPLGoodsList implements Serializable {
        /**
         * Identifies the priced item: it is sent as price_id and matched by take(), and each
         * option has its own price_id.
         */
        private String price_id;
        private String brand_id;
        private String brand_name;
        /** The options of a goods ordered by option, their counts and prices as chosen. */
        private List<MMultiPriceResult.MOptionsList> options;
        private String goods_name;
        private String goods_picture;
        private String goods_num;
        private String goods_type;
        private String goods_new_type;
        private String multi_id;
        private String container_units;
        private String conversion_number;
        private String base_units;
        private String order_units;
        private String min_order;
        private String whole_price;
        private String offer_price;
        private String wave_Price;
        private String translation;
        private String available_number;
        private String stock;
        private String inventory_control;
        private String is_out_of_stock;
        private String is_put_away;
        private String has_picture;
        /**
         * Stage prices as listed; optionLine clears them on option lines.
         */
        private List<MCartOfflineOptionsModel.NumberPrice> number_price;
        /**
         * Quantity in cart_units, as a decimal string; null means the goods is not counted, and on
         * option goods it holds the sum countOptions last computed.
         */
        private String cart_num;
        private String cart_units;
        /**
         * A unit price set for this line; when it is not a number, the line is priced at
         * whole_price.
         */
        private String cart_price;
        private String zs_num;
        /**
         * Both flags start true, so a line that no row ever flagged passes the submit check.
         */
        private boolean priceOk = true;
        private boolean numberOk = true;

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_picture() {
            return goods_picture;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getGoods_type() {
            return goods_type;
        }

        public String getGoods_new_type() {
            return goods_new_type;
        }

        public String getMulti_id() {
            return multi_id;
        }

        public String getContainer_units() {
            return container_units;
        }

        public String getConversion_number() {
            return conversion_number;
        }

        public String getBase_units() {
            return base_units;
        }

        public String getOrder_units() {
            return order_units;
        }

        public String getMin_order() {
            return min_order;
        }

        public String getWhole_price() {
            return whole_price;
        }

        public String getOffer_price() {
            return offer_price;
        }

        public String getWave_Price() {
            return wave_Price;
        }

        public String getTranslation() {
            return translation;
        }

        public String getAvailable_number() {
            return available_number;
        }

        public String getStock() {
            return stock;
        }

        public String getInventory_control() {
            return inventory_control;
        }

        public String getIs_out_of_stock() {
            return is_out_of_stock;
        }

        /** Taken off the shelves. */
        public boolean isPutAway() {
            return "T".equals(is_put_away);
        }

        public boolean isHasPicture() {
            return "T".equals(has_picture);
        }

        /** Ordered by option: a multi_id other than "0". */
        public boolean isHasOptions() {
            // Null, empty and "0" all mean a plain goods; optionLine sets "0" so that its copies
            // count as plain.
            return multi_id != null && multi_id.length() > 0 && !"0".equals(multi_id);
        }

        public List<MCartOfflineOptionsModel.NumberPrice> getNumber_price() {
            return number_price;
        }

        public String getCart_num() {
            return cart_num;
        }

        public void setCart_num(String cart_num) {
            this.cart_num = cart_num;
        }

        public String getCart_units() {
            return cart_units;
        }

        public void setCart_units(String cart_units) {
            this.cart_units = cart_units;
        }

        public String getCart_price() {
            return cart_price;
        }

        public void setCart_price(String cart_price) {
            this.cart_price = cart_price;
        }

        public String getZs_num() {
            return zs_num;
        }

        public void setZs_num(String zs_num) {
            this.zs_num = zs_num;
        }

        public boolean isPriceOk() {
            return priceOk;
        }

        public void setPriceOk(boolean priceOk) {
            this.priceOk = priceOk;
        }

        public boolean isNumberOk() {
            return numberOk;
        }

        public void setNumberOk(boolean numberOk) {
            this.numberOk = numberOk;
        }

        public String getPrice_id() {
            return price_id;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public List<MMultiPriceResult.MOptionsList> getOptions() {
            return options;
        }

        /** The count of the goods: its own, or the sum of its options' counts. */
        public void countOptions() {
            double sum = 0;
            // Call this only on option goods, because options is iterated without a null check.
            for (MMultiPriceResult.MOptionsList option : options) {
                sum += StringUtils.toDouble(option.getOptions_goods_num());
            }
            // Counts "2", "" and "1.5" sum to 3.5, which is stored through
            // ResourceUtils.formatNumber; a zero sum stores null rather than "0", so the goods
            // reads as not chosen.
            cart_num = sum > 0 ? ResourceUtils.formatNumber(sum) : null;
        }

        /** Takes the count and price of a line copied from an order when it is this goods or one of its options. */
        public void take(MPLGoodsList line) {
            // A plain goods takes the line only on an equal non-null price_id and copies its
            // count, price and units; option goods skip this step.
            if (!isHasOptions() && line.price_id != null && line.price_id.equals(price_id)) {
                cart_num = line.cart_num;
                cart_price = line.cart_price;
                cart_units = line.cart_units;
            }
            // Plain goods loop over an empty list, so only option goods look for a matching
            // option.
            for (MMultiPriceResult.MOptionsList option : isHasOptions() ? options : new ArrayList<MMultiPriceResult.MOptionsList>()) {
                if (option.getPrice_id().equals(line.price_id)) {
                    option.setOptions_goods_num(line.cart_num);
                    // The copied price is kept on the option only when its value differs from the
                    // option's list price; 9.9 against 9.90 counts as equal and sets nothing.
                    if (StringUtils.toDouble(line.cart_price) != StringUtils.toDouble(option.getWhole_price())) {
                        option.setPrice(line.cart_price);
                    }
                    // Recounts after every match, so cart_num holds the sum of all options taken
                    // so far.
                    countOptions();
                }
            }
        }

        /** The order line of one option of this goods: a goods of its own, ordered in base units. */
        public MPLGoodsList optionLine(MMultiPriceResult.MOptionsList option) {
            // The copy is made by writing this goods to JSON and reading it back, so later changes
            // to the line leave this goods and its options untouched.
            MPLGoodsList line = JsonUtils.fromJson(JsonUtils.toJson(this), MPLGoodsList.class);
            // multi_id "0" makes the copy a plain goods for chosen() and take().
            line.multi_id = "0";
            line.options = null;
            line.price_id = option.getPrice_id();
            line.goods_name = goods_name + " " + option.getOptions_name();
            line.whole_price = option.getWhole_price();
            line.number_price = null;
            line.cart_num = option.getOptions_goods_num();
            // The line is always in base units, so showTotal never scales an option count by
            // conversion_number.
            line.cart_units = "base_units";
            // With no price of its own, price() falls back to whole_price, which was set to the
            // option's price just above.
            line.cart_price = null;
            return line;
        }
    }
}
