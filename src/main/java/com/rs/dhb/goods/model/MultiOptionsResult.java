/*
 * Maps a list of option id and name pairs.
 */
package com.rs.dhb.goods.model;

import java.io.Serializable;
import java.util.List;

/**
 * Options of a goods with several option kinds; an order line lists the ones chosen.
 */
public class MultiOptionsResult {

    private List<MultiOptions> data;

    public List<MultiOptions> getData() {
        return data;
    }

    /**
     * Serializable, so instances can travel in Intent or Bundle extras; both fields are Strings,
     * which serialize too.
     */
    public static class MultiOptions implements Serializable {
        private String options_id;
        private String options_name;

        public String getOptions_id() {
            return options_id;
        }

        public String getOptions_name() {
            return options_name;
        }
    }
}
