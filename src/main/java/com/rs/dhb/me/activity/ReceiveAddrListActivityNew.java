package com.rs.dhb.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.me.bean.AddressListResult;
import com.rs.dhb.me.bean.AddressModel;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The buyer's delivery addresses (DingHuo/addressList): consignee, phone and address.
 */
public class ReceiveAddrListActivityNew extends DHBActivity implements NetworkCallback {

    private ListView listV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_list);
        ((TextView) findViewById(R.id.tv_title)).setText("收货地址");
        listV = (ListView) findViewById(R.id.lv);
        listV.setEmptyView(findViewById(R.id.tv_empty));
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LoadingDialog.show(this, "加载中...");
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.shareTitle);
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", "addressList");
        params.put("val", JsonUtils.toJson(val));
        HttpHelper.request(this, C.BaseUrl, 621, params);
    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        AddressListResult result = JsonUtils.fromJson(response.toString(), AddressListResult.class);
        List<Map<String, String>> rows = new ArrayList<>();
        if (result != null && result.getData() != null && result.getData().getList() != null) {
            for (AddressModel address : result.getData().getList()) {
                Map<String, String> row = new HashMap<>();
                row.put("name", address.getConsignee() + "  " + address.getPhone());
                row.put("address", address.getAddress());
                rows.add(row);
            }
        }
        listV.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void networkFailure(int requestCode, Object error) {
    }
}
