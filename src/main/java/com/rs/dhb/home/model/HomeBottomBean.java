/*
 * Getter-only shape of the goods reply, whose nested types follow the nesting of its data object.
 * HomePresenter stops the refresh and then hands data, or null when the reply did not parse,
 * straight to HomeView.showBottomData. Most numbers here arrive as strings: quantity, prices and
 * conversion_number. The page number cpage and the is_end flag are the only typed values.
 */
package com.rs.dhb.home.model;

import com.rs.dhb.goods.model.GoodsItem;
import com.rs.dhb.goods.model.NOptionsResult;

import java.util.List;

/**
 * Reply of the goods part of the home page (DingHuo/getIndexTopicGoods): one page of a topic's
 * goods, the topics, and the lines of the buyer's cart on the server.
 */
public class HomeBottomBean {

    private HomeBottomData data;

    public HomeBottomData getData() {
        return data;
    }

    public static class HomeBottomData {
        private List<CartGoods> cart;
        private List<TopicListBean> topic_list;
        /**
         * A string like every id in this reply, so compare it with equals, not ==.
         */
        private String topic_id;
        private List<GoodsItem> list;
        /**
         * Page number of this reply, the counterpart of the page that HomePresenter.loadGoods
         * sends, which loadHomeSections starts at 0.
         */
        private int cpage;
        private boolean is_end;

        public List<CartGoods> getCart() {
            return cart;
        }

        public List<TopicListBean> getTopic_list() {
            return topic_list;
        }

        public String getTopic_id() {
            return topic_id;
        }

        public List<GoodsItem> getList() {
            return list;
        }

        public int getCpage() {
            return cpage;
        }

        /**
         * Named getIs_end, not isIs_end. A reply without the flag leaves the field at its Java
         * default of false.
         */
        public boolean getIs_end() {
            return is_end;
        }

        /** One cart line on the server. */
        public static class CartGoods {
            /**
             * goods_id, options_id and price_id together pick one priced variant of the goods. All
             * of them are strings and may be empty or null as sent.
             */
            private String goods_id;
            private String options_id;
            private String price_id;
            private String number;
            private String units;
            private String offer_whole_price;
            private String whole_price;
            private String conversion_number;
            /**
             * Reuses the price-tier type of NOptionsResult instead of a type of its own.
             */
            private List<NOptionsResult.NumberPrice> number_price;

            public String getGoods_id() {
                return goods_id;
            }

            public String getOptions_id() {
                return options_id;
            }

            public String getPrice_id() {
                return price_id;
            }

            public String getNumber() {
                return number;
            }

            public String getUnits() {
                return units;
            }

            /**
             * Unlike its siblings, this getter is camelCase, but it still reads the snake_case
             * field offer_whole_price.
             */
            public String getOfferWholePrice() {
                return offer_whole_price;
            }

            public String getWhole_price() {
                return whole_price;
            }

            public String getConversion_number() {
                return conversion_number;
            }

            public List<NOptionsResult.NumberPrice> getNumber_price() {
                return number_price;
            }
        }

        public static class TopicListBean {
            private String topic_id;
            private String topic_name;

            public String getTopic_id() {
                return topic_id;
            }

            public String getTopic_name() {
                return topic_name;
            }
        }
    }
}
