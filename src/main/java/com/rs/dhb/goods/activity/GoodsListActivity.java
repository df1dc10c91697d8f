/*
 * Feeds LineListActivity's paged list with goods. loadPage sends one goodsList request per page
 * with the caller's filters. networkSuccess turns the reply into display rows and a last-page flag
 * for showPage. onLineClick opens the tapped goods' detail. goods grows in step with the rows
 * shown, so a row position indexes the goods that produced it.
 */
package com.rs.dhb.goods.activity;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.rs.dhb.base.activity.LineListActivity;
import com.rs.dhb.goods.model.GoodsItem;
import com.rsung.dhbplugin.json.JsonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods list (DingHuo/goodsList), narrowed by what the caller sent: "category_id", "brand",
 * "tag_id", "full_gift_id", "collaborator_id" or a "search" text; "title" names the screen. A tap
 * opens the goods.
 */
public class GoodsListActivity extends LineListActivity {

    /**
     * Appended page by page in the same order as the rows given to showPage, and never cleared
     * here.
     */
    protected final List<GoodsItem> goods = new ArrayList<>();

    @Override
    protected String getScreenTitle() {
        String title = getIntent().getStringExtra("title");
        // Falls back to the fixed default title when the caller sent no "title" extra.
        return title == null ? "商品列表" : title;
    }

    @Override
    protected void loadPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        // Page size is fixed at 20; the server's is_end, or an empty page, decides when paging
        // stops.
        params.put("step", "20");
        // Filters the caller did not send are put as null values.
        params.put("category_id", getIntent().getStringExtra("category_id"));
        params.put("brand_id", getIntent().getStringExtra("brand"));
        params.put("tag_id", getIntent().getStringExtra("tag_id"));
        params.put("full_gift_id", getIntent().getStringExtra("full_gift_id"));
        params.put("collaborator_id", getIntent().getStringExtra("collaborator_id"));
        params.put("search_content", getIntent().getStringExtra("search"));
        request(0, "goodsList", params);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        String text = result.toString();
        Object list = JsonUtils.getValue(text, "data", "list");
        List<String[]> rows = new ArrayList<>();
        if (list instanceof JsonElement) {
            for (GoodsItem item : Arrays.asList(JsonUtils.GSON.fromJson((JsonElement) list, GoodsItem[].class))) {
                goods.add(item);
                // For example, price 12.5 with base unit "box" gives "¥12.5 / box"; with no base
                // unit the text is just "¥12.5".
                rows.add(new String[] { item.getGoods_name(), "¥" + item.getWhole_price()
                        + (item.getBase_units() == null ? "" : " / " + item.getBase_units()) });
            }
        }
        Object isEnd = JsonUtils.getValue(text, "data", "is_end");
        // The page is last when it is empty or is_end is "T" or "true". A missing data.list gives
        // an empty page, which also ends paging.
        showPage(rows, rows.isEmpty() || "T".equals(isEnd) || "true".equals(isEnd));
    }

    @Override
    protected void onLineClick(int position) {
        // Valid because goods and the rows were appended together, so positions match.
        GoodsItem item = goods.get(position);
        Intent intent = new Intent(this, NewGoodsDetailActivity.class);
        intent.putExtra("goodsItemId", item.getGoods_id());
        intent.putExtra("name", item.getGoods_name());
        intent.putExtra("isNoGoods", item.getIs_out_of_stock());
        startActivity(intent);
    }
}
