/*
 * Shows one goods' detail screen. onCreate fills in what the caller already knows, the name and
 * the stock state, and sends the goodsDetail request with request code 0. networkSuccess then
 * replaces the pictures, name, price and description with the reply's values. A failure leaves
 * only what came from the intent.
 */
package com.rs.dhb.goods.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.adapter.GoodsBigImgAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.NGoodsDetailResult;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * One goods (DingHuo/goodsDetail for "goodsItemId"): pictures, name, price and description.
 * "name" is shown until the reply comes; "isNoGoods" "T" marks the goods out of stock.
 */
public class NewGoodsDetailActivity extends DHBActivity implements NetworkCallback {

    private ViewPager images;
    private TextView nameV;
    private TextView priceV;
    private TextView infoV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        ((TextView) findViewById(R.id.detail_title)).setText("商品详情");
        findViewById(R.id.detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        images = (ViewPager) findViewById(R.id.detail_images);
        // Starts with an empty picture adapter so the pager has one before the reply arrives;
        // networkSuccess swaps in a new adapter.
        images.setAdapter(new GoodsBigImgAdapter(new String[0], false));
        nameV = (TextView) findViewById(R.id.detail_name);
        priceV = (TextView) findViewById(R.id.detail_price);
        infoV = (TextView) findViewById(R.id.detail_info);
        nameV.setText(getIntent().getStringExtra("name"));
        TextView stateV = (TextView) findViewById(R.id.detail_state);
        // Only the exact text "T" shows the out-of-stock label; any other value, null included,
        // leaves it blank.
        stateV.setText("T".equals(getIntent().getStringExtra("isNoGoods")) ? "缺货" : "");

        LoadingDialog.show(this, "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("skey", AppUtils.skey);
        params.put("goods_id", getIntent().getStringExtra("goodsItemId"));
        Map<String, String> map = new HashMap<>();
        map.put("c", "DingHuo");
        map.put("a", "goodsDetail");
        map.put("val", JsonUtils.toJson(params));
        // Same request shape as the other DingHuo calls: skey and goods_id JSON-encoded in val,
        // with the reply coming to this activity.
        HttpHelper.request(this, C.BaseUrl, 0, map);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        NGoodsDetailResult detail = JsonUtils.fromJson(result.toString(), NGoodsDetailResult.class);
        // A reply that cannot be parsed, or has no data, leaves the screen as onCreate filled it.
        if (detail == null || detail.getData() == null) {
            return;
        }
        NGoodsDetailResult.NGoodsDetailData data = detail.getData();
        // With no picture list the empty adapter stays. Otherwise the URLs are copied into an
        // array for a new adapter.
        if (data.getGoods_picture() != null) {
            images.setAdapter(new GoodsBigImgAdapter(data.getGoods_picture().toArray(new String[0]), false));
        }
        nameV.setText(data.getGoods_name());
        // Same price text as the goods list; for example, 8 with base unit "bag" gives "¥8 / bag".
        priceV.setText("¥" + data.getWhole_price() + (data.getBase_units() == null ? "" : " / " + data.getBase_units()));
        infoV.setText(data.getGoods_content());
    }

    /**
     * A failed request changes nothing on screen.
     */
    @Override
    public void networkFailure(int code, Object result) {
    }
}
