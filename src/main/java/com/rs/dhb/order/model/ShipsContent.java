/*
 * One model for several goods-list replies; which lists are filled depends on the request, so
 * callers test each list for null. Order lines and gifts both use OrderDetailResult.OrderList, and
 * promotions use NGoodsDetailResult.Promotion.
 */
package com.rs.dhb.order.model;

import com.rs.dhb.goods.model.NGoodsDetailResult;

import java.util.List;

/**
 * Reply listing goods lines: DingHuo/ordersGoodsList (an order's goods with its gifts and
 * promotions), DingHuo/shipsContent (a shipment's goods), DingHuo/ordersReturnGoods (the lines
 * that can be returned) and the manager's order goods.
 */
public class ShipsContent {

    private String code;
    private String message;
    private ShipsContentData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ShipsContentData getData() {
        return data;
    }

    public static class ShipsContentData {
        private List<OrderDetailResult.OrderList> orderslist;
        private List<OrderDetailResult.OrderList> giftlist;
        private List<NGoodsDetailResult.Promotion> promotion_list;
        /**
         * Counts and totals are text, as in OrderDetailData.
         */
        private String goods_count;
        private String orders_total;

        public List<OrderDetailResult.OrderList> getOrderslist() {
            return orderslist;
        }

        public List<OrderDetailResult.OrderList> getGiftlist() {
            return giftlist;
        }

        public List<NGoodsDetailResult.Promotion> getPromotion_list() {
            return promotion_list;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public String getOrders_total() {
            return orders_total;
        }
    }
}
