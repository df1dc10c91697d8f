/*
 * Holds one page of orders or returns as parsed from the reply. The same row type serves both
 * lists: an order row fills orders_id and orders_num, a return row fills returns_id and
 * returns_num, and the other pair stays null. count is the total for the filter, which
 * MUnionOrderFragment compares with the rows it holds to decide whether to load another page.
 */
package rs.dhb.manager.order.model;

import java.util.List;

/**
 * Reply of a manager's order list page (OrderManager getOrdersList) or return list page
 * (SynManager getReturnsList): the page's rows and the total count under data.
 */
public class OrderListModel {
    private OrderListData data;

    public OrderListData getData() {
        return data;
    }

    public static class OrderListData {
        private List<OrderList> list;
        /**
         * Text such as "25"; callers parse it, and MUnionOrderFragment keeps its old total when
         * this is empty.
         */
        private String count;

        public List<OrderList> getList() {
            return list;
        }

        /** The total number of rows for the filter, as a number text. */
        public String getCount() {
            return count;
        }
    }

    /** One order, or one return (returns_id, returns_num) in the return list. */
    public static class OrderList {
        private String orders_id;
        private String orders_num;
        private String returns_id;
        private String returns_num;
        private String client_name;
        private String create_date;
        private String orders_total;
        /**
         * The status is display text from the server.
         */
        private String status;

        public String getOrders_id() {
            return orders_id;
        }

        public String getOrders_num() {
            return orders_num;
        }

        public String getReturns_id() {
            return returns_id;
        }

        public String getReturns_num() {
            return returns_num;
        }

        public String getClient_name() {
            return client_name;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getOrders_total() {
            return orders_total;
        }

        public String getStatus() {
            return status;
        }
    }
}
