/*
 * Read-only holder that one page of the quick-buy goods reply is parsed into: code and message at
 * the top, and under data the page's GoodsItem list with is_end, which is kept as text and not
 * interpreted here.
 */
package com.rs.dhb.quickbuy.model;

import com.rs.dhb.goods.model.GoodsItem;

import java.util.List;

/**
 * Reply of the quick-buy goods request (DingHuo/quickOrderGoods): one page of goods.
 */
public class QuickBuyResult {
    private String code;
    private String message;
    private QuickBuyData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public QuickBuyData getData() {
        return data;
    }

    public static class QuickBuyData {
        private List<GoodsItem> list;
        private String is_end;

        public List<GoodsItem> getList() {
            return list;
        }

        public String getIs_end() {
            return is_end;
        }
    }
}
