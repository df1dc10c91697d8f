/*
 * Lists a union company's orders, or its return orders, ten at a time, with pull-to-refresh and
 * loading on scroll. When the view is created it first fetches the collaborating companies. That
 * reply may fill the shared MHomeActivity.unionCompanyInfo and updates the union screen's title,
 * and then the first page loads. refresh clears the page counter, the total and the list and loads
 * page 1. Each orders reply appends its rows and stores the total count, and reaching the list's
 * end loads the next page while fewer rows are held than that total. Opening an order passes the
 * union company id on to MOrderDetailActivity.
 */
package rs.dhb.manager.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.adapter.MOrderListAdapter;
import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.home.activity.MUnionActivity;
import rs.dhb.manager.home.model.UnionCompaniesBean;
import rs.dhb.manager.order.model.OrderListModel;

/**
 * Orders of the union company chosen in MHomeActivity.unionCompanyInfo, ten a page. Without a
 * chosen company the first collaborating company is taken; the union screen's title shows it and
 * the number of companies.
 */
public class MUnionOrderFragment extends DHBFragment implements NetworkCallback {

    /**
     * Request codes that networkSuccess uses to tell the company reply from an order page.
     */
    private static final int CODE_COMPANIES = 2017;
    private static final int CODE_ORDERS = 1011;

    private PullToRefreshListView listView;
    private TextView emptyView;
    private MOrderListAdapter adapter;
    /**
     * Holds every page loaded so far; the adapter is built on this same list, so it is cleared and
     * appended to in place, never replaced.
     */
    private List<OrderListModel.OrderList> orderList = new ArrayList<>();
    /**
     * The last filter given to refresh, kept so pull-to-refresh and the company reply reload with
     * it; the keys read are search_content, order_type, pay_status, start_time and stop_time.
     */
    private Map<String, String> filterParams;
    private String clientId;
    private boolean isReturn;
    /**
     * Number of the last page requested; loadOrders increments it before sending, so the first
     * request after refresh asks for page 1.
     */
    private int page;
    /**
     * The server's total for the filter, 0 until a reply brings a count.
     */
    private int totalCount;
    /**
     * Size of the company list from the last company reply; stays 0 when no list came.
     */
    private int companyCount;

    private AdapterClickListener listener = new AdapterClickListener() {
        @Override
        public void adapterViewClicked(int position, View view, Object data) {
            // A String is the order id to open; copying an order is not offered for union orders.
            if (data instanceof String) {
                // Opens the detail with isUnion set and the company_id taken from the shared union
                // info, started for a result with request code 0.
                Intent intent = new Intent(getActivity(), MOrderDetailActivity.class);
                intent.putExtra("id", data.toString());
                intent.putExtra("isUnion", true);
                intent.putExtra("company_id", MHomeActivity.unionCompanyInfo.getCompany_union_id());
                AppUtils.startFragmentForResult(intent, MUnionOrderFragment.this, 0);
            }
        }

        @Override
        public void valueChange(int position, Object data) {
        }
    };

    /**
     * clientId is sent as client_id with every page request; isReturn switches both the request
     * and the adapter to return orders.
     */
    public static MUnionOrderFragment newInstance(String clientId, boolean isReturn) {
        MUnionOrderFragment fragment = new MUnionOrderFragment();
        Bundle b = new Bundle();
        b.putString("clientID", clientId);
        b.putBoolean("isReturn", isReturn);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_m_union_order, container, false);
        listView = (PullToRefreshListView) view.findViewById(R.id.union_order_list);
        emptyView = (TextView) view.findViewById(R.id.union_order_empty);
        clientId = getArguments().getString("clientID");
        isReturn = getArguments().getBoolean("isReturn");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads with the current filter; the spinner is closed after a fixed 500 ms, not
                // when the reply arrives.
                refresh(filterParams);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.onRefreshComplete();
                    }
                }, 500);
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Stops requests past the last page. With a count of 25, pages 1 to 3 bring 10, 10
                // and 5 rows, and then orderList.size() equals 25. Before the first reply
                // totalCount is 0, so nothing extra loads.
                if (orderList.size() < totalCount) {
                    loadOrders();
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Companies come first, because loadOrders reads the union company id, which the company
        // reply may have to fill.
        loadCompanies();
    }

    /**
     * Reloads from the first page with the given filter (null: none).
     */
    public void refresh(Map<String, String> filter) {
        // Page and list are reset before loadOrders, which increments page to 1.
        filterParams = filter;
        page = 0;
        totalCount = 0;
        orderList.clear();
        // adapter is null until the first order reply, so on the first load there is nothing to
        // notify.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadOrders();
    }

    private void loadCompanies() {
        Map<String, String> param = new HashMap<>();
        param.put("skey", AppUtils.managerSkey);
        Map<String, String> params = new HashMap<>();
        params.put("c", C.ControllerCM);
        params.put("a", C.ActionGetCollaborateList);
        params.put("val", JsonUtils.toJson(param));
        LoadingDialog.show(getContext(), "");
        HttpHelper.sendRequest(this, C.BaseUrl, CODE_COMPANIES, params);
    }

    private void loadOrders() {
        Map<String, String> param = new HashMap<>();
        param.put("skey", AppUtils.managerSkey);
        // Ten rows a page; step and page are sent as text.
        param.put("step", "10");
        // Pre-increment: page 0 becomes 1 for the first request, and the counter advances even if
        // that request fails.
        param.put("page", String.valueOf(++page));
        // Read when the request is sent, so whatever company unionCompanyInfo holds at that moment
        // applies.
        param.put("company_id", MHomeActivity.unionCompanyInfo.getCompany_union_id());
        param.put("client_id", clientId);
        // Filter keys are renamed to the server's, e.g. order_type to status and start_time to
        // begin_date; a key missing from the map is sent as null.
        if (filterParams != null) {
            param.put("search_content", filterParams.get("search_content"));
            param.put("status", filterParams.get("order_type"));
            param.put("pay_status", filterParams.get("pay_status"));
            param.put("begin_date", filterParams.get("start_time"));
            param.put("end_date", filterParams.get("stop_time"));
        }
        Map<String, String> params = new HashMap<>();
        // Orders, or return orders, as in MOrderFragment.
        params.put("c", isReturn ? C.ControllerSYM : C.ControllerOM);
        params.put("a", isReturn ? C.ActionGetReturnOrdersList : C.ActionGetOrdersList);
        params.put("val", JsonUtils.toJson(param));
        LoadingDialog.show(getContext(), "");
        HttpHelper.sendRequest(this, C.BaseUrl, CODE_ORDERS, params);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        if (code == CODE_COMPANIES) {
            UnionCompaniesBean companies = JsonUtils.fromJson(result.toString(), UnionCompaniesBean.class);
            // companyCount changes only when the reply carries a company list; otherwise it keeps
            // its value.
            if (companies != null && companies.getCompany_info() != null) {
                companyCount = companies.getCompany_info().size();
            }
            // Falls back to the first company only when none is chosen yet, so an existing choice
            // is kept.
            if (MHomeActivity.unionCompanyInfo.getCompany_union_id() == null && companyCount > 0) {
                UnionCompaniesBean.companyInfo first = companies.getCompany_info().get(0);
                MHomeActivity.unionCompanyInfo.setCompany_union_id(first.getCompany_id());
                MHomeActivity.unionCompanyInfo.setCompany_union_name(first.getCompany_name());
            }
            // The title is updated only inside MUnionActivity; other hosts just get the list.
            if (getActivity() instanceof MUnionActivity) {
                ((MUnionActivity) getActivity()).updateTitle(
                        MHomeActivity.unionCompanyInfo.getCompany_union_name(), companyCount);
            }
            // Orders load only after the company reply, with the filter kept so far (null on the
            // first start).
            refresh(filterParams);
        } else if (code == CODE_ORDERS) {
            OrderListModel model = JsonUtils.fromJson(result.toString(), OrderListModel.class);
            if (model != null && model.getData() != null && model.getData().getList() != null) {
                // Rows are appended, so the list keeps the order in which pages were requested.
                orderList.addAll(model.getData().getList());
                if (!StringUtils.isEmpty(model.getData().getCount())) {
                    // The count text is parsed as an int, e.g. "25" gives 25; an empty count
                    // leaves the old total in place.
                    totalCount = Integer.valueOf(model.getData().getCount());
                }
            }
            // The first reply builds the adapter over orderList with this fragment's click
            // listener and isReturn; later replies only notify it.
            if (adapter == null) {
                adapter = new MOrderListAdapter(getContext(), orderList, listener, isReturn, false, "");
                listView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
            // The empty text shows whenever no rows are held, e.g. after a refresh whose first
            // page came back empty.
            emptyView.setVisibility(orderList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
    }
}
