/*
 * Parsed detail of one return order: its own number, the number of the order it returns against,
 * the client, status, creation date, total and remark, all as strings from the reply. It has
 * getters only, so values come only from parsing, and missing keys read as null.
 */
package rs.dhb.manager.order.model;

/**
 * Reply of a return order's detail (SynManager returnsContent): the return under data.
 */
public class MReturnDetailResult {
    private MReturnDetail data;

    public MReturnDetail getData() {
        return data;
    }

    public static class MReturnDetail {
        private String returns_num;
        private String orders_num;
        private String client_name;
        private String status;
        private String create_date;
        /**
         * The total is text; parse it where a number is needed.
         */
        private String returns_total;
        private String remark;

        public String getReturns_num() {
            return returns_num;
        }

        public String getOrders_num() {
            return orders_num;
        }

        public String getClient_name() {
            return client_name;
        }

        public String getStatus() {
            return status;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getReturns_total() {
            return returns_total;
        }

        public String getRemark() {
            return remark;
        }
    }
}
