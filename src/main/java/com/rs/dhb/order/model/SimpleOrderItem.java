/*
 * Holds one page of the order list reply. count is kept as the reply's text and list holds this
 * page's orders. The flag fields need_pay and is_red are exposed as booleans that are true only
 * for the exact text "T", so null or any other value reads as false.
 */
package com.rs.dhb.order.model;

import java.util.List;

/**
 * Reply of DingHuo/ordersList: one page of the buyer's orders.
 */
public class SimpleOrderItem {

    private String code;
    private String message;
    private OrderListData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public OrderListData getData() {
        return data;
    }

    public static class OrderListData {
        /**
         * Text as sent by the server; callers parse it before using it as a number.
         */
        private String count;
        private List<OrderData> list;

        public String getCount() {
            return count;
        }

        public List<OrderData> getList() {
            return list;
        }
    }

    /**
     * Field values are shown as given; only orders_type, need_pay and is_red carry extra rules.
     */
    public static class OrderData {
        private String orders_id;
        private String orders_num;
        /** Display name of a special order type ("特批价", "团购"), empty for a normal order. */
        private String orders_type;
        private String status;
        private String discount_total;
        private String goods_count;
        private String create_date;
        private String need_pay;
        private String is_red;

        public String getOrders_id() {
            return orders_id;
        }

        public String getOrders_num() {
            return orders_num;
        }

        public String getOrders_type() {
            return orders_type;
        }

        public String getStatus() {
            return status;
        }

        public String getDiscount_total() {
            return discount_total;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public String getCreate_date() {
            return create_date;
        }

        /** The order still has an amount to pay. */
        public boolean isNeedPay() {
            return "T".equals(need_pay);
        }

        /** The order carries a red packet. */
        public boolean isRed() {
            return "T".equals(is_red);
        }
    }
}
