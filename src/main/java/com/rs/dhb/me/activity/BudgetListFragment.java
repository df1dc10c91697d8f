/*
 * Loads the money account entries into a list and lets the user narrow them with a filter. Every
 * request goes through send, which adds the skey and wraps the values as a DingHuo call.
 * networkSuccess splits on the request code, sending filter options to showFilterDialog and
 * anything else to the list. The chosen filter is held in filterParams, added to each later list
 * load and handed back to the dialog as its current choice.
 */
package com.rs.dhb.me.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.BudgetListAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.config.C;
import com.rs.dhb.me.bean.BudgetFilterResult;
import com.rs.dhb.me.bean.BudgetListResult;
import com.rs.dhb.me.bean.PaymentFilterResult;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.view.PaymentFilterDialog;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The money account's entries (DingHuo/myFinance, 612), grouped by month. A tap reports the
 * entry's deposit_id to the listener as action 8; the title bar's right button (onRightClick)
 * opens the filter, whose options (DingHuo/myFinanceScreening, 613) are cached in pref
 * "budgetFilter".
 */
public class BudgetListFragment extends DHBFragment implements NetworkCallback {
    public static final int ACTION_ITEM_CLICK = 8;
    private static final String TAG = "BudgetListFragment";

    private ListView listV;
    private View noDataLayout;
    private BudgetListAdapter adapter;
    private DataListener listener;
    /**
     * Null until the first list reply; after that, the same list object is refilled so the
     * adapter, which holds it, sees the change.
     */
    private List<BudgetListResult.BudgetList> budgetList;
    /**
     * Null means no filter; it is set only from the dialog's callback.
     */
    private Map<String, String> filterParams;

    private AdapterClickListener itemListener = new AdapterClickListener() {
        @Override
        public void valueChange(int position, Object obj) { }

        @Override
        public void adapterViewClicked(int position, View view, Object obj) {
            if (listener != null) {
                listener.onEvent(ACTION_ITEM_CLICK, position, obj);
            }
        }
    };

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_payment_list, null);
        listV = (ListView) view.findViewById(R.id.fmg_budget_list);
        noDataLayout = view.findViewById(R.id.fmg_budget_list_no_data);
        ((TextView) view.findViewById(R.id.load_f_tips)).setText("无相关收支明细");
        loadBudgets();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private void loadBudgets() {
        Map<String, String> val = new HashMap<>();
        // The filter values are copied into a fresh map, so the skey that send adds never lands in
        // filterParams.
        if (filterParams != null) {
            val.putAll(filterParams);
        }
        send("myFinance", val, 612);
    }

    private void send(String action, Map<String, String> val, int code) {
        LoadingDialog.show(getContext(), "加载中...");
        // skey is put after the other values, so it wins over any value under the same key.
        val.put("skey", AppUtils.skey);
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", action);
        params.put("val", JsonUtils.toJson(val));
        HttpHelper.request(this, C.BaseUrl, code, params);
    }

    public void onRightClick() {
        String filter = PrefUtils.getString(getContext(), "budgetFilter");
        // With no cached options, the filter is fetched first and the dialog opens from the 613
        // reply; otherwise it opens at once from the cache.
        if (StringUtils.isEmpty(filter)) {
            send("myFinanceScreening", new HashMap<String, String>(), 613);
        } else {
            showFilterDialog(filter);
        }
    }

    private void showFilterDialog(String dataJson) {
        // Saving here caches the options on the first fetch; text that came from the cache is
        // saved again unchanged.
        PrefUtils.putString(getContext(), "budgetFilter", dataJson);
        BudgetFilterResult.BudgetFilterData data = JsonUtils.fromJson(dataJson, BudgetFilterResult.class).getData();
        List<PaymentFilterResult.FilterGroup> groups = new ArrayList<>();
        // Two groups are built from the reply: income/expense type and method, shown in this
        // order.
        groups.add(new PaymentFilterResult.FilterGroup("收支类型", "incexp_id", toOptions(data.getIncexp_id())));
        groups.add(new PaymentFilterResult.FilterGroup("方式", "type_id", toOptions(data.getType_id())));
        PaymentFilterDialog dialog = new PaymentFilterDialog(groups, new ActionCallback() {
            @Override
            public void callBack(int actionId, Object obj) {
                // The dialog's result replaces the whole filter, and then the list reloads with
                // it.
                filterParams = (Map<String, String>) obj;
                loadBudgets();
            }
        }, filterParams, getContext(), R.style.Translucent_NoTitle);
        dialog.setAnimationStyle(R.style.dialog_anim);
        dialog.show();
    }

    private List<PaymentFilterResult.FilterOption> toOptions(List<BudgetFilterResult.BudgetFilterType> types) {
        List<PaymentFilterResult.FilterOption> options = new ArrayList<>();
        // Options keep the server's order, and each pairs the shown name with its value.
        for (BudgetFilterResult.BudgetFilterType type : types) {
            options.add(new PaymentFilterResult.FilterOption(type.getName(), type.getValue()));
        }
        return options;
    }

    @Override
    public void networkSuccess(int requestCode, Object obj) {
        // 613 is the filter options reply; every other code is taken as a list reply.
        if (requestCode == 613) {
            showFilterDialog(obj.toString());
            return;
        }
        BudgetListResult result = JsonUtils.fromJson(obj.toString(), BudgetListResult.class);
        // A reply with no parsable result, no data or no list counts as an empty list, so the
        // no-data view shows.
        List<BudgetListResult.BudgetList> list = result == null || result.getData() == null
                || result.getData().getList() == null ? new ArrayList<BudgetListResult.BudgetList>()
                : BudgetListResult.setShow(result.getData().getList());
        if (budgetList == null) {
            budgetList = list;
            adapter = new BudgetListAdapter(getContext().getApplicationContext(), budgetList, itemListener);
            listV.setAdapter(adapter);
        } else {
            budgetList.clear();
            budgetList.addAll(list);
            adapter.notifyDataSetChanged();
        }
        // Exactly one of the list and the no-data layout is visible.
        listV.setVisibility(budgetList.isEmpty() ? View.GONE : View.VISIBLE);
        noDataLayout.setVisibility(budgetList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void networkFailure(int requestCode, Object msg) {
    }
}
