/*
 * Holds one page of order messages. Each row points at an order or a return through content_type
 * and content_id, and carries its own text and date.
 */
package com.rs.dhb.message.model;

import java.util.List;

/**
 * Reply of msgOrdersList: one page of order messages. content_type "order" points at an order,
 * any other at a return; content_id is that order's or return's id.
 */
public class MessageOrderResult {

    private String code;
    private String message;
    private MessageOrderData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MessageOrderData getData() {
        return data;
    }

    public static class MessageOrderData {
        private List<MessageOrders> msgOrders;

        public List<MessageOrders> getMsgOrders() {
            return msgOrders;
        }
    }

    /**
     * Read-only rows, unlike the notice rows, which expose a setter for is_view.
     */
    public static class MessageOrders {
        private String content_type;
        private String content_id;
        /**
         * data_type is kept as sent; nothing here reads it or relates it to content_type.
         */
        private String data_type;
        private String content;
        private String create_date;

        public String getContent_type() {
            return content_type;
        }

        public String getContent_id() {
            return content_id;
        }

        public String getData_type() {
            return data_type;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_date() {
            return create_date;
        }
    }
}
