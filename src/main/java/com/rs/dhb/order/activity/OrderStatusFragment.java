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
import com.rs.dhb.base.adapter.OrderStatusAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.order.model.OrderStatusItem;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单状态: the steps of the order whose "orders_id" the map holds (DingHuo/ordersStatus).
 */
@SuppressLint("ValidFragment")
public class OrderStatusFragment extends DHBFragment implements NetworkCallback {

    private static final int CODE_STATUS = 502;

    private Map order;
    private ListView listV;
    private View emptyV;

    public OrderStatusFragment(Map order) {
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
        params.put(C.Action, C.ActionOST);
        params.put(C.Value, JsonUtils.toJson(body));
        HttpHelper.request(this, C.BaseUrl, CODE_STATUS, params);
        return rootView;
    }

    @Override
    public void networkSuccess(int code, Object result) {
        OrderStatusItem status = JsonUtils.fromJson(result.toString(), OrderStatusItem.class);
        boolean empty = status == null || status.getData() == null || status.getData().isEmpty();
        emptyV.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            listV.setAdapter(new OrderStatusAdapter(getContext(), status.getData()));
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
    }
}
