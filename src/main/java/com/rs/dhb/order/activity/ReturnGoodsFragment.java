/*
 * Lists the lines of one order that can be returned, lets the user choose lines and quantities,
 * and hands the choice to the host activity. newInstance stores the order id and number as
 * arguments, and onCreate reads them back. onCreateView binds the views, takes the host as a
 * DataListener and requests the returnable lines under flag 506. networkSuccess parses the reply
 * and builds the adapter. The adapter reports selection changes to listener, which refreshes the
 * count and total. The ok button checks the selection, sends RETURN_CODE with the order number and
 * chosen lines, then hides the content through setLoading.
 */
package com.rs.dhb.order.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.ReturnGoodsAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rs.dhb.order.model.ShipsContent;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.number.NumberUtil;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReturnGoodsFragment extends DHBFragment implements NetworkCallback {
    /**
     * Used as the page name for MobclickAgent page start and end in onResume and onPause.
     */
    private static final String TAG = "ReturnGoodsFragment";
    /**
     * Event code passed to the host's onEvent on submit. The host tells this event apart by it.
     */
    public static final int RETURN_CODE = 300;
    /**
     * Both stay null if no arguments were given; orderId is sent as orders_id, and orderNum
     * becomes element 0 of the submit payload.
     */
    private String orderId, orderNum;

    @BindView(R.id.return_goods_ok)
    Button okBtn;

    /**
     * Made visible only once the order lines have arrived.
     */
    @BindView(R.id.return_goods_bar)
    RelativeLayout returnGoodsBar;
    @BindView(R.id.return_goods_item)
    ListView pullLV;
    @BindView(R.id.return_goods_count)
    TextView goodsCountV;
    @BindView(R.id.return_goods_price)
    TextView priceV;
    /**
     * Assigned in onCreateView, so setLoading works only after the view exists.
     */
    View rootView;
    private DataListener callback;

    /**
     * Filled from the 506 response and handed to the adapter; it stays null until then.
     */
    private List<OrderDetailResult.OrderList> orderList;
    private ReturnGoodsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderId = bundle.getString("orderID");
            orderNum = bundle.getString("orderNum");
        }
    }

    public static ReturnGoodsFragment newInstance(String id, String orderNum) {
        Bundle bundle = new Bundle();
        bundle.putString("orderID", id);
        bundle.putString("orderNum", orderNum);
        ReturnGoodsFragment fragment = new ReturnGoodsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 为 true 时隐藏页面内容
     */
    public void setLoading(boolean isShow) {
        // Hides or shows the whole inflated layout, not just a part of it; submit calls this with
        // true after handing off the data.
        if (isShow) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public
    @Nullable
    View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here; the framework attaches the
        // returned view.
        rootView = inflater.inflate(R.layout.fgm_return_goods, null);
        ButterKnife.bind(this, rootView);
        // The host activity must implement DataListener, or this cast throws.
        callback = (DataListener) getActivity();
        // Sent every time the view is created, so a recreated view fetches the lines again.
        requestReturnGoods();
        return rootView;
    }

    /**
     * Receives the adapter's current selection on each click; valueChange is ignored.
     */
    private AdapterClickListener listener = new AdapterClickListener() {

        @Override
        public void valueChange(int position, Object map) {

        }

        @Override
        public void adapterViewClicked(int position, View v, Object map) {
            if (map != null) {

                // Unchecked cast: the adapter must pass a Map keyed by Integer with order lines as
                // values.
                Map<Integer, OrderDetailResult.OrderList> orderListMap = (Map) map;
                // Shows the number of selected lines, not the sum of their quantities.
                goodsCountV.setText(orderListMap.size() + "");
                double price = 0;
                Set<Integer> keys = orderListMap.keySet();
                for (Integer key : keys) {
                    OrderDetailResult.OrderList list = orderListMap.get(key);
                    // Line total = unit price times chosen count, where an empty count counts as
                    // 0; for example, price "12.5" with count "2" adds 25.0 to the sum. A price
                    // that is not a number throws here.
                    double bpPrice = Double.parseDouble(list.getOrders_price());
                    double bpCount = Double.valueOf(StringUtils.isEmpty(list.getSelCount()) ? "0" : list.getSelCount());
                    double temPrice = bpPrice * bpCount;
                    price += temPrice;
                }
                // The number of decimals comes from the config's price_accuracy and defaults to 0
                // when empty. It is passed to NumberUtil.format as the precision.
                int priceType = !StringUtils.isEmpty(DhbApplication.config.getGoods_set().getPrice_accuracy()) ? Integer.valueOf(DhbApplication.config.getGoods_set().getPrice_accuracy()) : 0;

                priceV.setText(NumberUtil.format(price, priceType));
            }
        }
    };

    /**
     * Runs only after the data arrives, so the ok button has no click handler until then.
     */
    private void setupAdapter() {
        adapter = new ReturnGoodsAdapter(orderList, getContext(), listener);
        pullLV.setAdapter(adapter);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: nothing selected, then the adapter's own count check,
                // then a zero count on any line. The first failure shows a toast and sends
                // nothing.
                Map<Integer, OrderDetailResult.OrderList> map = adapter.getSelectedItems();
                if (map == null || map.size() == 0) {
                    MessageUtils.showToast(getContext(), "请选择您要退货的商品");
                    return;
                }
                if (!adapter.isCountValid()) {
                    MessageUtils.showToast(getContext(), "请输入商品数量");
                    return;
                }
                List<OrderDetailResult.OrderList> list = new ArrayList<>();
                Set<Integer> keys = map.keySet();
                for (Integer key : keys) {
                    // A single line with count 0 stops the whole submit. For example, counts 2 and
                    // 0 send no event at all.
                    if (Double.valueOf(map.get(key).getSelCount()) == 0) {
                        MessageUtils.showToast(getContext(), "请输入商品数量");
                        return;
                    }
                    list.add(map.get(key));
                }
                // The payload layout is fixed: element 0 is the order number and element 1 is the
                // list of chosen lines, in the map's key iteration order.
                Object[] objs = new Object[2];
                objs[0] = orderNum;
                objs[1] = list;
                // The host tells this event apart by RETURN_CODE; the second argument is always 0.
                callback.onEvent(RETURN_CODE, 0, objs);
                setLoading(true);
            }
        });

    }

    /**
     * 获取退货数据
     */
    private void requestReturnGoods() {
        LoadingDialog.show(getContext(), "加载中...");
        // The action is chosen by c and a, and its parameters travel as one JSON string under val.
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("skey", AppUtils.skey);
        params.put("orders_id", orderId);
        Map<String, String> returnGoodsMap = new HashMap<>();
        returnGoodsMap.put("c", "DingHuo");
        returnGoodsMap.put("a", "ordersReturnGoods");
        returnGoodsMap.put("val", JsonUtils.toJson(params));

        // Flag 506 is how networkSuccess routes this reply back to its case.
        HttpHelper.request(this, url, 506, returnGoodsMap);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void networkSuccess(int flag, Object object) {
        switch (flag) {
            case 506:

                returnGoodsBar.setVisibility(View.VISIBLE);
                // Assumes the reply parses and has data; the lines then replace orderList before
                // the adapter is built.
                ShipsContent content = JsonUtils.fromJson(object.toString(), ShipsContent.class);
                orderList = content.getData().getOrderslist();
                setupAdapter();
                break;
        }
    }

    @Override
    public void networkFailure(int flag, Object object) {
        // Failures are ignored, so the bar stays hidden and the list stays empty.
        switch (flag) {

        }
    }
}
