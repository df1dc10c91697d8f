/*
 * Shows a paged, pull-to-refresh list of order messages fetched from the server. onCreateView
 * binds the views, installs listeners and requests the first page. loadOrders sends each page
 * request with connection id 701, and networkSuccess parses the reply and hands its data to
 * appendOrders, which grows the shared orders list and creates or refreshes the adapter. The page
 * counter is shared by loadOrders, the refresh listener and networkFailure, and tapping a row
 * opens a screen for that message's content id.
 */
package com.rs.dhb.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.OrderMessageAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.message.model.MessageOrderResult;
import com.rs.dhb.order.activity.OrderDetailActivity;
import com.rs.dhb.returngoods.activity.ReturnGoodsActivity;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderMessageListFragment extends DHBFragment implements NetworkCallback {
    private static final String pageName = "OrderMessageListFragment";

    @BindView(R.id.od_msg_list)
    PullToRefreshListView listV;
    @BindView(R.id.od_msg_list_no)
    TextView msgHit;

    View rootView;

    /**
     * Sent as the step parameter, so ten orders are asked for per page.
     */
    private final String pageSize = "10";
    /**
     * Last page number requested; 0 means none yet, so the next load asks for page 1.
     */
    private int page = 0;
    private BaseAdapter adapter;
    /**
     * The adapter is built on this same list, so adding to or clearing it and then calling
     * notifyDataSetChanged updates the rows.
     */
    private List<MessageOrderResult.MessageOrders> orders;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_order_msg_list, null);
        ButterKnife.bind(this, rootView);
        setListeners();
        loadOrders();
        return rootView;
    }

    private void appendOrders(MessageOrderResult.MessageOrderData data) {
        // An empty page before any adapter exists means there are no messages, so the list is
        // hidden and the empty hint shown; once an adapter exists it means there are no more
        // pages, shown as a toast.
        if (data.getMsgOrders() == null || data.getMsgOrders().size() == 0) {
            if (adapter == null) {
                listV.setVisibility(View.GONE);
                msgHit.setVisibility(View.VISIBLE);
                return;
            } else {
                MessageUtils.showToast(getContext(), "没有更多订单消息");
                return;
            }
        }
        // The first non-empty page's list becomes the backing list itself; later pages are
        // appended to it.
        if (orders == null)
            orders = data.getMsgOrders();
        else
            orders.addAll(data.getMsgOrders());
        if (adapter == null) {
            adapter = new OrderMessageAdapter(getContext().getApplicationContext(), orders);
            listV.setAdapter(adapter);
        } else
            adapter.notifyDataSetChanged();
    }

    private void setListeners() {

        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code subtracts one from the row position, so row position 1 maps to
                // orders[0].
                MessageOrderResult.MessageOrders orderItem = orders.get(position - 1);
                Intent intent;
                // Only a content type of exactly order opens the order detail screen; any other
                // value, null included, opens the return goods screen, and both receive the
                // content id as orderid.
                if ("order".equals(orderItem.getContent_type())) {
                    intent = new Intent(getActivity(), OrderDetailActivity.class);
                    intent.putExtra("orderid", orderItem.getContent_id());
                } else {
                    intent = new Intent(getActivity(), ReturnGoodsActivity.class);
                    intent.putExtra("orderid", orderItem.getContent_id());
                }
                AppUtils.startActivityWithSlide(intent, getActivity());
            }
        });

        listV.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Each time the end is reached the next page is requested, since loadOrders
                // advances page.
                loadOrders();
            }
        });
        listV.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        getActivity()
                                .getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Reset so the following loadOrders asks for page 1 again; for example after pages
                // 1 to 3 are loaded, page goes from 3 to 0 and the request carries 1.
                page = 0;
                if (orders != null) {
                    orders.clear();
                    // The list view is told at once, before the new first page arrives.
                    adapter.notifyDataSetChanged();
                }
                loadOrders();
                // The refresh indicator is closed after a fixed 500 ms, whenever the response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listV.onRefreshComplete();
                    }
                }, 500);

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderMessageListFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderMessageListFragment");
    }

    private void loadOrders() {
        LoadingDialog.show(getContext(), "加载中...");
        String baseUrl = C.BaseUrl;

        Map<String, String> map = new HashMap<>();
        map.put("skey", AppUtils.skey);
        map.put("step", pageSize);
        // Pre-increment: page is advanced before the request, so it already names the page in
        // flight; failure at page 3 sets it back to 2 and the next load asks for 3 again.
        map.put("page", String.valueOf(++page));

        Map<String, String> map2 = new HashMap<>();
        map2.put("c", "DingHuo");
        map2.put("a", "msgOrdersList");
        // The paging parameters travel as one JSON string under val, next to the c and a values.
        map2.put("val", JsonUtils.toJson(map));
        // 701 matches this request to the case 701 branches in both callbacks.
        HttpHelper.sendRequest(this, baseUrl, 701, map2);

    }

    @Override
    public void networkSuccess(int connectId, Object object) {
        switch (connectId) {
            case 701:
                MessageOrderResult orderMessageList = JsonUtils.fromJson(object.toString(),
                        MessageOrderResult.class);
                appendOrders(orderMessageList.getData());
                break;


            default:
                break;
        }
    }

    @Override
    public void networkFailure(int connectId, Object object) {
        switch (connectId) {
            case 701:
                // The page that failed is asked for again by the next load.
                page--;
                MessageUtils.showToast(getContext(), "加载失败");
                break;

            default:
                break;
        }
    }

}
