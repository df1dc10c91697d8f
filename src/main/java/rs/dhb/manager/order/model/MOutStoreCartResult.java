/*
 * Parsed out-store cart reply, nesting data.stock_list as DataBean and StockListBean to mirror the
 * JSON. selected is the only field with a setter, so a screen can mark the chosen warehouse on
 * these same objects.
 */
package rs.dhb.manager.order.model;

import java.util.List;

/**
 * Reply of an out-store cart: the warehouses to choose from under data.stock_list.
 */
public class MOutStoreCartResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<StockListBean> stock_list;

        public List<StockListBean> getStock_list() {
            return stock_list;
        }

        /** A warehouse; selected marks the one chosen. */
        public static class StockListBean {
            private String stock_id;
            private String stock_name;
            /**
             * false unless the reply sets it or setSelected is called; nothing here keeps only one
             * warehouse selected.
             */
            private boolean selected;

            public String getStock_id() {
                return stock_id;
            }

            public String getStock_name() {
                return stock_name;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
