/*
 * Loads one promotion by the "promotion_id" extra and fills the goods detail layout with it.
 * onCreate sends one request with code 0. networkSuccess pulls the "data" node out of the reply,
 * maps it to SaleResult.Sale and writes the picture pager, the name, the status and the period
 * with the note.
 */
package com.rs.dhb.sale.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.adapter.GoodsBigImgAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.sale.model.SaleResult;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * One promotion (DingHuo/salePromotionContent for "promotion_id"): picture, name, status, period
 * and its note.
 */
public class SaleDetailActivity extends DHBActivity implements NetworkCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This borrows the goods detail layout, so the field named detail_price shows the
        // promotion status, not a price.
        setContentView(R.layout.activity_goods_detail);
        ((TextView) findViewById(R.id.detail_title)).setText("促销详情");
        findViewById(R.id.detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LoadingDialog.show(this, "加载中...");
        Map<String, String> params = new HashMap<>();
        // These fields are JSON-encoded under "val"; the promotion id is passed on exactly as the
        // extra holds it.
        params.put("skey", AppUtils.skey);
        params.put("promotion_id", getIntent().getStringExtra("promotion_id"));
        Map<String, String> map = new HashMap<>();
        map.put("c", "DingHuo");
        map.put("a", "salePromotionContent");
        map.put("val", JsonUtils.toJson(params));
        HttpHelper.request(this, C.BaseUrl, 0, map);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        Object data = JsonUtils.getValue(result.toString(), "data");
        // A reply without a JSON "data" node returns early, leaving the screen as laid out.
        if (!(data instanceof JsonElement)) {
            return;
        }
        SaleResult.Sale sale = JsonUtils.GSON.fromJson((JsonElement) data, SaleResult.Sale.class);
        // A null or empty picture URL gives a pager with no pages; otherwise the pager has exactly
        // one page.
        String[] pictures = StringUtils.isEmpty(sale.getPicture_url()) ? new String[0] : new String[] { sale.getPicture_url() };
        ((ViewPager) findViewById(R.id.detail_images)).setAdapter(new GoodsBigImgAdapter(pictures, false));
        ((TextView) findViewById(R.id.detail_name)).setText(sale.getPromotion_name());
        ((TextView) findViewById(R.id.detail_price)).setText(sale.getPromotion_status());
        ((TextView) findViewById(R.id.detail_info)).setText(sale.getBegin_date() + " - " + sale.getEnd_date()
                + (sale.getPromotion_note() == null ? "" : "\n" + sale.getPromotion_note()));
    }

    @Override
    public void networkFailure(int code, Object result) {
    }
}
