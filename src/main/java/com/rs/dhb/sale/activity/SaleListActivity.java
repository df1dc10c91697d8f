/*
 * Lists the running promotions in a RecyclerView backed by the sales list, which the adapter holds
 * and networkSuccess fills from one request. A tap reads the same list at the tapped position. A
 * "full_gift" promotion opens GoodsListActivity with "full_gift_id" and its name as "title"; every
 * other type opens SaleDetailActivity by "promotion_id". After a reply the empty text follows
 * whether the list is empty, and after a failure it always shows.
 */
package com.rs.dhb.sale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.adapter.HomeRemotionAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.activity.GoodsListActivity;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.sale.model.SaleResult;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The running promotions (DingHuo/salePromotionList) as cards. A full gift opens its goods, any
 * other promotion its detail.
 */
public class SaleListActivity extends DHBActivity implements NetworkCallback {

    /**
     * The adapter is built on this very list, so rows appear by adding to it and then notifying
     * the adapter; replacing the list would leave the adapter on the old one.
     */
    private final List<SaleResult.Sale> sales = new ArrayList<>();
    private HomeRemotionAdapter adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);
        ((TextView) findViewById(R.id.list_title)).setText("促销活动");
        findViewById(R.id.list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = (TextView) findViewById(R.id.list_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HomeRemotionAdapter(sales);
        adapter.setOnItemClickListener(new HomeRemotionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions come from the adapter built on sales, so they index the same list the
                // tap reads here.
                SaleResult.Sale sale = sales.get(position);
                Intent intent;
                // Only the exact text "full_gift" opens the goods list; null or any other type
                // falls through to the detail screen.
                if ("full_gift".equals(sale.getPromotion_type())) {
                    intent = new Intent(SaleListActivity.this, GoodsListActivity.class);
                    intent.putExtra("full_gift_id", sale.getPromotion_id());
                    intent.putExtra("title", sale.getPromotion_name());
                } else {
                    intent = new Intent(SaleListActivity.this, SaleDetailActivity.class);
                    intent.putExtra("promotion_id", sale.getPromotion_id());
                }
                startActivity(intent);
            }
        });
        list.setAdapter(adapter);

        LoadingDialog.show(this, "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("skey", AppUtils.skey);
        Map<String, String> map = new HashMap<>();
        map.put("c", "DingHuo");
        map.put("a", "salePromotionList");
        // The request fields are JSON-encoded under "val"; only skey is sent.
        map.put("val", JsonUtils.toJson(params));
        HttpHelper.request(this, C.BaseUrl, 0, map);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        SaleResult saleResult = JsonUtils.fromJson(result.toString(), SaleResult.class);
        if (saleResult != null && saleResult.getData() != null && saleResult.getData().getList() != null) {
            // Rows are appended, not replaced; onCreate makes the only request, so rows are not
            // doubled.
            sales.addAll(saleResult.getData().getList());
            adapter.notifyDataSetChanged();
        }
        // This runs for every reply, so a reply missing data or list still shows the empty text.
        emptyView.setVisibility(sales.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void networkFailure(int code, Object result) {
        // A failure shows the empty text even if earlier rows are present.
        emptyView.setVisibility(View.VISIBLE);
    }
}
