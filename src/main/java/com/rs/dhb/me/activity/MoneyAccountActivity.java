/*
 * Hosts the money-account screens in one frame layout, switching fragments when they report
 * actions through onEvent and keeping the header title and right button matched to the screen
 * shown. titleStack follows the fragment back stack: the first screen's title sits at index 0, and
 * each screen pushed above it adds one title, so the back handler can read the title of the screen
 * it returns to. Launch extras pick the first screen. Leaving writes the account value to
 * preferences, and after a push launch it opens the home screen.
 */
package com.rs.dhb.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.pay.activity.OfflinePayFragment;
import com.rs.dhb.pay.activity.PayMethodChoiceActivity;
import com.rs.dhb.pay.model.PayMethodsResult;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.text.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MoneyAccountActivity extends DHBActivity implements View.OnClickListener,DataListener {

	private static final String TAG = "MoneyAccountActivity";

	/**
	 * Static, so every instance of this activity shares it; only showFragment sets and reads it,
	 * and the value 5 is the one that shows the right button.
	 */
	private static int currentMode = 0;    //当前界面模式，为5时显示右侧按钮

	@BindView(R.id.m_account_title)TextView titleV;
	@BindView(R.id.m_account_right)TextView rightV;
	@BindView(R.id.m_account_back)ImageButton backBtn;


	private String account;
	private String from;
	/**
	 * One title per shown screen. While it stays in step with the fragment back stack, its size is
	 * the back-stack entry count plus one, and the back handler depends on that.
	 */
	private List<String> titleStack;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_money_account);
		ButterKnife.bind(this);

		initViews();
		readIntentExtras();
		initRightButton();

		// A null or empty from opens the account screen; any other value opens the income/expense
		// list first, and only "push" also changes what happens on exit.
		if (StringUtils.isEmpty(from)) {
			//默认进入账户界面
			MoneyAccountFragment accountFragment = MoneyAccountFragment.newInstance(account);
			accountFragment.setListener(this);
			showFragment(accountFragment, true, 1, "资金账户");
		} else {
			//否则进入收支明细界面
			BudgetListFragment budgetListFragment = new BudgetListFragment();
			budgetListFragment.setListener(this);
			showFragment(budgetListFragment, true, 5, "收支明细");
		}
	}

	private void initViews() {
		backBtn.setOnClickListener(this);
		titleStack = new ArrayList<>();
	}

	private void initRightButton() {
		rightV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Earlier screens stay attached under later ones (they are added, not replaced),
				// so this list can hold several fragments. When both list types are present, the
				// budget list gets the click because it is checked first below; when neither is
				// present, the click does nothing.
				List<Fragment> fragments = getSupportFragmentManager().getFragments();

				BudgetListFragment budgetListFragment = null;
				PaymentListFragment paymentListFragment = null;

				for (Fragment fragment:fragments) {
					if(fragment instanceof BudgetListFragment){
						budgetListFragment = (BudgetListFragment)fragment;
						break;
					}else if(fragment instanceof PaymentListFragment){
						paymentListFragment = (PaymentListFragment)fragment;
					}
				}


				if(budgetListFragment != null){
					budgetListFragment.onRightClick();
				}else if(paymentListFragment != null){
					paymentListFragment.openFilter();
				}
			}
		});
	}

	private void setTitle(String title){
		titleV.setText(title);

	}

	/**
	 * With first set, the frame's content is replaced and no back-stack entry is made. Otherwise
	 * the fragment is added above the current one with slide animations and a back-stack entry, so
	 * back returns to the screen beneath. In both cases the title is pushed onto titleStack.
	 */
	private void showFragment(Fragment fragment, boolean first, int mode, String title) {
		currentMode = mode;                 //switch mode

		setTitle(title);
		titleStack.add(title);

		//右边按钮
		if(currentMode == 5){
			rightV.setVisibility(View.VISIBLE);
		}else {
			rightV.setVisibility(View.GONE);
		}


		if (first) {
			// 用本布局中的fragment替换之前flframelayout中的布局
			getSupportFragmentManager().beginTransaction().replace(R.id.m_account_framel, fragment).commit();
		} else {
			getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right).add(R.id.m_account_framel, fragment).addToBackStack("back").commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}


	/**
	 * The codes 100, 200 and 300 come from MoneyAccountFragment and the rest from the child
	 * fragments; any other code is ignored.
	 */
	@Override
	public void onEvent(int requestCode, int resultCode, Object data) {
		switch (requestCode) {
			case MoneyAccountFragment.RECHARGE_ACTION: //充值
				Intent intent = new Intent(this, PayMethodChoiceActivity.class);
				intent.putExtra("type", "cz");
				AppUtils.startActivityWithSlide(intent, this);
				break;
			case MoneyAccountFragment.OUT_DETAIL_ACTION://显示收支明细
				BudgetListFragment budgetListFragment = new BudgetListFragment();
				budgetListFragment.setListener(this);
				showFragment(budgetListFragment, false, 5, "收支明细");
				break;
			case MoneyAccountFragment.RECORD_LIST_ACTION://显示支付记录
				PaymentListFragment paymentListFragment = new PaymentListFragment();
				paymentListFragment.setActionHandler(this);
				showFragment(paymentListFragment, false, 5, "支付记录");
				break;

			case 8: //显示收支详情
				// data must be non-null, and its string form is passed as the detail key, with 1
				// marking an income/expense detail and 2 (below) a payment detail.
				BudgetDetailFragment budgetDetailFragment = BudgetDetailFragment.newInstance((data).toString(),1);
				budgetDetailFragment.setListener(this);
				showFragment(budgetDetailFragment, false, 6, "收支详情");
				break;

			case 9: //显示支付详情
				BudgetDetailFragment budgetDetail = BudgetDetailFragment.newInstance((data).toString(),2);
				budgetDetail.setListener(this);
				showFragment(budgetDetail, false, 6, "支付详情");
				break;

			case 111: //显示凭证图片列表
				// data must be a List here, and 600 below needs a PayMethods. The picture
				// fragments get no listener, so they send no events back.
				BudgetPictureListFragment budgetFrag = new BudgetPictureListFragment((List) data,false);
				showFragment(budgetFrag, false, 7, "凭证图片");
				break;

			case 222: //显示图片详情
				BudgetPictureDetailFragment budgetPictureDetailFragment = BudgetPictureDetailFragment.newInstance((data).toString());
				showFragment(budgetPictureDetailFragment, false, 8, "图片详情");
				break;

			case 600: //转账支付
				PayMethodsResult.PayMethods methods = (PayMethodsResult.PayMethods) data;
				OfflinePayFragment offlinePayFragment = OfflinePayFragment.newInstance(methods.getShouldPay(),methods.getOrdersNum());
				offlinePayFragment.setListener(this);
				showFragment(offlinePayFragment, false, 3, "转账支付");
				break;
		}
	}
		/**
		 * Sends the hardware back key through the header back button so that both use the same
		 * title-stack handling; returning true keeps the default finish from running.
		 */
		@Override
		public boolean onKeyUp ( int keyCode, KeyEvent event){
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				backBtn.performClick();
				return true;
			} else {
				return super.onKeyUp(keyCode, event);
			}
		}

	/**
	 * Both branches store account, the string from the launch intent, under C.accountMoney before
	 * finishing.
	 */
	private void back(){
		//如果是从推送跳转过来的
		if (from != null && from.equals("push")) {

			Intent intent = new Intent(this, HomeActivity.class);
			PrefUtils.saveString(this, C.accountMoney, account);
			AppUtils.startActivityWithSlide(intent, this);
			finish();

			//其他情况
		} else {
			PrefUtils.saveString(this, C.accountMoney, account);
			finish();
		}
	}

		@Override
		public void onClick (View v){
		switch (v.getId()) {
			case R.id.m_account_back:
				// Example: with titles [资金账户, 收支明细, 收支详情] and count 2, the title read is at index
				// 1 (收支明细), the list is cut to two entries, and the right button is shown.
				int count = getSupportFragmentManager().getBackStackEntryCount();
				if(count>0){
					//返回
					getSupportFragmentManager().popBackStack();
					String title = titleStack.get(count - 1);
					// The titles of the popped screen, and any left above it, go.
					titleStack.subList(count, titleStack.size()).clear();
					setTitle(title);

					// Visibility is restored by title because the two screens shown with mode 5
					// are the only ones that keep the right button.
					switch (title){
						case "收支明细":
							rightV.setVisibility(View.VISIBLE);
							break;
						case "支付记录":
							rightV.setVisibility(View.VISIBLE);
							break;
						default:
							rightV.setVisibility(View.GONE);
							break;
					}

				}else {
					//退出当前界面
					back();
				}
				// With count 1, the pop returns to the first screen, and the title stack restarts
				// with that screen's title (资金账户, or 收支明细 when opened from a push) as its only entry.
				if(count==1){
					//返回第一层重置title
					String firstTitle = titleStack.get(0);
					setTitle(firstTitle);
					titleStack.clear();
					titleStack.add(firstTitle);
				}
				break;
		}
	}


	public void onContainerClick(View view) {
	}

	/**
	 * Must run before the from check in onCreate, which reads both fields.
	 */
	private void readIntentExtras () {
		Intent intent = getIntent();
		account = intent.getStringExtra("account");
		from = intent.getStringExtra("from");
	}
}
