/*
 * Holds the stage-price entries that a goods line's number_price list is read into.
 */
package rs.dhb.manager.placeod.model;

import java.io.Serializable;

/**
 * Parts of a manager cart line: a goods line's stage prices.
 */
public class MCartOfflineOptionsModel {

    /** One stage price: price applies from start to end (no end: upward). */
    public static class NumberPrice implements Serializable {
        /**
         * All three values are strings exactly as read, and only getters exist, so they are filled
         * from the parsed reply.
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
