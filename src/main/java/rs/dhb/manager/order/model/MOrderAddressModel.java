/*
 * One client address as parsed from the reply, with nested reply types for the address list and
 * the city list. All of them are plain holders with getters only. MOrderAddressModel is
 * Serializable, so an address can be passed between screens; City and the list replies are not.
 */
package rs.dhb.manager.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * A receiving address of an order's client (OrderManager ordersAddressList rows), and what an
 * order's address is changed to (OrderManager updateInfoAddress).
 */
public class MOrderAddressModel implements Serializable {
    private String consignee;
    private String consignee_contact;
    private String consignee_phone;
    private String consignee_address;
    /**
     * Uses the same key as City's city_id.
     */
    private String city_id;

    public String getConsignee() {
        return consignee;
    }

    public String getConsignee_contact() {
        return consignee_contact;
    }

    public String getConsignee_phone() {
        return consignee_phone;
    }

    public String getConsignee_address() {
        return consignee_address;
    }

    public String getCity_id() {
        return city_id;
    }

    /** Reply of ordersAddressList: the addresses under data. */
    public static class MAddressListResult {
        private List<MOrderAddressModel> data;

        public List<MOrderAddressModel> getData() {
            return data;
        }
    }

    /** A city an address can be in (OrderManager getCityInfo rows). */
    public static class City {
        private String city_id;
        private String city_name;

        /**
         * The getter names are camel case here, while the fields keep the reply's keys.
         */
        public String getCityId() {
            return city_id;
        }

        public String getCityName() {
            return city_name;
        }
    }

    /** Reply of getCityInfo: the cities under data. */
    public static class MCityListResult {
        private List<City> data;

        public List<City> getData() {
            return data;
        }
    }
}
