/*
 * Pages the seller's goods from the server into goodsList and shows them through the inner
 * GoodsAdapter. refresh resets the page counter, the total and the list, and then loadGoods asks
 * for the next page. networkSuccess appends each reply and stores the total, and scrolling to the
 * last row asks again while fewer goods are held than the total. page is raised before each
 * request, so the first request after a refresh asks for page 1.
 */
package rs.dhb.manager.goods.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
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

import rs.dhb.manager.goods.model.MGoodsListResult;
import rs.dhb.manager.home.activity.MHomeActivity;

/**
 * The seller's goods, ten a page: name, number, price per base unit. For the union screen
 * (isUnion) only the goods of the union company chosen for goods
 * (MHomeActivity.unionCompanyInfo; none chosen: all goods).
 */
public class MGoodsFragment extends DHBFragment implements NetworkCallback {

    private static final int CODE_GOODS = 1201;

    private PullToRefreshListView listView;
    private TextView emptyView;
    private boolean isUnion;
    /**
     * Holds the last page requested, not the last page received, and it rises even when the
     * request gets no reply.
     */
    private int page;
    /**
     * Starts at 0, so no further page is asked for until a reply has set the total.
     */
    private int totalCount;
    private List<MGoodsListResult.MGoods> goodsList = new ArrayList<>();
    private GoodsAdapter adapter = new GoodsAdapter();

    public static MGoodsFragment newInstance(boolean isUnion) {
        MGoodsFragment fragment = new MGoodsFragment();
        Bundle b = new Bundle();
        b.putBoolean("isUnion", isUnion);
        fragment.setArguments(b);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_m_goods, container, false);
        isUnion = getArguments().getBoolean("isUnion");
        listView = (PullToRefreshListView) view.findViewById(R.id.goods_list);
        emptyView = (TextView) view.findViewById(R.id.goods_empty);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
                // The pull indicator closes after a fixed half second rather than when the reply
                // arrives, so it can close before the list has loaded.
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
                // With 25 goods in total and pages of 10, the list grows to 10, then 20, then 25
                // rows, and once it holds 25 no more requests are made.
                if (goodsList.size() < totalCount) {
                    loadGoods();
                }
            }
        });
        refresh();
        return view;
    }

    /** Reloads from the first page. */
    public void refresh() {
        page = 0;
        totalCount = 0;
        goodsList.clear();
        // Notifying right after the clear stops the list from drawing rows that are no longer in
        // goodsList.
        adapter.notifyDataSetChanged();
        loadGoods();
    }

    private void loadGoods() {
        Map<String, String> param = new HashMap<>();
        param.put("skey", AppUtils.managerSkey);
        param.put("step", "10");
        // The pre-increment means the first call after refresh sends "1", the next "2", and so on.
        param.put("page", String.valueOf(++page));
        if (isUnion) {
            // Without a company (全部商品) the goods of the whole union.
            param.put("is_union", "T");
            // The id comes from the shared MHomeActivity.unionCompanyInfo, so this list follows
            // whichever union company was last chosen for goods.
            param.put("company_id", MHomeActivity.unionCompanyInfo.getCompany_union_goods_id());
        }
        Map<String, String> params = new HashMap<>();
        params.put("c", C.COntrollerGM);
        params.put("a", C.ActionGL);
        params.put("val", JsonUtils.toJson(param));
        LoadingDialog.show(getContext(), "");
        HttpHelper.sendRequest(this, C.BaseUrl, CODE_GOODS, params);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        if (code == CODE_GOODS) {
            MGoodsListResult goods = JsonUtils.fromJson(result.toString(), MGoodsListResult.class);
            // A reply with no data or no list adds nothing, but it still redraws the list and
            // updates the empty text.
            if (goods != null && goods.getData() != null && goods.getData().getList() != null) {
                goodsList.addAll(goods.getData().getList());
                if (!StringUtils.isEmpty(goods.getData().getCount())) {
                    // The count must be decimal digits, because Integer.valueOf reads it. An empty
                    // or null count leaves the previous total in place.
                    totalCount = Integer.valueOf(goods.getData().getCount());
                }
            }
            adapter.notifyDataSetChanged();
            // The empty text appears only once a reply has arrived, never while the first page is
            // still loading.
            emptyView.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
    }

    private class GoodsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_m_goods, parent, false);
            }
            MGoodsListResult.MGoods item = goodsList.get(position);
            ((TextView) convertView.findViewById(R.id.goods_name)).setText(item.getGoods_name());
            ((TextView) convertView.findViewById(R.id.goods_num)).setText(item.getGoods_num());
            // Without a base unit the price shows alone, as in "¥8"; with one it shows as
            // "¥8/box".
            String unit = item.getBase_units() == null ? "" : "/" + item.getBase_units();
            ((TextView) convertView.findViewById(R.id.goods_price)).setText("¥" + item.getWhole_price() + unit);
            return convertView;
        }
    }
}
