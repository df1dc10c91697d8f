/*
 * Holds return replies. ReturnsResult wraps one Returns under data, while ListResult wraps
 * ListData, whose list holds many; both use the same Returns type, so a field change there reaches
 * detail and list screens alike. Returned goods reuse OrderDetailResult.OrderList.
 */
package com.rs.dhb.order.model;

import java.util.List;

/**
 * Reply of DingHuo/returnsContent: one return of the buyer. ListResult is the reply of
 * DingHuo/returnsList.
 */
public class ReturnsResult {

    private String code;
    private String message;
    private Returns data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Returns getData() {
        return data;
    }

    /**
     * Unlike the outer class it has no code or message, so callers can only test data and its list
     * for null.
     */
    public static class ListResult {
        private ListData data;

        public ListData getData() {
            return data;
        }
    }

    public static class ListData {
        private List<Returns> list;

        public List<Returns> getList() {
            return list;
        }
    }

    public static class Returns {
        private String returns_id;
        private String returns_num;
        private String orders_num;
        private String status;
        /**
         * Returned amount as text, parsed by whoever shows or sums it.
         */
        private String returns_total;
        private String create_date;
        private String returns_reason;
        private List<OrderDetailResult.OrderList> goods;

        public String getReturns_id() {
            return returns_id;
        }

        public String getReturns_num() {
            return returns_num;
        }

        public String getOrders_num() {
            return orders_num;
        }

        public String getStatus() {
            return status;
        }

        public String getReturns_total() {
            return returns_total;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getReturns_reason() {
            return returns_reason;
        }

        public List<OrderDetailResult.OrderList> getGoods() {
            return goods;
        }
    }
}
