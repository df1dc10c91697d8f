/*
 * Shows the payment records of one order. The constructor keeps the host listener and an order
 * map, onCreateView sends one request keyed by the map's "orders_id", and networkSuccess parses
 * the reply as BudgetListResult and either binds BudgetListAdapter or shows the empty view. Row
 * clicks go back to the listener given in the constructor.
 */
package com.rs.dhb.order.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rs.dhb.base.adapter.BudgetListAdapter;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.config.C;
import com.rs.dhb.me.bean.BudgetListResult;
import com.rsung.dhbplugin.json.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * 付款记录: the payments of the order whose "orders_id" the map holds (DingHuo/ordersPayment);
 * a payment opens its detail through the listener (event 900 with the deposit id).
 */
@SuppressLint("ValidFragment")
public class PayRecordFragment extends OrderPageFragment {

    /**
     * Tag passed to request(); the success handler does not check it.
     */
    private static final int CODE_PAYMENTS = 504;

    private DataListener listener;
    /**
     * Raw map; only its "orders_id" entry is read, through String.valueOf, so a missing key is
     * sent as the text "null".
     */
    private Map order;

    /**
     * Both values live only in fields, not in the arguments bundle; the SuppressLint on the class
     * silences the lint check on this non-default constructor.
     */
    public PayRecordFragment(DataListener listener, Map order) {
        this.listener = listener;
        this.order = order;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflateList(inflater, container);
        request(CODE_PAYMENTS, C.ActionODPMT, "orders_id", String.valueOf(order.get("orders_id")));
        return rootView;
    }

    @Override
    public void networkSuccess(int code, Object result) {
        BudgetListResult payments = JsonUtils.fromJson(result.toString(), BudgetListResult.class);
        // Walks reply, data and list, stopping at the first null, so the single check below covers
        // all three levels.
        List<BudgetListResult.BudgetList> list = payments == null || payments.getData() == null ? null
                : payments.getData().getList();
        boolean empty = list == null || list.isEmpty();
        emptyV.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            // The list goes through BudgetListResult.setShow before the adapter gets it; whatever
            // the adapter hands to adapterViewClicked is forwarded untouched.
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
}
