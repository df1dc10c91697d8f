/*
 * Parsed list of logistics companies for a shipment; each entry pairs a code with a display name,
 * the two values a ship request carries as logistics_code and logistics_name.
 */
package rs.dhb.manager.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the logistics companies a shipment can go with (OrderManager getLogistics): the
 * companies under data.
 */
public class MLogisticsResult {
    private List<Logistics> data;

    public List<Logistics> getData() {
        return data;
    }

    public static class Logistics implements Serializable {
        private String logistics_code;
        private String logistics_name;

        public String getLogistics_code() {
            return logistics_code;
        }

        public String getLogistics_name() {
            return logistics_name;
        }
    }
}
