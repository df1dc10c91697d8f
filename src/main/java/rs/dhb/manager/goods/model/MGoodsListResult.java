/*
 * JSON parsing fills this class and it is only read afterwards, since it has no setters. count
 * arrives as a String and the caller parses it.
 */
package rs.dhb.manager.goods.model;

import java.util.List;

/**
 * Reply of GoodsManager/goodsList: one page of the seller's goods and the total count.
 */
public class MGoodsListResult {

    private String code;
    private String message;
    private MGoodsListData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public MGoodsListData getData() {
        return data;
    }

    public static class MGoodsListData {
        /**
         * The total number of goods across all pages, held as text. The goods screen compares it
         * with the rows it has loaded to decide whether to ask for more.
         */
        private String count;
        private List<MGoods> list;

        public String getCount() {
            return count;
        }

        public List<MGoods> getList() {
            return list;
        }
    }

    public static class MGoods {
        private String goods_id;
        private String goods_name;
        private String goods_num;
        private String whole_price;
        private String base_units;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getWhole_price() {
            return whole_price;
        }

        public String getBase_units() {
            return base_units;
        }
    }
}
