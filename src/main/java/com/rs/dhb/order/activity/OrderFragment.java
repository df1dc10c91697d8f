/*
 * Keeps one growing list of the buyer's orders, filled page by page. load records the page and
 * raises loading, then posts with the page number itself as the request code. networkSuccess reads
 * that code back: it clears the list for page 1, appends the rows, and judges from the row count
 * whether more pages exist. The scroll listener, onHiddenChanged and the search result all call
 * load. The loading and end flags stop the scroll listener from asking twice or past the last
 * page.
 */
package com.rs.dhb.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.OrderListViewAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.order.model.SimpleOrderItem;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order tab of the buyer home: the buyer's orders (DingHuo/ordersList), 10 a page, the next page
 * asked for at the list's end; loaded again whenever the tab is shown. A tap, or its pay button,
 * opens the order. The search bar opens OrderSearchActivity; its term filters the list.
 */
public class OrderFragment extends DHBFragment implements NetworkCallback {

    private static final int REQUEST_SEARCH = 1;

    private final List<SimpleOrderItem.OrderData> orders = new ArrayList<>();
    private TextView searchV;
    private OrderListViewAdapter adapter;
    private View emptyView;
    /**
     * Last page asked for; the next scroll load asks for page + 1.
     */
    private int page;
    /**
     * True from load until either callback runs; scroll loads wait meanwhile.
     */
    private boolean loading;
    /**
     * Set when a reply brings fewer than 10 rows; recomputed on every successful reply.
     */
    private boolean end;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_order_list, container, false);
        emptyView = view.findViewById(R.id.order_empty);
        ListView list = (ListView) view.findViewById(R.id.order_list);
        adapter = new OrderListViewAdapter(getActivity(), orders, new AdapterClickListener() {
            @Override
            public void adapterViewClicked(int position, View v, Object data) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The adapter may hand back a whole order row or just its id string; both become
                // the orderid extra.
                intent.putExtra("orderid", data instanceof SimpleOrderItem.OrderData
                        ? ((SimpleOrderItem.OrderData) data).getOrders_id() : (String) data);
                startActivity(intent);
            }

            @Override
            public void valueChange(int position, Object data) {
            }
        });
        list.setAdapter(adapter);
        searchV = (TextView) view.findViewById(R.id.order_search);
        searchV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), OrderSearchActivity.class), REQUEST_SEARCH);
            }
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires once the last row is visible: first 5, visible 5, total 10 gives 10 >= 10
                // and asks for the next page. total > 0 keeps the empty list from triggering a
                // load.
                if (total > 0 && first + visible >= total && !loading && !end) {
                    load(page + 1);
                }
            }
        });
        // Page one is loaded at once with whatever text the search view holds.
        load(1);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again restarts from page one; the old rows are replaced when that reply
        // arrives.
        if (!hidden) {
            load(1);
        }
    }

    /** OrderSearchActivity hands back the term in "search"; the list then holds the orders matching it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            // The term lives in the search view, which load reads each time, so later pages keep
            // the same filter.
            searchV.setText(data.getStringExtra("search"));
            load(1);
        }
    }

    private void load(int page) {
        this.page = page;
        loading = true;
        Map<String, String> params = new HashMap<>();
        params.put("skey", AppUtils.skey);
        // The step of 10 must match the 10 networkSuccess uses to detect the last page.
        params.put("step", "10");
        params.put("page", String.valueOf(page));
        params.put("search_content", searchV.getText().toString());
        Map<String, String> map = new HashMap<>();
        map.put("c", "DingHuo");
        map.put("a", "ordersList");
        map.put("val", JsonUtils.toJson(params));
        // The page number doubles as the request code, so the reply knows which page it answers.
        HttpHelper.request(this, C.BaseUrl, page, map);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        loading = false;
        SimpleOrderItem item = JsonUtils.fromJson(result.toString(), SimpleOrderItem.class);
        List<SimpleOrderItem.OrderData> list = item == null || item.getData() == null
                ? null : item.getData().getList();
        // Page one replaces the list and later pages append. A reply for page 3 with 4 rows
        // appends them and sets end.
        if (code == 1) {
            orders.clear();
        }
        end = list == null || list.size() < 10;
        if (list != null) {
            orders.addAll(list);
        }
        adapter.buildOrderMap();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void networkFailure(int code, Object result) {
        // Clearing loading lets scrolling start another load; the rows already shown stay.
        loading = false;
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
