/*
 * Holds the parsed system settings reply as nested groups. Every value is a string, so callers
 * must turn switches and numbers into real values themselves.
 */
package rs.dhb.manager.home.model;

/**
 * Reply of HomeManager/systemSet: the seller's order and goods settings. MHomeActivity keeps the
 * data as its static config.
 */
public class ManagerSystemInfoResult {

    /**
     * Field names follow the reply's snake_case keys, which is why the getters keep the
     * underscores.
     */
    private String code;
    private String message;
    private SystemInfo data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public SystemInfo getData() {
        return data;
    }

    /**
     * Either group is null when the reply lacks it, so a setting can only be read after checking
     * its group.
     */
    public static class SystemInfo {
        private OrderSet order_set;
        private GoodsSet goods_set;

        public OrderSet getOrder_set() {
            return order_set;
        }

        public GoodsSet getGoods_set() {
            return goods_set;
        }
    }

    /**
     * "T"/"F" switches and the invoice tax points (percent).
     */
    public static class OrderSet {
        /**
         * Nothing is checked or converted here; a "T"/"F" switch or a percent arrives exactly as
         * the reply spelled it.
         */
        private String plain_invoice;
        private String added_tax_invoice;
        private String plain_invoice_point;
        private String added_tax_invoice_point;
        private String update_price_rights;

        public String getPlain_invoice() {
            return plain_invoice;
        }

        public String getAdded_tax_invoice() {
            return added_tax_invoice;
        }

        public String getPlain_invoice_point() {
            return plain_invoice_point;
        }

        public String getAdded_tax_invoice_point() {
            return added_tax_invoice_point;
        }

        public String getUpdate_price_rights() {
            return update_price_rights;
        }
    }

    /**
     * Decimal places of quantities and prices, as integer strings.
     */
    public static class GoodsSet {
        /**
         * Integer strings, for example "2" for two decimal places; a missing key stays null rather
         * than getting a default.
         */
        private String quantitative_accuracy;
        private String price_accuracy;

        public String getQuantitative_accuracy() {
            return quantitative_accuracy;
        }

        public String getPrice_accuracy() {
            return price_accuracy;
        }
    }
}
