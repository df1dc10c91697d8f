/*
 * Holds the order status-flow reply; isDoing is true only when is_doing is exactly "T", so null or
 * any other value reads as false, and at most one step is expected to be current.
 */
package com.rs.dhb.order.model;

import java.util.List;

/**
 * Reply of DingHuo/ordersStatus: the steps of an order's process, the current one marked.
 */
public class OrderStatusItem {

    private String code;
    private String message;
    private List<OrderStatusFlow> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<OrderStatusFlow> getData() {
        return data;
    }

    public static class OrderStatusFlow {
        private String operation;
        private String create_date;
        private String is_doing;

        public String getOperation() {
            return operation;
        }

        /** When the step was done; empty for a step not reached yet. */
        public String getCreate_date() {
            return create_date;
        }

        /** The order is at this step now. */
        public boolean isDoing() {
            return "T".equals(is_doing);
        }
    }
}
