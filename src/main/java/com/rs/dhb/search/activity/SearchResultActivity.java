/*
 * Reuses the goods list screen for barcode results: it sets its own title and loads each page
 * through the "barcodeSearch" action with the scanned "code".
 */
package com.rs.dhb.search.activity;

import com.rs.dhb.goods.activity.GoodsListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The goods whose barcode is the scanned "code" (DingHuo/barcodeSearch); "isHome" says the scan
 * was made from the home page. A tap opens the goods.
 */
public class SearchResultActivity extends GoodsListActivity {

    @Override
    protected String getScreenTitle() {
        return "扫码结果";
    }

    @Override
    protected void loadPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Pages hold 20 goods each, and the page number is passed on exactly as the base class
        // gives it.
        params.put("step", "20");
        params.put("barcode", getIntent().getStringExtra("code"));
        request(0, "barcodeSearch", params);
    }
}
