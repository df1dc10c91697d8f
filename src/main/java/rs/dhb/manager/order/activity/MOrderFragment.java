/*
 * Shows a paged, pull-to-refresh list of orders, or of return orders when the isReturn argument is
 * set, optionally limited to one client and to filter values given through applyFilter. loadOrders
 * builds the request from page, filterParams and clientId and sends it with request code 1011.
 * networkSuccess passes the reply to handleOrderList, which builds the adapter on the first page
 * and appends later pages. totalCount doubles as a reset flag: zero means start again at page 1,
 * while a nonzero value lets the last-item listener fetch further pages until the adapter holds
 * totalCount rows. Tapping a row opens a detail screen, or sends a copy request (code 1031) whose
 * goods go to the cart before the order-placing screen opens.
 */
package rs.dhb.manager.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.config.C;
import com.rs.dhb.view.ConfirmDialog;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.adapter.MOrderListAdapter;
import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.order.model.MSubmitReturnModel;
import rs.dhb.manager.order.model.OrderListModel;
import rs.dhb.manager.placeod.activity.MNewPlaceODActivity;
import rs.dhb.manager.view.DataSyncDialog;

public class MOrderFragment extends DHBFragment implements NetworkCallback {
    private static final String TAG = "MOrderFragment";
    /**
     * 下拉刷新列表
     */
    @BindView(R.id.order_list)
    PullToRefreshListView mRefreshListView;

    /**
     * 第几页
     */
    private int page = 1;
    /**
     * The adapter is built from this list on the first page; later pages are appended here,
     * followed by adapter.refreshItems() and notifyDataSetChanged().
     */
    private List<OrderListModel.OrderList> orderList = new ArrayList<>();
    private MOrderListAdapter adapter;
    private View emptyView;
    /**
     * footerView is the no-more-data row, added once every order is loaded; failView becomes the
     * empty view when a list request fails or replies with the string 400.
     */
    View footerView;
    View failView;
    /**
     * Order count taken from the first page's reply. A value of 0 means nothing is loaded yet,
     * which makes loadOrders restart at page 1.
     */
    private int totalCount;

    /**
     * 筛选参数
     */
    private Map<String, String> filterParams;

    /**
     * Set through newInstance. True switches the request to the returns list and row taps to the
     * return-detail screen.
     */
    private boolean isReturn;

    /**
     * Sent as client_id. Null or empty is sent as an empty string, which leaves the list
     * unfiltered by client.
     */
    private String clientId;

    /**
     * Given to the adapter; only adapterViewClicked acts, valueChange does nothing.
     */
    private AdapterClickListener listener = new AdapterClickListener() {

        @Override
        public void valueChange(int flag, Object obj) {

        }

        @Override
        public void adapterViewClicked(int flag, View v, Object obj) {
            // An empty synBaseGoods preference means goods data is not synced yet, so the user is
            // asked to sync instead of navigating. Choosing position 1 opens DataSyncDialog; any
            // other choice just closes the prompt.
            if (StringUtils.isEmpty(PrefUtils.getString(getActivity(), "synBaseGoods"))) {
                new ConfirmDialog(getContext(), R.style.Translucent_NoTitle, new ActionCallback() {

                    @Override
                    public void callBack(int postion, Object obj) {
                        switch (postion) {
                            case 1:
                                DataSyncDialog shareDialog = new DataSyncDialog(getContext(), R.style.MyDialog, null, "数据同步", getResources().getDrawable(R.drawable.update));
                                shareDialog.show();
                                break;
                            default:
                                break;
                        }
                    }
                }, "提示", "商品信息不完整，是否现在同步？", null, true).show();
            } else {
                // In order mode a String payload is an order id to open, and any other payload is
                // cast to an order row whose id is copied into a new order. In return mode the
                // payload's text is always used as the return id.
                if (!isReturn) {
                    if (obj instanceof String) {
                        Intent intent = new Intent(getActivity(), MOrderDetailActivity.class);
                        intent.putExtra("id", obj.toString());
                        AppUtils.startFragmentForResult(intent, MOrderFragment.this, 0);
                    } else {

                        OrderListModel.OrderList od = (OrderListModel.OrderList) obj;
                        copyOrder(od.getOrders_id());
                    }
                } else {
                    Intent intent = new Intent(getActivity(), MReturnOrderDetailActivity.class);
                    intent.putExtra("id", obj.toString());
                    AppUtils.startFragmentForResult(intent, MOrderFragment.this, 0);
                }
            }
        }
    };

    /**
     * onCreateView reads these arguments back under the same keys, so they survive fragment
     * recreation.
     */
    public static MOrderFragment newInstance(String clientId , boolean isReturn) {
        MOrderFragment mOrderFragment = new MOrderFragment();
        Bundle b = new Bundle();
        b.putString("clientID", clientId);
        b.putBoolean("isReturn", isReturn);
        mOrderFragment.setArguments(b);
        return mOrderFragment;
    }

    /**
     * Leaves isReturn absent, which getBoolean reads as false, giving the order list.
     */
    public static MOrderFragment newInstance(String clientId) {
        MOrderFragment mOrderFragment = new MOrderFragment();
        Bundle b = new Bundle();
        b.putString("clientID", clientId);
        mOrderFragment.setArguments(b);
        return mOrderFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fgm_m_order, null);
        ButterKnife.bind(this, v);
        // The fragment must be made through newInstance, or getArguments() is null here. Both
        // values must be set before onViewCreated calls loadOrders.
        clientId = getArguments().getString("clientID");
        isReturn = getArguments().getBoolean("isReturn");
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first so footerView and the listeners exist before the first load.
        initViews();
        loadOrders();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * 应用筛选条件
     */
    public void applyFilter(Map<String, String> filter) {
        // A null or empty filter clears every filter. Clearing the list and zeroing totalCount
        // makes loadOrders start again from page 1. The adapter is notified first so old rows
        // vanish before the reply arrives.
        this.filterParams = filter;
        orderList.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        totalCount = 0;
        loadOrders();
    }

    private void initViews() {
        // Inflated without a parent; they are attached later as the list's empty view or footer.
        emptyView = LayoutInflater.from(getContext()).inflate(
                R.layout.empty_layout, null);
        footerView = LayoutInflater.from(getContext()).inflate(
                R.layout.no_more_data, null);
        failView = LayoutInflater.from(getContext()).inflate(
                R.layout.fail_layout, null);

        // Reaching the bottom asks for the next page; loadOrders returns early once all totalCount
        // rows are shown.
        mRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                loadOrders();
            }
        });
        mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                onPullRefresh(refreshView);
            }
        });
    }
    /**
     * Stamps the pull header with the current date and time, then reloads from page 1. f() is
     * called on the list 500 ms later, whether or not the reply has arrived.
     */
    private void onPullRefresh(PullToRefreshBase<ListView> refreshView) {

        String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        orderList.clear();
        totalCount = 0;
        loadOrders();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshListView.f();
            }
        }, 500);
    }

    /**
     * Retries loadOrders for a message sent while the list view was unbound. If it is still
     * unbound, the string "mRefreshListView==null" is stored under crash_info instead.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mRefreshListView != null) {
                loadOrders();
            } else {
                PrefUtils.putString(getContext(), "crash_info", "mRefreshListView==null");
            }
        }
    };
    /**
     * 加载订单列表
     */
    private void loadOrders() {
        // Schedules a retry one second later. Execution goes on; on a fresh load the null check
        // below returns before any request is sent.
        if (mRefreshListView==null) {
            refreshHandler.sendEmptyMessageDelayed(0, 1000);
        }

        String keywords = null;
        String status = null;
        String payStatus = null;
        String startTime = null;
        String stopTime = null;

        // Filter keys read: search_content, order_type (sent as status), pay_status, and
        // start_time and stop_time (sent as begin_date and end_date).
        if (null != filterParams && filterParams.size() > 0) {
            keywords = filterParams.get("search_content");
            status = filterParams.get("order_type");
            payStatus = filterParams.get("pay_status");
            startTime = filterParams.get("start_time");
            stopTime = filterParams.get("stop_time");
        }
        // Fresh load: page goes back to 1 and the no-more-data footer is taken off.
        if (totalCount == 0) {
            page = 1;
            if(mRefreshListView == null){
                return;
            }
            if(mRefreshListView.getRefreshableView() != null){
                mRefreshListView.getRefreshableView().removeFooterView(footerView);
            }else {

                // If the inner ListView is not ready yet, the footer is removed after the next
                // layout pass. The listener unregisters itself so this runs once.
                mRefreshListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRefreshListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mRefreshListView.getRefreshableView().removeFooterView(footerView);
                    }
                });
            }
        } else {
            // Example: totalCount 23 with 20 rows shown moves page from 2 to 3; with 23 rows shown
            // no request is sent.
            if (adapter.getCount() >= totalCount) {
                return;
            } else {
                page += 1;
            }

        }

        LoadingDialog.show(getContext(), "");
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<>();
        params.put("skey", AppUtils.managerSkey);
        params.put("step", "10");
        params.put("page", String.valueOf(page));
        // Missing filter values are sent as empty strings rather than null.
        params.put("search_content", StringUtils.isEmpty(keywords) ? "" : keywords);
        params.put("pay_status", StringUtils.isEmpty(payStatus) ? "" : payStatus);
        params.put("status", StringUtils.isEmpty(status) ? "" : status);
        params.put("begin_date", StringUtils.isEmpty(startTime) ? "" : startTime);
        params.put("end_date", StringUtils.isEmpty(stopTime) ? "" : stopTime);
        params.put("client_id", StringUtils.isEmpty(clientId) ? "" : clientId);

        Map<String, String> datas = new HashMap<String, String>();
        // The c and a entries pick the server handler for returns or orders. The parameters travel
        // JSON-encoded under val.
        if (isReturn) {
            datas.put("a", "getReturnsList");
            datas.put("c", "SynManager");
        } else {
            datas.put("c", "OrderManager");
            datas.put("a", "getOrdersList");
        }
        datas.put("val", JsonUtils.toJson(params));

        HttpHelper.sendRequest(this, url, 1011, datas);
    }

    /**
     * 加单
     */
    private void copyOrder(String orders_id) {

        LoadingDialog.show(getContext(), "");
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<>();
        params.put("skey", AppUtils.managerSkey);
        params.put("orders_id", orders_id);

        Map<String, String> datas = new HashMap<String, String>();
        datas.put("c", "SynManager");
        datas.put("a", "synorderCopy");
        datas.put("val", JsonUtils.toJson(params));

        HttpHelper.sendRequest(this, url, 1031, datas);
    }

    /**
     * A null result skips parsing, but the empty view is still updated below.
     */
    private void handleOrderList(String result) {
        OrderListModel orderModel;
        if (result != null) {
            orderModel = JsonUtils.fromJson(result, OrderListModel.class);
            if (null != orderModel && null != orderModel.getData()) {

                // An empty list marks the first page: the parsed list becomes orderList, a new
                // adapter is set, and totalCount comes from the reply's count. Any other reply is
                // appended.
                if (orderList.size() == 0) {
                    orderList = orderModel.getData().getList();
                    adapter = new MOrderListAdapter(getContext(), orderList, listener, isReturn, false, "");
                    mRefreshListView.setAdapter(adapter);

                    if (!StringUtils.isEmpty(orderModel.getData().getCount())) {
                        totalCount = Integer.valueOf(orderModel.getData().getCount());
                    }

                } else {
                    orderList.addAll(orderModel.getData().getList());
                    adapter.refreshItems();
                    adapter.notifyDataSetChanged();
                }

                // Once the adapter holds totalCount rows, for example 23 of 23, the footer is
                // shown. Removing it first keeps it from being added twice.
                if (totalCount == adapter.getCount()) {
                    mRefreshListView.getRefreshableView().removeFooterView(footerView);
                    mRefreshListView.getRefreshableView().addFooterView(footerView);
                }

            } else {
                mRefreshListView.getRefreshableView().removeFooterView(footerView);
                mRefreshListView.getRefreshableView().addFooterView(footerView);
            }

        }

        // The empty layout shows only when nothing is listed. Otherwise the empty view is cleared
        // so it cannot cover rows.
        if (orderList.size() == 0) {
            mRefreshListView.setEmptyView(emptyView);

        } else {
            mRefreshListView.setEmptyView(null);
        }

    }

    @Override
    public void networkSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 1011:
                // A reply of the literal string 400 counts as a failure.
                if (result.toString().equals("400")) {
                    mRefreshListView.setEmptyView(failView);
                } else {
                    handleOrderList(result.toString());
                }
                break;
            case 1031: {

                // The copy reply's goods list goes to MHomeActivity.setCartGoods with false. The
                // order-placing screen then opens for the returned client with buyAgain set. A
                // reply without data does nothing.
                MSubmitReturnModel spm = JsonUtils.fromJson(result.toString(), MSubmitReturnModel.class);

                if (null != spm && null != spm.getData()) {
                    MHomeActivity.setCartGoods(spm.getData().getList(), false);
                    Intent intent = new Intent(getActivity(), MNewPlaceODActivity.class);
                    intent.putExtra("client_id", spm.getData().getClient_id());
                    intent.putExtra("buyAgain", true);
                    AppUtils.startActivityWithSlide(intent, getActivity());
                }

            }
            break;
        }
    }

    @Override
    public void networkFailure(int requestCode, Object result) {
        switch (requestCode) {
            case 1011:
                // The page that failed is asked for again by the next load. With nothing listed
                // the failure layout shows.
                page -= 1;
                mRefreshListView.setEmptyView(failView);
                break;

        }
    }

    /**
     * Paired with onPageStart in onResume so MobclickAgent times this page under one name.
     */
    @Override
    public void onPause() {
        super.onPause();
        umeng();
    }
    private void umeng() {
        String fragmentName = "MOrderFragment";            // 统计页面

        MobclickAgent.onPageEnd(fragmentName);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MOrderFragment");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending retries are dropped before the handler is released, so no delayed message
        // reaches loadOrders after the view is gone.
        refreshHandler.removeMessages(0);
        refreshHandler = null;
    }
}
