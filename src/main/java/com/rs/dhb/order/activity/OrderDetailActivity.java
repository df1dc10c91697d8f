/*
 * Hosts an order's detail screen as a stack of fragments in one container, under a title bar whose
 * back button and favourite toggle belong to the activity. Child fragments ask for navigation by
 * calling onEvent with a flag and a payload. Each flag sets the title, records the page in
 * pageState and pushes a fragment. Back presses pop that stack and then call back(), which uses
 * pageState to restore the parent page's title and state. The favourite toggle sends a request
 * whose result arrives in networkSuccess or networkFailure under request code 552.
 */
package com.rs.dhb.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.config.C;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.me.activity.BudgetDetailFragment;
import com.rs.dhb.me.activity.BudgetPictureDetailFragment;
import com.rs.dhb.me.activity.BudgetPictureListFragment;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends DHBActivity implements
		DataListener,
		NetworkCallback {

	private static final String TAG = "OrderDetailActivity";

	// 物流信息
	private static final int PAGE_SHIPS_INFO = 1;

	// 订单状态
	private static final int PAGE_ORDER_STATUS = 2;

	// 商品清单
	private static final int PAGE_ORDER_GOODS = 3;

	// 发票
	private static final int PAGE_INVOICE = 4;

	// 付款记录
	private static final int PAGE_PAY_RECORD = 5;

	// 出库发货记录
	private static final int PAGE_OUT_STORE = 6;

	// 发货商品清单
	private static final int PAGE_GOODS_SHIPPED = 7;

	// 发货商品清单
	private static final int PAGE_GOODS_BY_NAME = 8;

	// 出库发货的物流信息
	private static final int PAGE_SHIPS_DETAIL = 9;

	// 附件
	private static final int PAGE_EXTRA_FILES = 10;

	// 操作日志
	private static final int PAGE_OPERATE_LOG = 11;

	// 申请退货
	private static final int PAGE_RETURN_GOODS = 12;

	// 确认退货
	private static final int PAGE_CONFIRM_RETURN = 13;

	public static final int REQUEST_CODE_ORDER_FOLLOW = 14;

	// 新增附件
	private static final int PAGE_ADD_EXTRA_FILE = 15;

	// 附件详情
	private static final int PAGE_EXTRA_FILE_DETAIL = 16;

	// 凭证图片列表
	private static final int PAGE_VOUCHER_PICTURES = 17;

	// 凭证图片详情
	private static final int PAGE_PICTURE_DETAIL = 18;

	// 预算详情
	private static final int PAGE_BUDGET_DETAIL = 19;

	@BindView(R.id.order_detail_sch)
	TextView navTitleV;

	// 操作右边键，收藏按钮
	@BindView(R.id.order_detail_right)
	TextView likeV;

	@BindView(R.id.order_detail_back)
	ImageButton backBtn;

	private String orderId;

	private String fromSource;

	/**
	 * Static, so every instance of this activity shares it; onCreate resets it to 0, the value
	 * that means the order home page is showing.
	 */
	private static int pageState = 0;

    /**
     * ButterKnife.bind must run after setContentView, because the bound views are looked up in the
     * inflated layout, and before the listeners below use backBtn and likeV.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_order_detail);

		ButterKnife.bind(this);

		// The "from" extra decides what back does on the home page: an empty value finishes
		// directly, anything else goes through back(), which opens HomeActivity for "push".
		fromSource = getIntent().getStringExtra("from");

		pageState = 0;

		orderId = getIntent().getStringExtra("orderid");

		// The home fragment replaces the container without a back stack entry, so later back stack
		// counts include only pages pushed through onEvent.
		showFragment(OrderDetailFragment.newInstance(orderId), true);

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (pageState == 0) {
				    if(!StringUtils.isEmpty(fromSource)){
                        back();
                    }else {
                        finish();
                    }
				} else {
					// popBackStack is asynchronous, so back() still sees the popped entry in the
					// count; that is why back() treats a count of 1 as returning home.
					getSupportFragmentManager().popBackStack();
					back();
				}
			}
		});

		likeV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				followOrder();
			}
		});
	}

	public void setNavTitle(String navTitle) {
		navTitleV.setText(navTitle);
	}

	/** 收藏 **/
	private void followOrder() {
        LoadingDialog.show(this, "加载中...");

		String url = C.BaseUrl;

		// The session key and order id travel as one JSON string under "val", while "c" and "a"
		// select the server action.
		Map<String, String> likeParams = new HashMap<String, String>();
		likeParams.put("skey", AppUtils.skey);
		likeParams.put("orders_id", orderId);

		Map<String, String> params = new HashMap<String, String>();
		params.put("c", "DingHuo");
		params.put("a", "followOrder");
		params.put("val", JsonUtils.toJson(likeParams));

		// Request code 552 is the value networkSuccess and networkFailure switch on to recognise
		// this call.
		HttpHelper.sendRequest(this, url, 552, params);
	}

	/**
	 * Home pages replace the container content; other pages are added on top of the current
	 * fragment with slide animations and a back stack entry, so the page beneath stays attached
	 * and popping reveals it again.
	 */
	private void showFragment(Fragment fragment, boolean isHome) {
		if (isHome) {
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.order_detail_l, fragment).commit();
		} else {
			getSupportFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.in_from_right,
							R.anim.out_to_left, R.anim.in_from_left,
							R.anim.out_to_right)
					.add(R.id.order_detail_l, fragment).addToBackStack("back")
					.commit();
		}
	}

	/**
	 * Reports this screen to the analytics agent as a page on each resume and pause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("OrderDetailActivity");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("OrderDetailActivity");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	/**
	 * Called by child fragments with a flag that picks the next page and obj as its payload;
	 * orientation is not read. Each case casts obj to the type its fragment needs, so a payload of
	 * another type fails with ClassCastException. A flag that matches no case adds no page but
	 * still hides the favourite button.
	 */
	@Override
	public void onEvent(int flag, int orientation, Object obj) {
		Fragment fragment = null;

		switch (flag) {

		// 物流信息-主页面
		case 100:
			setNavTitle("物流信息");
			pageState = PAGE_SHIPS_INFO;
			fragment = new ShipsInfoFragment((OrderDetailResult.OrderShipsList) obj);
			showFragment(fragment, false);
			break;

		// 订单状态-主页面
		case 101:
			setNavTitle("订单状态");
			pageState = PAGE_ORDER_STATUS;
			fragment = new OrderStatusFragment((Map) obj);
			showFragment(fragment, false);
			break;

		// 商品清单--下单商品清单
		case 102:
			setNavTitle("商品清单");
			pageState = PAGE_ORDER_GOODS;
			fragment = new OrderGoodsFragment(true, obj.toString(), null);
			showFragment(fragment, false);
			break;

		// 发票
		case 103:
			pageState = PAGE_INVOICE;
			fragment = new InvoiceFragment((OrderDetailResult.OrderInvoice) obj);
			showFragment(fragment, false);
			break;

		// 付款记录
		case 104:
			setNavTitle("付款记录");
			pageState = PAGE_PAY_RECORD;
			fragment = new PayRecordFragment(this, (Map) obj);
			showFragment(fragment, false);
			break;

		// 出库发货记录-主页面
		case 105:
			setNavTitle("出库发货记录");
			pageState = PAGE_OUT_STORE;
			fragment = OutStoreFragment.newInstance(obj.toString());
			showFragment(fragment, false);
			break;

		// 出库发货记录-点出库发货记录中的商品清单-商品清单
		case 405:
			setNavTitle("商品清单");
			pageState = PAGE_GOODS_SHIPPED;

			List shipGoods = (List) obj;
			fragment = new OrderGoodsFragment(false, shipGoods);
			showFragment(fragment, false);

			break;

		// 出库发货记录-点出库发货记录中的商品清单-商品清单
		case 407:
			setNavTitle("商品清单");
			pageState = PAGE_GOODS_BY_NAME;
			String mapKey = obj.toString();
			fragment = new OrderGoodsFragment(false, null, mapKey);
			showFragment(fragment, false);
			break;

		// 出库发货记录-点出库发货记录中的物流信息-某一发货物流信息
		case 406:
			setNavTitle("物流信息");
			pageState = PAGE_SHIPS_DETAIL;
			// Flags 100 and 406 both open ShipsInfoFragment with a shipment object and differ only
			// in pageState: back() returns home from PAGE_SHIPS_INFO through the count check and
			// to the out-store record from PAGE_SHIPS_DETAIL.
			OrderDetailResult.OrderShipsList ship = (OrderDetailResult.OrderShipsList) obj;
			fragment = new ShipsInfoFragment(ship);
			showFragment(fragment, false);
			break;

		// 附件
		case 106:
			setNavTitle("附件");
			pageState = PAGE_EXTRA_FILES;
			fragment = OrderExtraFileFragment.newInstance(obj.toString(), false);
			showFragment(fragment, false);
			break;

		// 操作日志
		case 107:
			setNavTitle("操作日志");
			pageState = PAGE_OPERATE_LOG;
			List operateLogs = (List) obj;
			fragment = new OperateLogFragment(operateLogs);
			showFragment(fragment, false);
			break;

		// 申请退货
		case 108:
			setNavTitle("退货");
			pageState = PAGE_RETURN_GOODS;
			// The payload must be a String array with at least two entries, passed in order to the
			// return page.
			String[] returnGoodsParam = (String[]) obj;
			fragment = ReturnGoodsFragment.newInstance(returnGoodsParam[0],
					returnGoodsParam[1]);
			showFragment(fragment, false);
			break;

		// 确认退货
		case 300:
			setNavTitle("确认退货");
			pageState = PAGE_CONFIRM_RETURN;
			fragment = new ReOkReturnGoodsFragment(obj);
			showFragment(fragment, false);
			break;

		//添加附件
		case 909:
			setNavTitle("新增附件");
			pageState = PAGE_ADD_EXTRA_FILE;
			String[] fileParams = (String[]) obj;
			// The first entry must be numeric text, or Integer.parseInt throws
			// NumberFormatException.
			fragment = OrderUpdateFragment.newInstance(Integer.parseInt(fileParams[0]), fileParams[1]);
			showFragment(fragment, false);
			break;

		//附件详情
		case 910:
			setNavTitle("附件详情");
			pageState = PAGE_EXTRA_FILE_DETAIL;
			String attachments = obj.toString();
			fragment = ShowExtraFragment.newInstance(attachments);
			showFragment(fragment, false);
			break;

		//凭证图片-预算详情
		case 111:
			List attachmentses = (List) obj;
			setNavTitle("凭证图片");
			pageState = PAGE_VOUCHER_PICTURES;
			fragment = new BudgetPictureListFragment(attachmentses, false);
			showFragment(fragment, false);
			break;

		//预算详情-凭证图片详情
		case 222:
			setNavTitle("图片详情");
			pageState = PAGE_PICTURE_DETAIL;
			fragment = BudgetPictureDetailFragment.newInstance(obj.toString());
			showFragment(fragment, false);
			break;

			//预算详情
		case 900:
			String budgetId = obj.toString();
			pageState = PAGE_BUDGET_DETAIL;
			setNavTitle("详情");
			BudgetDetailFragment budgetDetailFragment = BudgetDetailFragment.newInstance(budgetId, 0);
			// This lets the budget detail page call back into onEvent on this activity.
			budgetDetailFragment.setListener(this);
			fragment = budgetDetailFragment;
			showFragment(fragment, false);
			break;
		}

		// The favourite button is shown only on the home page; back() makes it visible again when
		// the count check returns there.
		likeV.setVisibility(View.GONE);
	}

	/**
	 * Call after a page has been popped, or on the home page, to bring the title bar and pageState
	 * in line with the page now visible.
	 */
	@SuppressLint("RestrictedApi")
	private void back() {
        // For pushes, back on the home page starts HomeActivity and finishes this activity, but
        // the back stack bookkeeping below still runs. A subpage goes back to the home page.
        if(pageState == 0 && fromSource!=null&&fromSource.equals("push")){
	        Intent intent = new Intent(this, HomeActivity.class);
	        AppUtils.startActivityWithSlide(intent, this);
	        finish();
        }
		// Example: home, then flag 105 pushes entry 1 and flag 405 pushes entry 2. The first back
		// leaves the count at 2 here, so the switch maps PAGE_GOODS_SHIPPED to PAGE_OUT_STORE. The
		// second back sees 1 and restores the home title and favourite button.
		if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
			setNavTitle("订单详情");
			likeV.setVisibility(View.VISIBLE);
			pageState = 0;
		} else {
			// Each case maps a nested page to the page that opened it; pages opened straight from
			// home are handled by the count check above.
			switch (pageState) {
			case PAGE_GOODS_SHIPPED:
				setNavTitle("出库发货记录");
				pageState = PAGE_OUT_STORE;
				break;

			case PAGE_GOODS_BY_NAME:
			case PAGE_SHIPS_DETAIL:
				setNavTitle("出库发货记录");
				pageState = PAGE_OUT_STORE;
				break;

			//新增附件、附件详情-->附件
			case PAGE_ADD_EXTRA_FILE:
			case PAGE_EXTRA_FILE_DETAIL:
				setNavTitle("附件");
				pageState = PAGE_EXTRA_FILES;
				break;

			//确认退货-->退货
			case PAGE_CONFIRM_RETURN:
				setNavTitle("退货");
				pageState = PAGE_RETURN_GOODS;

				// The return page stays attached under the confirm page because pages are added,
				// not replaced, so its loading flag is cleared directly on the first
				// ReturnGoodsFragment found.
				for(Fragment f : getSupportFragmentManager().getFragments()){
					if(f instanceof ReturnGoodsFragment){
						ReturnGoodsFragment returnGoodsFragment = (ReturnGoodsFragment) f;
						returnGoodsFragment.setLoading(false);
						break;
					}
				}

				break;

			//图片详情-->凭证图片
			case PAGE_PICTURE_DETAIL:
				pageState = PAGE_VOUCHER_PICTURES;
				setNavTitle("凭证图片");
				break;

			//凭证图片-->预算详情
			case PAGE_VOUCHER_PICTURES:
				setNavTitle("详情");
				pageState = PAGE_BUDGET_DETAIL;
				break;

			//预算详情-->付款记录
			case PAGE_BUDGET_DETAIL:
				setNavTitle("付款记录");
				pageState = PAGE_PAY_RECORD;
				break;

			default:
				break;

			}
		}
	}

	/**
	 * Mirrors the title bar back button; returning true consumes the back key, so the default
	 * handling does not also finish the activity.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (pageState == 0) {
				if(!StringUtils.isEmpty(fromSource)){
					back();
				}else {
					finish();
				}
			} else {
				getSupportFragmentManager().popBackStack();

				back();
			}

			return true;
		}

		return super.onKeyUp(keyCode, event);
	}

	public void onContainerClick(View v) {
	}

	public void setLikeText(String likeStr) {
		likeV.setText(likeStr);
	}

	@Override
	public void networkSuccess(int requestCode, Object obj) {
		switch (requestCode) {
		case 552:
			// The label is flipped from its current text, not from the response: "已收藏"
			// (favourited) becomes "收藏" and any other text becomes "已收藏"; an empty label is left
			// as it is and no toast appears.
			String likeStr = likeV.getText().toString();

			if (!StringUtils.isEmpty(likeStr)) {
				if (likeStr.equals("已收藏")) {
					likeV.setText("收藏");
					MessageUtils.showToast(getApplicationContext(), "取消收藏");
				} else {
					likeV.setText("已收藏");
					MessageUtils.showToast(getApplicationContext(), "收藏成功");
				}
			}

			break;
		}
	}

	@Override
	public void networkFailure(int requestCode, Object obj) {
		switch (requestCode) {
		case 552:
			MessageUtils.showToast(getApplicationContext(), "收藏失败");
			break;
		}
	}
}
