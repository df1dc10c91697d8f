package com.rs.dhb.goods.model;

/**
 * Reply of the goods options request. Only the stage price entry is written so far.
 */
public class NOptionsResult {

    /** One stage price: price applies from start to end (no end: upward). */
    public static class NumberPrice {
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
