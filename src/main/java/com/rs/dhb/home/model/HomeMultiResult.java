/*
 * Getter-only shape of the extras reply. HomePresenter reads the budget flag first and only then
 * starts downloading advert.img on its own. The advert is never shown from the url alone.
 */
package com.rs.dhb.home.model;

/**
 * Reply of the home extras (DingHuo/homeMultiple): the advert shown over the home page and
 * whether the budget (transfer) notice is on.
 */
public class HomeMultiResult {

    private HomeMultiData data;

    public HomeMultiData getData() {
        return data;
    }

    public static class HomeMultiData {
        private Advert advert;
        /**
         * HomePresenter turns this on only for the exact string "T". Any other value, such as "t",
         * "1" or null, turns it off.
         */
        private String is_admin_budget;

        public Advert getAdvert() {
            return advert;
        }

        public String getIs_admin_budget() {
            return is_admin_budget;
        }

        /** img is the picture shown, url the page a tap opens. */
        public static class Advert {
            private String img;
            private String url;

            public String getImg() {
                return img;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
