/*
 * Getter-only shape of the top-of-page reply. When data is present, HomePresenter passes each of
 * the five lists to its own HomeView method in a fixed order, banners first and tags last. It
 * checks none of the lists, so every one of those view methods must cope with a null list. A reply
 * without data reaches none of them.
 */
package com.rs.dhb.home.model;

import java.util.List;

/**
 * Reply of the top of the home page (DingHuo/getIndexPageTop): banners, categories, brands,
 * notices and tags.
 */
public class HomeTopBean {

    private HomeTopData data;

    public HomeTopData getData() {
        return data;
    }

    public static class HomeTopData {
        private List<BannerBean> banner;
        private List<CategoryListBean> category_list;
        private List<BrandListBean> brand_list;
        private List<MsgListBean> msg_list;
        private List<TagsBean> tags;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<CategoryListBean> getCategory_list() {
            return category_list;
        }

        public List<BrandListBean> getBrand_list() {
            return brand_list;
        }

        public List<MsgListBean> getMsg_list() {
            return msg_list;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        /** link is "notice", "goods" or "promotion"; item is the id of what it opens. */
        public static class BannerBean {
            /**
             * All three values are strings. Nothing here checks link against the values it may
             * take, so the view alone decides what an unexpected link does.
             */
            private String img;
            private String link;
            private String item;

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }

            public String getItem() {
                return item;
            }
        }

        /**
         * Ids throughout this reply are strings, so compare them with equals, not ==.
         */
        public static class CategoryListBean {
            private String category_id;
            private String category_name;
            private String category_url;

            public String getCategory_id() {
                return category_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getCategory_url() {
                return category_url;
            }
        }

        public static class BrandListBean {
            private String brand_id;
            private String brand_name;

            public String getBrand_id() {
                return brand_id;
            }

            public String getBrand_name() {
                return brand_name;
            }
        }

        public static class MsgListBean {
            /**
             * The id and the title shown for one notice, both passed to HomeView.showNotices
             * untouched.
             */
            private String affiche_notice_id;
            private String document_title;

            public String getAffiche_notice_id() {
                return affiche_notice_id;
            }

            public String getDocument_title() {
                return document_title;
            }
        }

        public static class TagsBean {
            /**
             * functionid, name and image are passed on untouched, and only the view gives
             * functionid a meaning.
             */
            private String functionid;
            private String name;
            private String image;

            public String getFunctionid() {
                return functionid;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
