package com.rs.dhb.order.model;

import com.rs.dhb.goods.model.MultiOptionsResult;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of DingHuo/ordersContent: one order of the buyer with its invoice, shipments and log. Its
 * nested classes are also the order lines and shipments of other order replies.
 */
public class OrderDetailResult {

    private String code;
    private String message;
    private OrderDetailData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public OrderDetailData getData() {
        return data;
    }

    /**
     * Unlike the nested types below, this one is not Serializable, so it cannot be put into an
     * intent as it is.
     */
    public static class OrderDetailData {
        private String orders_id;
        private String orders_num;
        private String status;
        private String create_date;
        /**
         * goods_count and both totals are text, shown or parsed by callers.
         */
        private String goods_count;
        private String orders_total;
        private String discount_total;
        private String consignee;
        private String phone;
        private String address;
        private String remark;
        private String is_follow;
        private String can_return;
        private OrderInvoice invoice;
        /**
         * The same shipment type that OutStoreFragment lists; log becomes time-line rows through
         * ShipsItem.getOperateLogs, which also accepts null.
         */
        private List<OrderShipsList> ships_list;
        private List<OrderLog> log;

        public String getOrders_id() {
            return orders_id;
        }

        public String getOrders_num() {
            return orders_num;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getGoods_count() {
            return goods_count;
        }

        public String getOrders_total() {
            return orders_total;
        }

        public String getDiscount_total() {
            return discount_total;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public String getRemark() {
            return remark;
        }

        /** "T" when the buyer has added the order to the favourites. */
        public String getIs_follow() {
            return is_follow;
        }

        /** "T" when goods of the order can be returned. */
        public String getCan_return() {
            return can_return;
        }

        public OrderInvoice getInvoice() {
            return invoice;
        }

        public List<OrderShipsList> getShips_list() {
            return ships_list;
        }

        public List<OrderLog> getLog() {
            return log;
        }
    }

    /** invoice_type "P" plain, "Z" VAT, anything else none; invoice_tax is the tax point in percent. */
    public static class OrderInvoice implements Serializable {
        private String invoice_type;
        private String invoice_tax;
        private String invoice_title;
        private String invoice_content;
        private String bank;
        private String bank_account;
        private String taxpayer_number;

        public String getInvoice_type() {
            return invoice_type;
        }

        public String getInvoice_tax() {
            return invoice_tax;
        }

        public String getInvoice_title() {
            return invoice_title;
        }

        public String getInvoice_content() {
            return invoice_content;
        }

        public String getBank() {
            return bank;
        }

        public String getBank_account() {
            return bank_account;
        }

        public String getTaxpayer_number() {
            return taxpayer_number;
        }
    }

    /** One shipment of an order. */
    public static class OrderShipsList implements Serializable {
        /**
         * OutStoreFragment sends this id with its goods event, and the whole object with its
         * tracking event.
         */
        private String ships_id;
        private String ships_num;
        private String status;
        private String ships_date;
        private String logistics_name;
        private String logistics_code;
        /**
         * OutStoreFragment shows this after logistics_name, putting empty text for either one when
         * it is null.
         */
        private String express_num;

        public String getShips_id() {
            return ships_id;
        }

        public String getShips_num() {
            return ships_num;
        }

        public String getStatus() {
            return status;
        }

        public String getShips_date() {
            return ships_date;
        }

        public String getLogistics_name() {
            return logistics_name;
        }

        /** The carrier's code, which the tracking request takes. */
        public String getLogistics_code() {
            return logistics_code;
        }

        public String getExpress_num() {
            return express_num;
        }
    }

    /**
     * ShipsItem.getOperateLogs maps create_date to a row's time and operation to its content.
     */
    public static class OrderLog implements Serializable {
        private String create_date;
        private String operation;

        public String getCreate_date() {
            return create_date;
        }

        public String getOperation() {
            return operation;
        }
    }

    /** One goods line of an order; selCount is the number the buyer picks for a return. */
    public static class OrderList implements Serializable {
        /**
         * These three ids are sent with each returned line by ReOkReturnGoodsFragment.submit.
         */
        private String orders_goods_id;
        private String goods_id;
        private String price_id;
        /**
         * Multiplied by selCount to give a line's return amount.
         */
        private String orders_price;
        private String orders_number;
        private OrderGoods goods;
        /**
         * Marked transient, so Java serialization skips it: a line passed through an intent or
         * bundle arrives with selCount null and must have it set again.
         */
        private transient String selCount;

        public String getOrders_goods_id() {
            return orders_goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getPrice_id() {
            return price_id;
        }

        public String getOrders_price() {
            return orders_price;
        }

        public String getOrders_number() {
            return orders_number;
        }

        public OrderGoods getGoods() {
            return goods;
        }

        public String getSelCount() {
            return selCount;
        }

        /**
         * The only setter in these models; the return page writes the picked count here before the
         * lines reach the confirm page.
         */
        public void setSelCount(String selCount) {
            this.selCount = selCount;
        }
    }

    public static class OrderGoods implements Serializable {
        private String goods_id;
        private String goods_name;
        private String goods_picture;
        private String base_units;
        private List<MultiOptionsResult.MultiOptions> multi_data;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_picture() {
            return goods_picture;
        }

        public String getBase_units() {
            return base_units;
        }

        /** The chosen options of the line's goods. */
        public List<MultiOptionsResult.MultiOptions> getMulti_data() {
            return multi_data;
        }
    }
}
