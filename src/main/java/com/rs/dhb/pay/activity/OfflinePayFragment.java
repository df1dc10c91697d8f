/*
 * Shows a transfer payment screen. newInstance puts the amount and order number into the
 * arguments; onCreateView shows them, hiding the order line when the number is empty, and sends
 * one offline-accounts request through HttpHelper. networkSuccess binds the returned accounts to
 * OfflinePayAccountAdapter. The fragment must be created through newInstance, because onCreateView
 * reads getArguments() without a null check.
 */
package com.rs.dhb.pay.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.OfflinePayAccountAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.pay.model.OfflineMethodResult;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Transfer payment: the amount to pay (and the order it is for) and the supplier's bank accounts
 * to transfer it to (DingHuo/offlineList), the default account marked.
 */
public class OfflinePayFragment extends DHBFragment implements NetworkCallback {

    private ListView accountsV;
    /** The host; this screen reports nothing back to it yet. */
    private DataListener listener;

    /**
     * shouldPay is shown exactly as given, after the currency sign, with no formatting; ordersNum
     * may be null or empty to hide the order line.
     */
    public static OfflinePayFragment newInstance(String shouldPay, String ordersNum) {
        OfflinePayFragment fragment = new OfflinePayFragment();
        Bundle bundle = new Bundle();
        bundle.putString("should_pay", shouldPay);
        bundle.putString("orders_num", ordersNum);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener must be set from outside; onCreateView does not need it.
     */
    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_offline_pay, null);
        accountsV = (ListView) view.findViewById(R.id.ofl_pay_list);
        ((TextView) view.findViewById(R.id.ofl_pay_money)).setText("应付金额：¥" + getArguments().getString("should_pay"));
        TextView numV = (TextView) view.findViewById(R.id.ofl_pay_num);
        String ordersNum = getArguments().getString("orders_num");
        // StringUtils.isEmpty decides, so a missing or empty number hides the line instead of
        // showing the label alone.
        if (StringUtils.isEmpty(ordersNum)) {
            numV.setVisibility(View.GONE);
        } else {
            numV.setText("订单号：" + ordersNum);
        }
        LoadingDialog.show(getContext(), "加载中...");
        // The request is three parameters: c and a name the controller and action, and val carries
        // a JSON object holding only the session skey.
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.skey);
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", "offlineList");
        params.put("val", JsonUtils.toJson(val));
        // 630 is the request tag; networkSuccess does not check it.
        HttpHelper.request(this, C.BaseUrl, 630, params);
        return view;
    }

    @Override
    public void networkSuccess(int requestCode, Object result) {
        OfflineMethodResult methodResult = JsonUtils.fromJson(result.toString(), OfflineMethodResult.class);
        // If any level of the reply is null, no adapter is set and the list stays empty, with no
        // empty view shown.
        if (methodResult != null && methodResult.getData() != null && methodResult.getData().getList() != null) {
            accountsV.setAdapter(new OfflinePayAccountAdapter(getContext(), methodResult.getData().getList()));
        }
    }

    /**
     * A failed request leaves the list without an adapter and shows no message.
     */
    @Override
    public void networkFailure(int requestCode, Object error) {
    }
}
