package com.rs.dhb.order.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.BudgetListAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.config.C;
import com.rs.dhb.me.bean.BudgetListResult;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 付款记录: the payments of the order whose "orders_id" the map holds (DingHuo/ordersPayment);
 * a payment opens its detail through the listener (event 900 with the deposit id).
 */
@SuppressLint("ValidFragment")
public class PayRecordFragment extends DHBFragment implements NetworkCallback {

    private static final int CODE_PAYMENTS = 504;

    private DataListener listener;
    private Map order;
    private ListView listV;
    private View emptyV;

    public PayRecordFragment(DataListener listener, Map order) {
        this.listener = listener;
        this.order = order;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fgm_od_list, container, false);
        listV = (ListView) rootView.findViewById(R.id.od_list_lv);
        emptyV = rootView.findViewById(R.id.od_list_empty);
        LoadingDialog.show(getContext(), "加载中...");
        Map<String, String> body = new HashMap<>();
        body.put("skey", AppUtils.shareTitle);
        body.put("orders_id", String.valueOf(order.get("orders_id")));
        Map<String, String> params = new HashMap<>();
        params.put(C.Controller, C.ControllerDH);
        params.put(C.Action, C.ActionODPMT);
        params.put(C.Value, JsonUtils.toJson(body));
        HttpHelper.request(this, C.BaseUrl, CODE_PAYMENTS, params);
        return rootView;
    }

    @Override
    public void networkSuccess(int code, Object result) {
        BudgetListResult payments = JsonUtils.fromJson(result.toString(), BudgetListResult.class);
        List<BudgetListResult.BudgetList> list = payments == null || payments.getData() == null ? null
                : payments.getData().getList();
        boolean empty = list == null || list.isEmpty();
        emptyV.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            listV.setAdapter(new BudgetListAdapter(getContext(), BudgetListResult.setShow(list), new AdapterClickListener() {
                @Override
                public void adapterViewClicked(int position, View view, Object data) {
                    listener.onEvent(900, 0, data);
                }

                @Override
                public void valueChange(int position, Object data) {
                }
            }));
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
    }
}
