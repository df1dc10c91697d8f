/*
 * Shows the user's payment records from the server and lets them narrow the list with a filter
 * dialog. onCreateView binds the views and calls loadPayments. The reply arrives in networkSuccess
 * under task 610, is copied into paymentList and drawn by refreshList. A failed load shows the
 * failure panel instead. openFilter reuses filter options stored in preferences, or fetches them
 * as task 611; showFilterDialog then opens a dialog whose callback stores the chosen filterParams
 * and reloads. Item taps go to the DataListener given to setActionHandler, so that must be set
 * before the first tap.
 */
package com.rs.dhb.me.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.AdapterClickListener;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.PaymentListAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.config.C;
import com.rs.dhb.me.bean.PaymentFilterResult;
import com.rs.dhb.me.bean.PaymentListResult;
import com.rs.dhb.view.PaymentFilterDialog;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentListFragment extends DHBFragment implements NetworkCallback {
	/**
	 * Event code sent to the action handler when a row is tapped, together with the row position
	 * and the row's item object.
	 */
	public static final int ACTION_ITEM_CLICK = 9;
	private static final String TAG = "PaymentListFragment";
	@BindView(R.id.fmg_budget_list)
	ListView listV;
	@BindView(R.id.load_f_tips)
	TextView failureTipsV;
	@BindView(R.id.fmg_budget_list_no_data)
	LinearLayout failLoadLayout;
	private BaseAdapter adapter;
	private DataListener actionHandler;
	private List<PaymentListResult.PaymentList> paymentList;
	/**
	 * Fields chosen in the filter dialog. They are merged into every load request and handed back
	 * to the dialog when it is next opened.
	 */
	private Map<String, String> filterParams;
	/**
	 * Forwards only row clicks; value changes are ignored. setActionHandler must have been called
	 * before the first click, since actionHandler is used without a check.
	 */
	private AdapterClickListener itemListener = new AdapterClickListener() {
		@Override
		public void valueChange(int position, Object obj) { }
		
		@Override
		public void adapterViewClicked(int position, View view, Object obj) {
			actionHandler.onEvent(ACTION_ITEM_CLICK, position, obj);
		}
	};
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fgm_payment_list, null);
		ButterKnife.bind(this, view);
		// The load starts as soon as the views are bound; its result comes back later through
		// networkSuccess or networkFailure.
		loadPayments();
		return view;
	}
	
	@Override
	public void onResume () {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}
	
	@Override
	public void onPause () {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}
	
	public void setActionHandler (DataListener actionHandler) {
		this.actionHandler = actionHandler;
	}
	
	private void loadPayments() {
		LoadingDialog.show(getContext(), "加载中...");
		String url = C.BaseUrl;
		Map<String, String> ps = new HashMap<>();
		ps.put("skey", AppUtils.skey);
		// Filter entries are added after skey, so they can add fields but a filter key named skey
		// would replace it; with no filter, val holds only skey.
		if (filterParams != null && filterParams.size() > 0) {
			ps.putAll(filterParams);
		}
		Map<String, String> param = new HashMap<>();
		param.put("c", "DingHuo");
		param.put("a", "myFinancePayinfo");
		// The controller and action names go as plain parameters, and the actual arguments travel
		// as one JSON string under "val".
		param.put("val", JsonUtils.toJson(ps));
		// Task id 610 lets networkSuccess and networkFailure tell this reply apart from the
		// filter-options request, 611.
		HttpHelper.request(this, url, 610, param);
	}

	private void refreshList() {
		// The adapter is built once around the current list object. Later loads refill that same
		// object in networkSuccess, so notifyDataSetChanged is enough to show them.
		if (adapter == null) {
			adapter = new PaymentListAdapter(getContext().getApplicationContext(), paymentList, itemListener);
			listV.setAdapter(adapter);
		} else
			adapter.notifyDataSetChanged();
		
		// A missing or empty list hides the ListView and reuses the failure panel with a "no
		// related payment records" message.
		if (paymentList == null || paymentList.size() == 0) {
			listV.setVisibility(View.GONE);
			failLoadLayout.setVisibility(View.VISIBLE);
			failureTipsV.setText("无相关支付记录");
		} else {
			listV.setVisibility(View.VISIBLE);
			failLoadLayout.setVisibility(View.GONE);
		}
	}

	// Filter options are cached; they are fetched only when nothing is stored yet
	public void openFilter() {
		String filter = PrefUtils.getString(getContext().getApplicationContext(), "paymentrecordFilter");
		if (StringUtils.isEmpty(filter)) {
			LoadingDialog.show(getContext(), "加载中...");
			String url = C.BaseUrl;
			Map<String, String> ps = new HashMap<>();
			ps.put("skey", AppUtils.skey);
			Map<String, String> param = new HashMap<>();
			param.put("c", "DingHuo");
			param.put("a", "myPayinfoScreening");
			param.put("val", JsonUtils.toJson(ps));
			HttpHelper.request(this, url, 611, param);
		} else {
			showFilterDialog(filter);
		}
	}

	private void showFilterDialog (String dataJson) {
		// Writing the JSON here is what fills the cache openFilter checks, so a later call skips
		// the 611 request; a cached value is simply written again.
		PrefUtils.putString(getContext(), "paymentrecordFilter", dataJson);
		PaymentFilterResult pfr = JsonUtils.fromJson(dataJson, PaymentFilterResult.class);
		PaymentFilterDialog dialog = new PaymentFilterDialog(pfr.getData(), filterCallback, this.filterParams, getContext(), R.style.Translucent_NoTitle);
		dialog.setAnimationStyle(R.style.dialog_anim);
		dialog.show();
	}

	private ActionCallback filterCallback = new ActionCallback() {
		@Override
		public void callBack(int actionId, Object obj) {
			// The dialog is expected to return a Map<String, String>; the cast is unchecked.
			filterParams = (Map<String, String>) obj;
			// A reload happens only after a first load has produced a list; before that, the new
			// filter is only kept for the next loadPayments call.
			if (paymentList != null) {
				paymentList.clear();
				loadPayments();
			}
		}
	};

	@Override
	public void networkSuccess(int taskId, Object obj) {
		PaymentListResult plr;
		switch (taskId) {
			case 610:
				plr = JsonUtils.fromJson(obj.toString(), PaymentListResult.class);
				// Refilling the existing list in place keeps the adapter's reference valid; only
				// the first successful load assigns a new list.
				if (paymentList != null) {
					paymentList.clear();
					paymentList.addAll(PaymentListResult.setShow(plr.getData().getList()));
				} else paymentList = PaymentListResult.setShow(plr.getData().getList());
				
				refreshList();
				break;
			case 611:
				LoadingDialog.dismiss();
				showFilterDialog(obj.toString());
				break;
		}
	}

	@Override
	public void networkFailure(int taskId, Object msg) {
		switch (taskId) {
			case 610:
				// A failed load shows the failure panel instead of a blank screen.
				listV.setVisibility(View.GONE);
				failLoadLayout.setVisibility(View.VISIBLE);
				failureTipsV.setText("加载失败");
				break;
			case 611:
				// A failed filter-options fetch only shows a toast; the list and any current
				// filter stay unchanged.
				MessageUtils.showToast(getContext(), "加载失败");
				break;
		}
	}

}
