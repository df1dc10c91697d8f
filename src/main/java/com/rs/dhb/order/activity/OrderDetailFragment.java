/*
 * Shows one order's header and lets each detail row open a sub page in the host activity.
 * onCreateView wires the rows, hides the content and starts loadDetail. The reply lands in
 * networkSuccess, which stores the parsed data in detail and only then fills and reveals the views
 * through showDetail. onClick reads detail for every event it sends, so taps made before a
 * successful load are ignored. The host must be an OrderDetailActivity that also implements
 * DataListener.
 */
package com.rs.dhb.order.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情, the home page of OrderDetailActivity: the order (DingHuo/ordersContent, argument
 * "orderid") and the rows that open its sub pages through the activity's onEvent.
 */
public class OrderDetailFragment extends DHBFragment implements NetworkCallback, View.OnClickListener {

    /**
     * The request code networkSuccess matches; replies under any other code are ignored.
     */
    private static final int CODE_DETAIL = 501;

    private String orderId;
    /**
     * Null until a load succeeds; onClick and showDetail both depend on it.
     */
    private OrderDetailResult.OrderDetailData detail;
    private View rootView;

    public static OrderDetailFragment newInstance(String orderId) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderid", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_od_detail, container, false);
        // A fragment created without newInstance has no arguments and gets a null orderId.
        orderId = getArguments() == null ? null : getArguments().getString("orderid");
        // Every clickable row shares this fragment as listener; onClick tells them apart by view
        // id.
        int[] rows = {R.id.od_row_status, R.id.od_row_goods, R.id.od_row_ships, R.id.od_row_out_store,
                R.id.od_row_pay, R.id.od_row_invoice, R.id.od_row_extra, R.id.od_row_log, R.id.od_return};
        for (int row : rows) {
            rootView.findViewById(row).setOnClickListener(this);
        }
        // The content stays hidden until showDetail has real data to put in it.
        rootView.findViewById(R.id.od_content).setVisibility(View.GONE);
        ((OrderDetailActivity) getActivity()).setNavTitle("订单详情");
        // The reply always arrives later on the main thread, by which time rootView is set and
        // returned.
        loadDetail();
        return rootView;
    }

    private void loadDetail() {
        LoadingDialog.show(getContext(), "加载中...");
        Map<String, String> body = new HashMap<>();
        // The buyer's skey and the order id are packed into one JSON value, sent beside the
        // controller and action fields.
        body.put("skey", AppUtils.skey);
        body.put("orders_id", orderId);
        Map<String, String> params = new HashMap<>();
        params.put(C.Controller, C.ControllerDH);
        params.put(C.Action, C.ActionODC);
        params.put(C.Value, JsonUtils.toJson(body));
        HttpHelper.request(this, C.BaseUrl, CODE_DETAIL, params);
    }

    /**
     * A null value shows as blank text instead of the word null.
     */
    private void setText(int id, String text) {
        ((TextView) rootView.findViewById(id)).setText(text == null ? "" : text);
    }

    private void showDetail() {
        rootView.findViewById(R.id.od_content).setVisibility(View.VISIBLE);
        setText(R.id.od_num, detail.getOrders_num());
        setText(R.id.od_status, detail.getStatus());
        setText(R.id.od_time, detail.getCreate_date());
        setText(R.id.od_total, "¥" + detail.getOrders_total());
        setText(R.id.od_discount_total, "¥" + detail.getDiscount_total());
        // Consignee and phone are joined with two spaces; only the phone is checked for null here.
        setText(R.id.od_consignee, detail.getConsignee() + "  " + (detail.getPhone() == null ? "" : detail.getPhone()));
        setText(R.id.od_address, detail.getAddress());
        setText(R.id.od_remark, detail.getRemark());
        setText(R.id.od_goods_count, detail.getGoods_count() + "种");
        // The ships and out-of-store rows appear only when at least one shipment exists.
        boolean shipped = detail.getShips_list() != null && !detail.getShips_list().isEmpty();
        rootView.findViewById(R.id.od_row_ships).setVisibility(shipped ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.od_row_out_store).setVisibility(shipped ? View.VISIBLE : View.GONE);
        // The invoice row shows whenever an invoice object came back; the return row shows only
        // when can_return is "T".
        rootView.findViewById(R.id.od_row_invoice).setVisibility(detail.getInvoice() == null ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.od_return).setVisibility("T".equals(detail.getCan_return()) ? View.VISIBLE : View.GONE);
        ((OrderDetailActivity) getActivity()).setLikeText("T".equals(detail.getIs_follow()) ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        // Taps before the detail has loaded do nothing.
        if (detail == null) {
            return;
        }
        // The event numbers below are the host's codes for the sub pages.
        DataListener host = (DataListener) getActivity();
        // The status and pay pages receive this map holding orders_id; the goods, out-store and
        // extra pages get the bare id.
        Map<String, String> order = new HashMap<>();
        order.put("orders_id", detail.getOrders_id());
        switch (v.getId()) {
            case R.id.od_row_status:
                host.onEvent(101, 0, order);
                break;
            case R.id.od_row_goods:
                host.onEvent(102, 0, detail.getOrders_id());
                break;
            case R.id.od_row_ships:
                List<OrderDetailResult.OrderShipsList> ships = detail.getShips_list();
                // Only the last shipment is passed on. The row is visible only when the list is
                // non-empty, so a tap always finds one.
                host.onEvent(100, 0, ships.get(ships.size() - 1));
                break;
            case R.id.od_row_out_store:
                host.onEvent(105, 0, detail.getOrders_id());
                break;
            case R.id.od_row_pay:
                host.onEvent(104, 0, order);
                break;
            case R.id.od_row_invoice:
                host.onEvent(103, 0, detail.getInvoice());
                break;
            case R.id.od_row_extra:
                host.onEvent(106, 0, detail.getOrders_id());
                break;
            case R.id.od_row_log:
                host.onEvent(107, 0, detail.getLog());
                break;
            case R.id.od_return:
                // The return page gets the id and the order number together as a two-element
                // array.
                host.onEvent(108, 0, new String[]{detail.getOrders_id(), detail.getOrders_num()});
                break;
            default:
                break;
        }
    }

    @Override
    public void networkSuccess(int code, Object result) {
        if (code == CODE_DETAIL) {
            OrderDetailResult detailResult = JsonUtils.fromJson(result.toString(), OrderDetailResult.class);
            // A reply that does not parse, or has no data, leaves the previous detail and views
            // untouched.
            if (detailResult != null && detailResult.getData() != null) {
                detail = detailResult.getData();
                showDetail();
            }
        }
    }

    /**
     * A failed load leaves the content hidden; HttpHelper has already closed the dialog.
     */
    @Override
    public void networkFailure(int code, Object result) {
    }
}
