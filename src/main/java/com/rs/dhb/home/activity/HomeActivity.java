/*
 * The customer home screen keeps a bottom bar of five tabs that swap cached fragments in one
 * container, a title bar that becomes a search box on the category tab, and buttons for scan,
 * search, cart, registration and a trial switch. onCreate resolves the session key, binds views
 * and listeners, registers three broadcast receivers and the message observer, and shows the goods
 * tab. onDestroy undoes that setup. Child screens return through onActivityResult, which opens the
 * next screen. Each server request passes an integer action code, and networkSuccess and
 * networkFailure switch on it: 560 trial key, 414 red pack, 561 crash upload, 2010 discounts.
 */
package com.rs.dhb.home.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orhanobut.logger.d;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.categry.activity.CategoryFragment;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.activity.GoodsListActivity;
import com.rs.dhb.goods.activity.ScanActivity;
import com.rs.dhb.home.model.DiscountsModel;
import com.rs.dhb.login.activity.ChoiseProviderActivity;
import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.login.activity.RegistH5Activity;
import com.rs.dhb.me.activity.MeFragment;
import com.rs.dhb.message.activity.MessageFragment;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.order.activity.OrderFragment;
import com.rs.dhb.redpack.RedPackManager;
import com.rs.dhb.redpack.model.RedPackReceiveSuccessResult;
import com.rs.dhb.search.activity.SearchActivity;
import com.rs.dhb.search.activity.SearchResultActivity;
import com.rs.dhb.shoppingcar.activity.CartActivity;
import com.rs.dhb.utils.IMUtils;
import com.rs.dhb.view.BadgeButton;
import com.rs.dhb.view.DiscountsDialog;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.util.DeviceUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.utils.PhoneInfoUtils;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.rsung.dhbplugin.view.ToastDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.home.activity.MHomeActivity;

/**
 * Passes itself as the NetworkCallback on every HttpHelper.post it makes, so one pair of callbacks
 * serves every request code.
 */
public class HomeActivity extends DHBActivity implements NetworkCallback {
	@BindView(R.id.home_title)
	TextView          nav_title;
	@BindView(R.id.home_nav)
	public   RelativeLayout  mRlTitle;
	@BindView(R.id.home_right)
	public   BadgeButton       nav_right;
	@BindView(R.id.home_goods)
	TextView bar_goods;
	@BindView(R.id.home_categry)
	TextView bar_categry;
	@BindView(R.id.home_order)
	TextView bar_order;
	@BindView(R.id.home_msg)
	TextView bar_msg;
	@BindView(R.id.home_me)
	TextView bar_me;
	@BindView(R.id.home_msg_budget)
	ImageView msgNoteV;
	@BindView(R.id.registv)
	ImageView registBtn;
	@BindView(R.id.orderv)
	ImageView checkOutBtn;
	@BindView(R.id.ty_layout)
	RelativeLayout tyLayout;
	@BindView(R.id.home_sch_sch)
	RelativeLayout searchLayout;
	@BindView(R.id.scan)
	ImageView scanbtn;
	@BindView(R.id.layout)
	public RelativeLayout layout;
    public static final String TAG = "HomeActivity";
	/**
	 * onActivityResult matches these codes, and a branch runs only when the code matches and the
	 * result is RESULT_OK.
	 */
	public static final int REQUEST_REGISTER = 400;
	public static final int REQUEST_CODE_105 = 105;
	public static final int REQUEST_LOGIN = 200;
	public static final int REQUEST_SCAN = 201;
	public static final int REQUEST_SEARCH = 202;

	public static String TYPE_INVALID = "-2";
	public static String TYPE_UNKNOWN = "-1";
	public static String TYPE_ONE = "1";
	public static String TYPE_TWO = "2";
	public static String TYPE_THREE = "3";
	public static String TYPE_FIVE = "5";
	public static String TYPE_SIX = "6";

	/**
	 * The fragment now shown in home_framel. It is null only before the first switchFragment,
	 * which then adds the fragment instead of hiding the old one.
	 */
	private Fragment currentFragment;
	/**
	 * Must be non-null before selectTab runs. onCreate sets it to the goods tab right after the
	 * first switch.
	 */
	private TextView selectedTab;
	/**
	 * Holds the time of the last back press that showed the exit toast. A second press within
	 * BACK_PRESS_INTERVAL ms exits.
	 */
	private long lastBackPressTime = 0;
	private Toast toast;
	private int BACK_PRESS_INTERVAL = 2000;
	private boolean pendingFlag;
	/**
	 * Read from the launch intent, otherwise from the "trade_id" preference. When both are empty,
	 * the trial layout is hidden and the checkout button does nothing.
	 */
	private String tradeId;// 体验版标记
	/**
	 * Any "com.home.loadDiscounts" broadcast fetches the discount list again under action 2010.
	 */
	private BroadcastReceiver discountsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			requestDiscounts();
		}
	};

	public Fragment getCurrentFragment() {
		return currentFragment;
	}

	/**
	 * Holds one fragment per tab key ("home", "categry", "order", "msg", "me"), so going back to a
	 * tab reuses the same instance and its state.
	 */
	private Map<String, Fragment> fragments = new HashMap<>();

	/**
	 * Registered in onCreate and removed in onDestroy through IMUtils.observeMessages. A non-empty
	 * batch shows the message badge. hideMsgNote is the only call here that hides it.
	 */
	private Observer<List<IMMessage>> messageObserver = new Observer<List<IMMessage>>() {

		@Override
		public void onEvent(List<IMMessage> messages) {
			onMessageReceived(messages);
		}

		public void onMessageReceived(List<IMMessage> messages) {
			if (messages.size() > 0)
				msgNoteV.setVisibility(View.VISIBLE);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
			// A finished registration passes its "finishReg" extra to the login screen and closes
			// home, so the user has to log in again.
			String finishReg = data.getStringExtra("finishReg");
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("finishReg", finishReg);
			AppUtils.startActivityWithSlide(intent, this);
			finish();
		} else if (resultCode == RESULT_OK && REQUEST_SCAN == requestCode) {
			// 扫码结果
            String erweima = data.getExtras().getBundle("ewm").getString("erweima");
            d.c("erweima",erweima);
			// With a ':', the part between the first and second ':' is kept, so "x:123" becomes
			// "123". Without one, the first 7 characters are dropped, so "ABCDEFG12345" becomes
			// "12345". A shorter code, or one ending in its only ':', leaves an empty code.
			if (erweima.contains(":")){
                erweima = erweima.split(":", -1)[1];
            }else {
                erweima = erweima.substring(Math.min(7, erweima.length()),erweima.length());
            }
			// The result screen opens with isHome true and request code 0. No branch of this
			// method matches code 0.
			Intent intent = new Intent(this, SearchResultActivity.class);
			intent.putExtra("isHome", true);
			intent.putExtra("code", erweima);
			AppUtils.startActivityForResultWithSlide(intent, this, 0);
		} else if (REQUEST_SEARCH == requestCode && resultCode == RESULT_OK) {
			//搜索条件
			Intent intent = new Intent(this, GoodsListActivity.class);
			intent.putExtra("search",data.getStringExtra("search"));
			AppUtils.startActivityForResultWithSlide(intent, this, 0);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		ButterKnife.bind(this);
		if (d.a) {
		}

		// The session key is looked up in order: the static AppUtils.skey, then the "p_skey"
		// preference, then the "f_m_skey" intent extra. tradeId is read from the intent only in
		// that last case.
		if (AppUtils.skey == null) {
			AppUtils.skey = PrefUtils.getString(getApplicationContext(),
					"p_skey");
			if (AppUtils.skey == null) {
				AppUtils.skey = getIntent().getStringExtra(
						"f_m_skey");
				tradeId = getIntent().getStringExtra("trade_id");
            }
		}

		AppUtils.initScreenSize(getWindowManager());
		// A stored "test_base_url" replaces C.BaseUrl only when d.a is also true. Every request
		// below reads C.BaseUrl at call time, so the replacement covers all of them.
		if (!StringUtils.isEmpty(PrefUtils.getString(getApplicationContext(),
				"test_base_url"))
				&& d.a) {
            // 获取 base url
			C.BaseUrl = PrefUtils.getString(getApplicationContext(),"test_base_url");
		}
        // bindClickListeners also settles tradeId from preferences, so it must run after the
        // intent lookup above.
        bindClickListeners();
		registerReceivers();
		// currentFragment is still null here, so the home fragment is added rather than swapped
		// in. selectedTab is then set directly, because selectTab needs a previous tab to
		// deselect.
		switchFragment(R.id.home_goods);
		selectedTab = bar_goods;
		selectedTab.setSelected(true);

		// The title starts empty with no arrow. resetTitleIcon also clears the stored
		// "hometitleimg" flag that refreshNavigation reads later.
		setNavTitle("");
		resetTitleIcon();
		// Crash data saved by an earlier run is sent only when a session key is known by this
		// point.
		uploadCrashInfo();
		IMUtils.observeMessages(messageObserver, true);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent carrying login=true sends the user to the login screen and closes home.
		if (intent != null && intent.getBooleanExtra("login", false)) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	private void bindClickListeners() {
		// One shared listener serves the tabs, cart, scan and search box. The register and trial
		// buttons get their own listeners.
		HomeClickListener listener = new HomeClickListener();
		bar_goods.setOnClickListener(listener);
		bar_categry.setOnClickListener(listener);
		bar_order.setOnClickListener(listener);
		bar_msg.setOnClickListener(listener);
		bar_me.setOnClickListener(listener);
		nav_right.setOnClickListener(listener);
		scanbtn.setOnClickListener(listener);
		searchLayout.setOnClickListener(listener);

		registBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppUtils.startActivityForResultWithSlide(new Intent(
								HomeActivity.this, RegistH5Activity.class),
						HomeActivity.this, REQUEST_REGISTER);
			}
		});

		checkOutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no trade id, the trial button does nothing.
				if (!StringUtils.isEmpty(tradeId)) {
					requestTiyanSkey();
                }
            }
		});

		if (StringUtils.isEmpty(tradeId)) {
			tradeId = PrefUtils.getString(getApplicationContext(), "trade_id");
			if (StringUtils.isEmpty(tradeId)) {
				tyLayout.setVisibility(View.GONE);
            }
        }

    }

	/**
	 * Each receiver registered here is unregistered in onDestroy. Adding a receiver means adding
	 * both calls.
	 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.rs.dhb.choise");
		// choiseReceiver also receives the "com.rs.dhb.shoppingCar" action, but only
		// "com.rs.dhb.choise" makes it finish the screen.
		filter.addAction("com.rs.dhb.shoppingCar");
		registerReceiver(choiseReceiver, filter);

		IntentFilter filter1 = new IntentFilter(
				"com.home.msg.budget");
		registerReceiver(budgetReceiver, filter1);

		IntentFilter filters = new IntentFilter(
				"com.home.loadDiscounts");
		registerReceiver(discountsReceiver, filters);
	}

	/**
	 * select one tab
	 *
	 * @param select
	 */
	private void selectTab(TextView select) {
		// Tapping the selected tab again changes nothing. Otherwise the old tab turns #444444 and
		// is deselected, and the new one turns #ff6645 and is selected.
		if (!selectedTab.equals(select)) {
			selectedTab.setTextColor(Color.parseColor("#444444"));
			selectedTab.setSelected(false);

			select.setTextColor(Color.parseColor("#ff6645"));
			select.setSelected(true);
			selectedTab = select;
		}
	}

	/**
	 * control which layout should be visible
	 *
	 * @param search
	 */
	private void setSearchMode(boolean search) {
		// The title and the search box are never visible together. switchFragment turns search
		// mode on only for the category tab.
		if (search) {
			nav_title.setVisibility(View.GONE);
			searchLayout.setVisibility(View.VISIBLE);
		} else {
			nav_title.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);
		}
	}

	public void setNavTitle(String title) {
		// If the bound field has been cleared, the view is looked up again by id. If it still
		// cannot be found, the call does nothing.
		if (nav_title == null) {
			nav_title = (TextView) findViewById(R.id.home_title);
		}
		if (nav_title != null) {
			nav_title.setText(title);
		}
	}

	private class HomeClickListener implements View.OnClickListener {

		@SuppressLint("RestrictedApi")
		@Override
		public void onClick(View v) {
			// The home_title case is reached only after refreshNavigation sets this listener on
			// nav_title.
			switch (v.getId()) {
			case R.id.home_title:
				Intent intent=new Intent(HomeActivity.this,
						ChoiseProviderActivity.class);
				intent.putExtra("isfirst",false);
				AppUtils.startActivityWithSlide(intent,HomeActivity.this);
				break;
			case R.id.scan:
				Intent i1 = new Intent(HomeActivity.this,ScanActivity.class);
				// The scan screen is started for REQUEST_SCAN, so its code comes back to the scan
				// branch of onActivityResult.
				HomeActivity.this.startActivityForResult(i1, REQUEST_SCAN);
				break;
			case R.id.home_sch_sch:
				startActivity(new Intent(HomeActivity.this, SearchActivity.class));
				break;
			case R.id.home_right:
				AppUtils.startActivityWithSlide(new Intent(HomeActivity.this, CartActivity.class), HomeActivity.this);
				// After the cart opens, the goods id is cleared on the first HomeFragment the
				// fragment manager holds. The loop stops there, so any later HomeFragment is left
				// as it is.
				List<Fragment> fragments = getSupportFragmentManager().getFragments();
				for (Fragment fragment : fragments){
					if (fragment instanceof HomeFragment){
						((HomeFragment) fragment).clearGoodsId();
						break;
					}
				}
				break;
			case R.id.home_goods:
			case R.id.home_categry:
			case R.id.home_order:
			case R.id.home_msg:
			case R.id.home_me:
				// The tab view's id is also the switchFragment key, so the highlight and the shown
				// fragment always change together.
				selectTab((TextView) v);
				switchFragment(v.getId());
				break;
			}
		}

	}

	/**
	 * request temp skey
	 */
	private void requestTiyanSkey() {
		// Posts Manager/getTiyanSkey under action 560. The body is a JSON string under "val"
		// carrying the trade id and the device id.
		String BaseUrl = C.BaseUrl;
		LoadingDialog.show(this, "");
		Map<String, String> childVal = new HashMap<String, String>();
		childVal.put("type", "manager");
		childVal.put("action", "noSkey");
		childVal.put("indurstry_id", tradeId);
		childVal.put("device_only", DeviceUtils.getDeviceId(this));

		Map<String, String> valMap = new HashMap<String, String>();
		valMap.put("c", "Manager");
		valMap.put("a", "getTiyanSkey");
		valMap.put("val", JsonUtils.toJson(childVal));
		HttpHelper.post(this, BaseUrl, 560, valMap);
	}

	private void switchFragment(int resId) {
		// Gets the tab's fragment from the cache or creates it, then adds or shows it in one
		// transaction. An unknown id falls back to the home tab. Later switches use
		// commitAllowingStateLoss, so a switch made from onResume after the state has been saved
		// does not throw.
		Fragment fragment = null;
		switch (resId) {
		case R.id.home_goods:
			if (fragments.get("home") == null) {
				fragment = new HomeFragment();
				fragments.put("home", fragment);
			} else {
				fragment = fragments.get("home");
			}
			setSearchMode(false);
			break;
		case R.id.home_categry:
			if (fragments.get("categry") == null) {
				fragment = new CategoryFragment();
				fragments.put("categry", fragment);
			} else {
				fragment = fragments.get("categry");
			}
			setSearchMode(true);
			break;
		case R.id.home_order:
			if (fragments.get("order") == null) {
				fragment = new OrderFragment();
				fragments.put("order", fragment);
			} else {
				fragment = fragments.get("order");
			}
			setSearchMode(false);
			break;
		case R.id.home_msg:
			if (fragments.get("msg") == null) {
				fragment = new MessageFragment();
				fragments.put("msg", fragment);
			} else {
				fragment = fragments.get("msg");
			}
			setSearchMode(false);
			break;
		case R.id.home_me:
			if (fragments.get("me") == null) {
				fragment = new MeFragment();
				fragments.put("me", fragment);
			} else {
				fragment = fragments.get("me");
			}
			setSearchMode(false);
			break;
		default:
			if (fragments.get("home") == null) {
				fragment = new HomeFragment();
				fragments.put("home", fragment);
			} else {
				fragment = fragments.get("home");
			}
			setSearchMode(false);
			break;
		}

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		if (currentFragment == null) {
			transaction.add(R.id.home_framel, fragment).commit();
		} else {
			// Tapping the tab that is already shown commits nothing, and the transaction is left
			// unused.
			if (currentFragment != fragment) {
				if (!fragment.isAdded()) {
					transaction.hide(currentFragment)
							.add(R.id.home_framel, fragment)
							.commitAllowingStateLoss();
				} else {
					transaction.hide(currentFragment).show(fragment)
							.commitAllowingStateLoss();
				}
			}
		}
		currentFragment = fragment;
	}

	/**
	 * reset left side icon
	 */
	public void resetTitleIcon() {
		// Removes the flag and the arrow, but leaves any click listener already on the title.
		PrefUtils.clear(this, "hometitleimg");
		nav_title.setCompoundDrawables(null, null, null, null);
	}

	/**
	 * Called once the home config is stored: a buyer with several suppliers ("hometitleimg"
	 * false) gets a marked title that opens the supplier choice; any other buyer a plain title.
	 */
	public void refreshNavigation() {
		if (!PrefUtils.getBoolean(this, "hometitleimg")) {
			Drawable arrow = getResources().getDrawable(R.drawable.down_arrow);
			arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
			nav_title.setCompoundDrawables(null, null, arrow, null);
			nav_title.setOnClickListener(new HomeClickListener());
		} else {
			nav_title.setCompoundDrawables(null, null, null, null);
			nav_title.setOnClickListener(null);
		}
	}

	@Override
	protected void onDestroy() {
		// Undoes onCreate's setup: receivers and the message observer. It also cancels OkHttp
		// requests tagged with this activity, sets "homepositon" to 0, and clears "newversion" and
		// MHomeActivity.instance.
		super.onDestroy();
		LoadingDialog.dismiss();
		unregisterReceiver(choiseReceiver);
		unregisterReceiver(budgetReceiver);
		unregisterReceiver(discountsReceiver);
        PrefUtils.putString(this,"newversion",null);
		PrefUtils.saveInt(this, "homepositon", 0);
		OkHttpUtils.getInstance().cancelTag(this);
		IMUtils.observeMessages(messageObserver, false);
		MHomeActivity.instance = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		// When the home tab is shown, the real finish runs only in loadHomeData's callback, with a
		// loading dialog up until then. From any other tab the screen finishes at once.
		// choiseReceiver and networkSuccess both go through this path.
		LoadingDialog.show(this, "加载中...");
		if (currentFragment instanceof HomeFragment) {
			((HomeFragment) currentFragment)
					.loadHomeData(new DataListener() {

						@Override
						public void onEvent(int retCode, int callbackCode,
								Object result) {
							LoadingDialog.dismiss();
							HomeActivity.super.finish();
						}
					});
		}else {
			super.finish();
			LoadingDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// These static flags, set outside this class, open the order or category tab on return.
		// Each flag is reset before use, so it fires only once. If both are set, the category tab
		// ends up shown because it is switched last.
		if (AppUtils.openOrderTab) {
			AppUtils.openOrderTab = false;
			selectTab(bar_order);
			switchFragment(R.id.home_order);
		}

		if (AppUtils.openCategoryTab) {
			AppUtils.openCategoryTab = false;
			selectTab(bar_categry);
			switchFragment(R.id.home_categry);
		}

		// A stored account-money value makes the me tab reload its info. The value is cleared only
		// when that tab exists, so otherwise it waits for a later resume.
		if (PrefUtils.readString(this, C.accountMoney) != null) {
			if (fragments.get("me") != null) {
				((MeFragment) fragments.get("me")).loadMyInfo();
                PrefUtils.putString(this, C.accountMoney, null);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		long now = System.currentTimeMillis();
		// Example: presses at 10,000 ms and 11,500 ms exit, because 1,500 is less than 2,000. A
		// press at 12,500 ms after one at 10,000 ms only shows the toast again and restarts the
		// window.
		if (now - lastBackPressTime < BACK_PRESS_INTERVAL) {
			if (toast != null) {
				toast.cancel();
			}
			// AppUtils.currentActivity is finished and the red-pack manager released before the
			// normal back handling closes this screen.
			if (AppUtils.currentActivity != null) {
				AppUtils.currentActivity.finish();
				RedPackManager.getInstance().release();
			}

			super.onBackPressed();
		} else {
			lastBackPressTime = now;

			toast = new ToastDialog(this,"再按一次退出程序",R.drawable.gougou );
            toast.show();
		}
	}

	@Override
	public void networkSuccess(int action, Object result) {
		// The trial skey is stored under "p_mskey" and handed to MHomeActivity. The customer-side
		// skey (p_skey and AppUtils.skey) and filters are then cleared so the next HomeActivity resolves them
		// again.
		if (action == 560) {
			// A refused trial (no trial account for the trade) is told, not handed on.
			if (HttpHelper.refused(this, result)) {
				return;
			}
			// The key is read from data.skey in the response JSON.
			String skey = JsonUtils.getValue(result.toString(), "data",
					"skey").toString();
			PrefUtils.saveString(getApplicationContext(),
					"p_mskey", skey);
			AppUtils.managerSkey = skey;
			Intent intent = new Intent(this, MHomeActivity.class);
			intent.putExtra("f_m_skey", skey);
			intent.putExtra("trade_id", tradeId);
			AppUtils.startActivityWithSlide(intent, this);
			// Besides the keys, the saved tags, the three filter preferences and "newversion" are
			// cleared before the screen closes.
			AppUtils.removeTags(getApplicationContext());
			PrefUtils.putString(this, "budgetFilter", null);
			PrefUtils.putString(this, "order_screening", null);
			PrefUtils.putString(this, "paymentrecordFilter", null);
            PrefUtils.putString(this,"newversion",null);
			PrefUtils.putString(this, "p_skey",null);
			AppUtils.skey = null;

			finish();
		} else if (action == 414) {
			// Dismissing first means both the refusal path and the dialog paths below leave the
			// loading dialog closed.
			LoadingDialog.dismiss();
			// A refused claim (no red pack left on the order) is told, not shown as a red pack.
			if (HttpHelper.refused(this, result)) {
				return;
			}
			RedPackReceiveSuccessResult redPackReceiveSuccessResult = JsonUtils
					.fromJson(result.toString(), RedPackReceiveSuccessResult.class);
			// An is_follow of "F" shows the follow dialog instead of a red pack. Otherwise the red
			// pack shows the returned nickname, or a fixed label when there is none, together with
			// the stored "rule.ordernumber".
			if (redPackReceiveSuccessResult != null
					&& redPackReceiveSuccessResult.getData() != null
					&& redPackReceiveSuccessResult.getData().getIs_follow()
							.equals("F")) {
				RedPackManager.getInstance().showFollowDialog(this);
			} else {
				if (redPackReceiveSuccessResult != null
						&& redPackReceiveSuccessResult.getData() != null
						&& redPackReceiveSuccessResult.getData().getNickname() != null) {
					RedPackManager
							.getInstance()
							.showRedPack(
									bar_goods,
									this,
									redPackReceiveSuccessResult.getData()
											.getNickname(),
									PrefUtils.readString(
											getApplicationContext(),
											"rule.ordernumber"));
				} else {
					RedPackManager.getInstance().showRedPack(
							bar_goods,
							this,
							"您的微信账号",
							PrefUtils.readString(getApplicationContext(),
									"rule.ordernumber"));
				}
				// Only the red-pack path sends this broadcast. The follow-dialog path does not.
				sendBroadcast(new Intent("red_pack_local_broad_cast"));
				return;
			}
		} else if (action == 561) {
			// A successful upload removes the saved crash data, so it is not sent again on the
			// next start.
			PrefUtils.remove(this, "crash_info");
			PrefUtils.remove(this, "crash_page");
		} else if (action == 2010) {
		    DiscountsModel model = JsonUtils
					.fromJson(result.toString(), DiscountsModel.class);
			// The dialog also needs a positive count, which showDiscounts checks.
			if (model != null && model.getData() != null) {
				showDiscounts(model.getData());
			}
        }
	}

	private void showDiscounts(DiscountsModel.DataBean data) {
		// The dialog cannot be closed by touching outside it. Its callback broadcasts
		// "com.me.change.discounts" with discount_account true, whatever code it receives.
		if (data != null && data.getCount() > 0) {
			DiscountsDialog dialog = new DiscountsDialog(this, data, new ActionCallback() {
				@Override
				public void callBack(int code, Object data) {
					Intent intent = new Intent("com.me.change.discounts");
					intent.putExtra("discount_account", true);
					sendBroadcast(intent);
				}
			});
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	@Override
	public void networkFailure(int action, Object errString) {
		// Only the red-pack claim reports a failure. Other action codes end here with no message.
		switch (action) {
		case 414:
			LoadingDialog.dismiss();
			MessageUtils.showToast(this, "红包领取失败，请稍后再试");
			break;
		}
	}

	/**
	 * Any "com.home.msg.budget" broadcast shows the message badge.
	 */
	BroadcastReceiver budgetReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			msgNoteV.setVisibility(View.VISIBLE);
		}
	};

	private BroadcastReceiver choiseReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.rs.dhb.choise")) {
				finish();
			}
		}
	};

	public void hideMsgNote() {
		// INVISIBLE rather than GONE keeps the badge's space in the layout.
		msgNoteV.setVisibility(View.INVISIBLE);
	}

	private void uploadCrashInfo() {
		String crashInfo = PrefUtils.readString(this,
				"crash_info");
		String crashPage = PrefUtils.readString(this,
				"crash_page");
		if (crashInfo != null && AppUtils.skey != null) {
			String appVersion = AppUtils.getAppVersion();
			// The report type is the text before the first ':' in the saved crash data. For
			// example, "NullPointerException: msg" gives "NullPointerException".
			String type = crashInfo.substring(0, crashInfo.indexOf(":"));
			String phoneModel = PhoneInfoUtils.getManufacturer() + "-"
					+ PhoneInfoUtils.getModel();
			String phoneVersion = PhoneInfoUtils.getOsVersion();
			String BaseUrl = C.BaseUrl;

			Map<String, String> childVal = new HashMap<String, String>();
			childVal.put("skey", AppUtils.skey);
			childVal.put("app_version", appVersion);
			childVal.put("type", type);
			childVal.put("phone_model", phoneModel);
			childVal.put("phone_version", phoneVersion);
			childVal.put("crash_info", crashInfo);
			childVal.put("crash_page", crashPage);

			Map<String, String> valMap = new HashMap<String, String>();
			valMap.put("c", "ErrorCheckManager");
			valMap.put("a", "appCollapseInfo");
			valMap.put("val", JsonUtils.toJson(childVal));
			HttpHelper.post(this, BaseUrl, 561, valMap);
		}
	}

	/**
	 * Requests Coupon/couponHome of type "gift" with the current skey. networkSuccess handles the
	 * reply under action 2010.
	 */
	public void requestDiscounts() {
		LoadingDialog.show(this, "加载中...");
		String BaseUrl = C.BaseUrl;
		Map<String, String> childVal = new HashMap<String, String>();
		childVal.put("skey", AppUtils.skey);
		childVal.put("type", "gift");
		Map<String, String> valMap = new HashMap<String, String>();
		valMap.put("c", "Coupon");
		valMap.put("a", "couponHome");
		valMap.put("val", JsonUtils.toJson(childVal));
		HttpHelper.post(this, BaseUrl, 2010, valMap);
	}
}
