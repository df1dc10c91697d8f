/*
 * Holds the parsed payment-filter reply as a list of FilterGroup, each pairing a request key with
 * its FilterOption choices. Both types also have public constructors, so a screen can build groups
 * of its own beside those from the server.
 */
package com.rs.dhb.me.bean;

import java.util.List;

/**
 * Reply of DingHuo/myPayinfoScreening: the filters of the payment records. Each group names the
 * request key it sets (key), its label (name) and its choices.
 */
public class PaymentFilterResult {

    private String code;
    private String message;
    private List<FilterGroup> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<FilterGroup> getData() {
        return data;
    }

    public static class FilterGroup {
        private String name;
        private String key;
        private List<FilterOption> list;

        /**
         * There are no setters: name, key and list are fixed by this constructor or by the parser.
         */
        public FilterGroup(String name, String key, List<FilterOption> list) {
            this.name = name;
            this.key = key;
            this.list = list;
        }

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }

        public List<FilterOption> getList() {
            return list;
        }
    }

    public static class FilterOption {
        private String name;
        /**
         * value is what the choice contributes under its group's key; name is only the label.
         */
        private String value;

        public FilterOption(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
