/*
 * Holds the seller session for the manager screens. onCreate settles the skey, wires the title bar
 * and tabs, opens the home tab, and asks for the seller settings, which networkSuccess stores in
 * config. Tabs are fragments kept in a map by key and shown or hidden in one transaction. The
 * order tab is removed and rebuilt whenever its customer or its orders/returns mode changes.
 * Static fields let other screens reach this instance, the settings, the copied goods and the
 * chosen union company.
 */
package rs.dhb.manager.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.login.activity.RegistH5Activity;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.util.DeviceUtils;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.rsung.dhbplugin.view.ToastDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.goods.activity.MGoodsFragment;
import rs.dhb.manager.home.model.ManagerSystemInfoResult;
import rs.dhb.manager.order.activity.MCustomChooseActivity;
import rs.dhb.manager.order.activity.MOrderFragment;
import rs.dhb.manager.order.activity.MOrderScreenningActivity;
import rs.dhb.manager.order.activity.MOrderValetActivity;
import rs.dhb.manager.view.DataSyncDialog;

/**
 * Seller main screen: tabs home (dashboard), orders and goods, a customer chooser, and the title
 * bar actions of the tab shown. It takes the seller skey (extra "p_mskey" from login, "f_m_skey"
 * from the buyer trial, else pref "p_mskey") into AppUtils.managerSkey and loads the seller settings
 * into config. With a "trade_id" (trial) the trial overlay offers register and the
 * buyer trial.
 */
public class MHomeActivity extends DHBActivity implements NetworkCallback, View.OnClickListener {

    /**
     * Request codes for the filter, customer and register screens, which onActivityResult uses to
     * tell the results apart.
     */
    public static final int REQUEST_SCREEN = 300;
    public static final int REQUEST_CUSTOM = 301;
    public static final int REQUEST_REGISTER = 400;

    /**
     * Codes passed to HttpHelper and handed back in networkSuccess, so the settings reply can be
     * told from the trial-skey reply.
     */
    private static final int CODE_SYSTEM_SET = 500;
    private static final int CODE_TIYAN = 560;

    /**
     * Set on create and on every resume, and cleared on destroy only while it still points to this
     * activity, so destroying an older screen never clears a newer one.
     */
    public static MHomeActivity instance;
    /** Seller settings (goods accuracy, price rights, order set). */
    public static ManagerSystemInfoResult.SystemInfo config;
    /** Goods copied from an order, for the place-order screen. */
    public static List<Object> cartGoods = new ArrayList<>();
    /** The affiliate company chosen for union orders and union goods. */
    public static UnionCompanyInfo unionCompanyInfo = new UnionCompanyInfo();

    TextView homeBtn;
    TextView orderBtn;
    TextView customBtn;
    TextView goodsBtn;
    TextView homeTitle;
    RelativeLayout mBarLayout;
    TextView btn1;
    TextView btn2;
    ImageView mGoodsControlBtn;
    ImageView homeAdd;
    ImageView ivSync;
    ImageView registBtn;
    ImageView checkOutBtn;
    RelativeLayout tyLayout;

    /**
     * Holds the fragments already added, under the key "home", "order" or "goods". A missing key
     * makes selectTab build that tab anew.
     */
    private Map<String, Fragment> fragments = new HashMap<>();
    /**
     * The fragment currently shown, which the next selectTab hides.
     */
    private Fragment current;
    private TextView selectedTab;
    private MOrderFragment orderFragment;
    /**
     * Survives each rebuild of the order tab, and every new order fragment is created with it.
     */
    private boolean showReturns;
    /** The customer whose orders the order tab shows; null for all orders. */
    private String clientId;
    private String clientName;
    /**
     * The last filter the filter screen returned, passed back to that screen so it opens with the
     * same choices.
     */
    private Map<String, String> screenMap;
    /**
     * Non-empty only in the trial. It shows the trial overlay and is sent with the trial-skey
     * request.
     */
    private String tradeId;
    private Toast exitToast;
    /**
     * The time of the last back press that only showed the exit toast. It starts at 0, so the
     * first press never exits.
     */
    private long lastBackPressTime;

    /**
     * Replaces the goods copied from an order. keep=true adds them to the goods already held.
     */
    public static void setCartGoods(List<?> goods, boolean keep) {
        // keep=false with [a, b] leaves [a, b], and a following keep=true with [c] gives [a, b,
        // c]. A null list with keep=false just empties the goods.
        if (!keep) {
            cartGoods.clear();
        }
        if (goods != null) {
            cartGoods.addAll(goods);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_home);
        ButterKnife.bind(this);
        // Set before any other step, so other screens can reach this activity even when it
        // finishes below for lack of a skey.
        instance = this;
        AppGlobals.homeActivity = this;

        // The login extra is tried first, then the buyer-trial extra, then the saved pref, and the
        // first non-empty skey wins.
        String skey = getIntent().getStringExtra("p_mskey");
        if (StringUtils.isEmpty(skey)) {
            skey = getIntent().getStringExtra("f_m_skey");
        }
        if (StringUtils.isEmpty(skey)) {
            skey = PrefUtils.getString(getApplicationContext(), "p_mskey");
        }
        // With no skey anywhere, the seller is sent to login and this screen closes before any
        // view is wired.
        if (StringUtils.isEmpty(skey)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        AppUtils.managerSkey = skey;
        // Saved so that a later start without extras still finds the seller skey in the pref.
        PrefUtils.putString(getApplicationContext(), "p_mskey", skey);
        tradeId = getIntent().getStringExtra("trade_id");

        homeBtn.setOnClickListener(this);
        orderBtn.setOnClickListener(this);
        customBtn.setOnClickListener(this);
        goodsBtn.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        homeAdd.setOnClickListener(this);
        ivSync.setOnClickListener(this);
        registBtn.setOnClickListener(this);
        checkOutBtn.setOnClickListener(this);
        tyLayout.setVisibility(StringUtils.isEmpty(tradeId) ? View.GONE : View.VISIBLE);

        // The home tab opens at once, while config keeps its previous value (null on a fresh
        // start) until the settings reply arrives.
        selectTab(homeBtn);
        loadSystemSet();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The buyer HomeActivity clears instance in its onDestroy, which runs after this screen
        // has started.
        instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (AppGlobals.homeActivity == this) {
            AppGlobals.homeActivity = null;
        }
    }

    private void loadSystemSet() {
        Map<String, String> param = new HashMap<>();
        param.put("skey", AppUtils.managerSkey);
        Map<String, String> params = new HashMap<>();
        params.put("c", C.ControllerHM);
        params.put("a", C.ActionSYS);
        params.put("val", JsonUtils.toJson(param));
        // The request is sent with no loading dialog, unlike the trial request, which shows one.
        HttpHelper.request(this, C.BaseUrl, CODE_SYSTEM_SET, params);
    }

    /** Asks for a buyer trial skey of the same trade, as the buyer home asks for a seller one. */
    private void requestTiyanSkey() {
        LoadingDialog.show(this, "");
        Map<String, String> childVal = new HashMap<>();
        // Asks for a skey on the "client" side without an existing skey, tied to this trade and
        // this device.
        childVal.put("type", "client");
        childVal.put("action", "noSkey");
        childVal.put("indurstry_id", tradeId);
        childVal.put("device_only", DeviceUtils.getDeviceId(this));
        Map<String, String> params = new HashMap<>();
        params.put("c", C.ControllerM);
        params.put("a", "getTiyanSkey");
        params.put("val", JsonUtils.toJson(childVal));
        HttpHelper.request(this, C.BaseUrl, CODE_TIYAN, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_order:
                // The order tab shows all orders again after a customer's orders.
                if (clientId != null) {
                    clientId = null;
                    // The old fragment is removed before selectTab so that the tab is rebuilt with
                    // clientId null; otherwise the previous customer's list would show again.
                    resetOrderTab();
                }
                selectTab(orderBtn);
                break;
            case R.id.home_home:
            case R.id.home_goods:
                selectTab((TextView) v);
                break;
            case R.id.home_custom:
                // Customers: choose one and see that customer's orders.
                AppUtils.startActivityForResultWithSlide(new Intent(this, MCustomChooseActivity.class), this,
                        REQUEST_CUSTOM);
                break;
            case R.id.home_right1:
                // The filter button is visible only on the order tab, and this check also ignores
                // a tap while any other tab is shown.
                if (selectedTab == orderBtn) {
                    Intent intent = new Intent(this, MOrderScreenningActivity.class);
                    intent.putExtra("isUnion", false);
                    if (screenMap != null) {
                        // screenMap came out of an intent as a Serializable, so it can go back
                        // into one the same way.
                        intent.putExtra("screen_map", (java.io.Serializable) screenMap);
                    }
                    AppUtils.startActivityForResultWithSlide(intent, this, REQUEST_SCREEN);
                }
                break;
            case R.id.home_right2:
                if (selectedTab == orderBtn) {
                    // Orders / return orders.
                    showReturns = !showReturns;
                    // Flipping the mode alone would not change the list, because the fragment was
                    // made with the old mode. Removing it here makes selectTab create one with the
                    // new value.
                    resetOrderTab();
                    selectTab(orderBtn);
                }
                break;
            case R.id.home_add:
                // Placing an order for a customer: MOrderValetActivity has the customer chosen first.
                AppUtils.startActivityWithSlide(new Intent(this, MOrderValetActivity.class), this);
                break;
            case R.id.iv_sync:
                new DataSyncDialog(this, R.style.MyDialog, null, "数据同步",
                        getResources().getDrawable(R.drawable.update)).show();
                break;
            case R.id.registv:
                AppUtils.startActivityForResultWithSlide(new Intent(this, RegistH5Activity.class), this,
                        REQUEST_REGISTER);
                break;
            case R.id.orderv:
                if (!StringUtils.isEmpty(tradeId)) {
                    // Without a trade id, this tap does nothing.
                    requestTiyanSkey();
                }
                break;
        }
    }

    private void selectTab(TextView tab) {
        if (selectedTab != null) {
            selectedTab.setSelected(false);
        }
        selectedTab = tab;
        // The previous tab is deselected first, so exactly one tab button is in the selected state
        // at a time.
        tab.setSelected(true);

        String key;
        String title;
        if (tab == orderBtn) {
            key = "order";
            // A chosen customer's name comes first, then "退货单" in returns mode, and otherwise
            // "订单". A customer's returns therefore still show the customer's name.
            title = clientId != null ? clientName : showReturns ? "退货单" : "订单";
        } else if (tab == goodsBtn) {
            key = "goods";
            title = "商品";
        } else {
            key = "home";
            title = "首页";
        }
        homeTitle.setText(title);
        // Filter and orders/returns on the order tab; the home tab has its shortcuts in the page.
        btn1.setVisibility(tab == orderBtn ? View.VISIBLE : View.GONE);
        btn2.setVisibility(tab == orderBtn ? View.VISIBLE : View.GONE);
        btn1.setText("筛选");
        // btn2 names the other mode, so it reads "退货单" while orders show and "订单" while returns
        // show.
        btn2.setText(showReturns ? "订单" : "退货单");
        homeAdd.setVisibility(tab == orderBtn ? View.VISIBLE : View.GONE);
        ivSync.setVisibility(tab == homeBtn ? View.VISIBLE : View.GONE);
        mGoodsControlBtn.setVisibility(View.GONE);

        Fragment fragment = fragments.get(key);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A new fragment is added with its key as its tag. Later visits only show it again, so its
        // list and scroll position are kept.
        if (fragment == null) {
            if (tab == orderBtn) {
                orderFragment = MOrderFragment.newInstance(clientId, showReturns);
                fragment = orderFragment;
            } else if (tab == goodsBtn) {
                fragment = MGoodsFragment.newInstance(false);
            } else {
                fragment = new MHomeFragment();
            }
            fragments.put(key, fragment);
            ft.add(R.id.home_content, fragment, key);
        } else {
            ft.show(fragment);
        }
        // Hiding the old fragment in the same transaction swaps the tabs in one step, and
        // reselecting the tab already shown hides nothing.
        if (current != null && current != fragment) {
            ft.hide(current);
        }
        current = fragment;
        // Lets the switch run even after the state has been saved, as can happen when it is called
        // from onActivityResult.
        ft.commitAllowingStateLoss();
    }

    /** Drops the order list, so that selecting the order tab builds it anew. */
    private void resetOrderTab() {
        // Removing the fragment from the map as well as from the fragment manager is what makes
        // selectTab create a new one.
        Fragment old = fragments.remove("order");
        if (old != null) {
            getSupportFragmentManager().beginTransaction().remove(old).commitAllowingStateLoss();
            // Clearing current stops the next selectTab from hiding a fragment that has already
            // been removed.
            if (current == old) {
                current = null;
            }
        }
        orderFragment = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below reads its intent, so a result with no data is ignored whatever its
        // codes are.
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_SCREEN && resultCode == RESULT_OK) {
            // Stored even when no order fragment exists, so the next filter screen opens with it.
            // The filter screen must put a Map<String, String> under "screen_map" for this cast to
            // hold.
            screenMap = (Map<String, String>) data.getSerializableExtra("screen_map");
            if (orderFragment != null) {
                orderFragment.applyFilter(screenMap);
            }
        } else if (requestCode == REQUEST_CUSTOM && resultCode == 100) {
            // The chosen customer's orders take the order tab.
            clientId = data.getStringExtra("clientId");
            clientName = data.getStringExtra("clientName");
            // Reached only for result code 100 from the customer screen, and the rebuilt order tab
            // is created with the new clientId.
            resetOrderTab();
            selectTab(orderBtn);
        } else if (requestCode == REQUEST_REGISTER && resultCode == RESULT_OK) {
            // After registering, the login screen opens with the value from the register screen
            // and this screen closes.
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("finishReg", data.getStringExtra("finishReg"));
            AppUtils.startActivityWithSlide(intent, this);
            finish();
        }
    }

    @Override
    public void networkSuccess(int code, Object result) {
        if (code == CODE_SYSTEM_SET) {
            ManagerSystemInfoResult info = JsonUtils.fromJson(result.toString(), ManagerSystemInfoResult.class);
            // A reply without data keeps the settings already held.
            if (info != null && info.getData() != null) {
                config = info.getData();
            }
        } else if (code == CODE_TIYAN) {
            // Reads data.skey from the reply. When it is absent, nothing changes and the seller
            // stays on this screen.
            Object skey = JsonUtils.getValue(result.toString(), "data", "skey");
            if (skey == null) {
                return;
            }
            // Both the saved and the in-memory seller skey are dropped before the buyer trial
            // opens with the new skey and the same trade id.
            PrefUtils.putString(getApplicationContext(), "p_mskey", null);
            AppUtils.managerSkey = null;
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("f_m_skey", skey.toString());
            intent.putExtra("trade_id", tradeId);
            AppUtils.startActivityWithSlide(intent, this);
            finish();
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // Two presses within 2000 ms exit. A press at 0 ms shows the toast, a press at 1500 ms
        // exits, and a press at 2500 ms would only show the toast again.
        if (now - lastBackPressTime < 2000) {
            if (exitToast != null) {
                exitToast.cancel();
            }
            super.onBackPressed();
        } else {
            lastBackPressTime = now;
            // A new ToastDialog is made on each first press, and the last one is kept so it can be
            // cancelled when the screen exits.
            exitToast = new ToastDialog(this, "再按一次退出程序", R.drawable.gougou);
            exitToast.show();
        }
    }

    /**
     * The company shown by the union screens: for orders (company_union_*) and for goods
     * (company_union_goods_*; a null id means all goods).
     */
    public static class UnionCompanyInfo {
        private String company_union_id;
        private String company_union_name;
        private String company_union_goods_id;
        private String company_union_goods_name;

        public String getCompany_union_id() {
            return company_union_id;
        }

        public void setCompany_union_id(String company_union_id) {
            this.company_union_id = company_union_id;
        }

        public String getCompany_union_name() {
            return company_union_name;
        }

        public void setCompany_union_name(String company_union_name) {
            this.company_union_name = company_union_name;
        }

        public String getCompany_union_goods_id() {
            return company_union_goods_id;
        }

        public void setCompany_union_goods_id(String company_union_goods_id) {
            this.company_union_goods_id = company_union_goods_id;
        }

        public String getCompany_union_goods_name() {
            return company_union_goods_name;
        }

        public void setCompany_union_goods_name(String company_union_goods_name) {
            this.company_union_goods_name = company_union_goods_name;
        }
    }
}
