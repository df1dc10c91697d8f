/*
 * Shows the status steps of one order on the shared list page. The order map comes in through the
 * constructor, and onCreateView asks for its status using the orders_id the map holds.
 * networkSuccess then either shows the empty note or sets an adapter over the returned steps.
 */
package com.rs.dhb.order.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rs.dhb.base.adapter.OrderStatusAdapter;
import com.rs.dhb.config.C;
import com.rs.dhb.order.model.OrderStatusItem;
import com.rsung.dhbplugin.json.JsonUtils;

import java.util.Map;

/**
 * 订单状态: the steps of the order whose "orders_id" the map holds (DingHuo/ordersStatus).
 */
@SuppressLint("ValidFragment")
public class OrderStatusFragment extends OrderPageFragment {

    private static final int CODE_STATUS = 502;

    /**
     * Map from the caller; only its orders_id value is read.
     */
    private Map order;

    public OrderStatusFragment(Map order) {
        this.order = order;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflateList(inflater, container);
        // String.valueOf turns a missing orders_id into the text "null" rather than failing here.
        request(CODE_STATUS, C.ActionOST, "orders_id", String.valueOf(order.get("orders_id")));
        return rootView;
    }

    @Override
    public void networkSuccess(int code, Object result) {
        OrderStatusItem status = JsonUtils.fromJson(result.toString(), OrderStatusItem.class);
        boolean empty = status == null || status.getData() == null || status.getData().isEmpty();
        emptyV.setVisibility(empty ? View.VISIBLE : View.GONE);
        // With no steps, the list is left without an adapter and only the empty note shows.
        if (!empty) {
            listV.setAdapter(new OrderStatusAdapter(getContext(), status.getData()));
        }
    }
}
