/*
 * Hosts the union home screen, a two-tab ViewPager with the order fragment at position 0 and the
 * goods fragment at position 1, under a title that shows the selected company name. Filter
 * conditions returned by the screening activity are kept in mScreenMap and passed to the order
 * fragment, while a company chosen in MChooseCompanyActivity refreshes the fragment of the
 * selected tab. For the "affiliate" login type the top button logs out through a confirm dialog
 * and a request with flag 902, and back must be pressed twice within two seconds; for other types
 * both simply close the activity. The tab listener and onActivityResult read
 * MHomeActivity.unionCompanyInfo, so it must be set before tabs switch or a company is chosen.
 */
package rs.dhb.manager.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.config.C;
import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.utils.ResourceUtils;
import com.rs.dhb.view.ConfirmDialog;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.view.ToastDialog;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rs.dhb.manager.adapter.UnionTabsAdapter;
import rs.dhb.manager.goods.activity.MGoodsFragment;
import rs.dhb.manager.order.activity.MOrderScreenningActivity;
import rs.dhb.manager.order.activity.MUnionOrderFragment;

/**
 * 联盟首页
 */
public class MUnionActivity extends DHBActivity implements NetworkCallback {

    /**
     * Also used as the page name reported to umeng analytics in onResume and onPause.
     */
    public static final String TAG = "MUnionActivity";
    /**
     * Request code for the company chooser; an OK result reloads the fragment of the selected tab.
     */
    public static final int REQUEST_CHOOSE_COMPANY = 200;
    public static final int REQUEST_DEFAULT = 100;
    /**
     * Request code for the order screening activity, whose OK result replaces mScreenMap.
     */
    private static final int REQUEST_SCREEN = 300;

    @BindView(R.id.iv_filter)
    ImageView mIvFilter;
    @BindView(R.id.home_title)
    TextView mTvTitle;
    @BindView(R.id.iv_logout)
    ImageView mIvLogout;
    @BindView(R.id.iv_arrow)
    ImageView mIvArrow;
    @BindView(R.id.vp_container)
    ViewPager mVpContainer;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    /**
     * Last filter returned by the screening activity; null until the first OK result, then sent
     * back to the screening activity so it opens with these conditions.
     */
    private Map<String, String> mScreenMap;

    private MUnionOrderFragment mOrderFragment;
    private MGoodsFragment mGoodsFragment;
    /**
     * Company count from the last updateTitle call; above 1 the title on the order tab opens the
     * company chooser.
     */
    private int mCompanyCount;
    /**
     * A new dialog is built on each affiliate logout click, so mListener's dismiss acts on the
     * latest one.
     */
    private ConfirmDialog mLogoutDialog;
    /**
     * Dialog callback: code 1 starts the logout request, code 2 closes the dialog, any other code
     * is ignored.
     */
    private ActionCallback mListener = new ActionCallback() {
        @Override
        public void callBack(int i, Object t) {
            switch (i) {
                case 1:
                    logout();
                    break;
                case 2:
                    mLogoutDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Kept so the prompt toast can be cancelled when the second back press exits.
     */
    private Toast mExitToast;
    /**
     * Starting at 0 means the first back press is always far outside the two-second window and
     * only shows the prompt.
     */
    private long mLastBackTime = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results leave the filter, title and fragments unchanged.
        if (resultCode == RESULT_OK) {
            // 获取筛选条件更新订单列表
            if (requestCode == REQUEST_SCREEN) {
                // Replaces the stored filter with the map under "screen_map", then reloads the
                // order list with it.
                mScreenMap = (Map<String, String>) data.getSerializableExtra("screen_map");
                if (mOrderFragment != null) {
                    mOrderFragment.refresh(mScreenMap);
                }
            }
            // 重新选择公司
            else if (requestCode == REQUEST_CHOOSE_COMPANY) {
                // Only the selected tab's fragment reloads: the order tab reloads with null rather
                // than mScreenMap and shows the union name, the goods tab shows the goods name.
                if (mTabLayout.getSelectedTabPosition() == 0 && mOrderFragment != null) {
                    if (mOrderFragment != null) {
                        mOrderFragment.refresh(null);
                    }
                    mTvTitle.setText(MHomeActivity.unionCompanyInfo.getCompany_union_name());
                } else if (mTabLayout.getSelectedTabPosition() == 1 && mGoodsFragment != null) {
                    mTvTitle.setText(MHomeActivity.unionCompanyInfo.getCompany_union_goods_name());
                    if (mGoodsFragment != null) {
                        mGoodsFragment.refresh();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_union_order);
        // Binding must follow setContentView because the views are looked up in the content view;
        // the @BindView fields are null until then.
        ButterKnife.bind(this);

        // 设置登出按钮
        if ("affiliate".equals(AppGlobals.loginType)) {
            mIvLogout.setImageDrawable(ResourceUtils.getDrawable(R.drawable.out));
        }
        initTabs();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 修改标题
     */
    public void updateTitle(String title, int count) {
        // Sets the title and company count. With more than one company an arrow drawable is placed
        // below the title text; otherwise, on the order tab, the separate arrow image is hidden.
        mTvTitle.setText(title);
        mCompanyCount = count;
        if (mCompanyCount > 1) {
            mTvTitle.setCompoundDrawables(null, null, null,
                    ResourceUtils.getDrawable(R.drawable.home_arrow));
        } else {
            if (mTabLayout.getSelectedTabPosition() == 0) {
                mIvArrow.setVisibility(View.INVISIBLE);
                mTvTitle.setOnClickListener(null);
            }
        }

        // The click opens the chooser, passing the selected tab as "fragmentPosition", when there
        // is more than one company or the goods tab is selected; for example with a count of 1 on
        // the order tab the click does nothing.
        mTvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCompanyCount > 1 || mTabLayout.getSelectedTabPosition() == 1) {
                    Intent intent = new Intent(MUnionActivity.this, MChooseCompanyActivity.class);
                    intent.putExtra("fragmentPosition", mTabLayout.getSelectedTabPosition());
                    startActivityForResult(intent, REQUEST_CHOOSE_COMPANY);
                }
            }
        });
    }

    /**
     * 初始化 Tab 和 ViewPage
     */
    private void initTabs() {
        // The order of addFragment fixes the positions, order at 0 and goods at 1, which the tab
        // checks throughout the class rely on.
        UnionTabsAdapter adapter = new UnionTabsAdapter(getSupportFragmentManager(), MUnionActivity.this);
        mOrderFragment = MUnionOrderFragment.newInstance(null, false);
        adapter.addFragment(mOrderFragment, "订单");
        mGoodsFragment = MGoodsFragment.newInstance(true);
        adapter.addFragment(mGoodsFragment, "商品");
        // With two pages, a limit of 2 keeps both pages alive while the other is shown.
        mVpContainer.setOffscreenPageLimit(2);
        mVpContainer.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mVpContainer);
        // Custom tab views are set after setupWithViewPager, because that call creates the tabs
        // from the adapter and getTabAt would find none before it.
        mTabLayout.getTabAt(0).setCustomView(adapter.getTabView(0));
        mTabLayout.getTabAt(1).setCustomView(adapter.getTabView(1));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The order tab shows the filter and the union name and hides the arrow for one
                // company or none; the goods tab hides the filter, shows the goods name or "全部商品"
                // when it is null, and always shows the arrow because the chooser opens on that
                // tab whatever the count.
                if (tab.getPosition() == 0) {
                    mIvFilter.setVisibility(View.VISIBLE);
                    mTvTitle.setText(MHomeActivity.unionCompanyInfo.getCompany_union_name());
                    if (mCompanyCount <= 1) {
                        mIvArrow.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mIvFilter.setVisibility(View.INVISIBLE);
                    mTvTitle.setText(
                            MHomeActivity.unionCompanyInfo.getCompany_union_goods_name() == null
                                    ? "全部商品" : MHomeActivity.unionCompanyInfo.getCompany_union_goods_name());
                    mIvArrow.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * 登出
     */
    private void logout() {
        // The request body carries controller, action and a JSON "val" holding the manager skey;
        // flag 902 routes the response to networkSuccess.
        LoadingDialog.show(this, "加载中...");
        String url = C.BaseUrl;
        Map<String, String> map = new HashMap<String, String>();
        map.put("skey", AppUtils.managerSkey);
        Map<String, String> body = new HashMap<String, String>();
        body.put("c", "DingHuo");
        body.put("a", "outLogin");
        body.put("val", JsonUtils.toJson(map));
        HttpHelper.request(this, url, 902, body);
    }

    @OnClick({R.id.iv_logout, R.id.iv_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_logout:
                // Affiliate logins confirm before logging out; other logins just close this
                // screen.
                if ("affiliate".equals(AppGlobals.loginType)) {
                    mLogoutDialog = new ConfirmDialog(this, R.style.Translucent_NoTitle, mListener, "提示", "退出登录后，将无法查看最新信息。", null, true);
                    mLogoutDialog.setAnimation(R.style.dialog_up_anim);
                    mLogoutDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.iv_filter:
                Intent intent = new Intent(MUnionActivity.this, MOrderScreenningActivity.class);
                // "isUnion" marks the screening as union orders, and any previous filter is passed
                // so the screen opens with it.
                intent.putExtra("isUnion", true);
                if (mScreenMap != null) {
                    intent.putExtra("screen_map", (Serializable) mScreenMap);
                }
                AppUtils.startActivityForResultWithSlide(intent, this, REQUEST_SCREEN);
                break;
        }
    }

    @Override
    public void networkSuccess(int flag, Object obj) {
        // Only the logout response (flag 902) is handled; other flags are ignored.
        switch (flag) {
            case 902:
                onLogoutSuccess();
                break;
        }
    }

    /**
     * 登出成功
     */
    private void onLogoutSuccess() {
        // 搜索条件置空
        PrefUtils.putString(this, "m_gds_list_screening", null);
        // Stored filters, the saved key and company value are cleared along with the in-memory
        // skey and login type, so the next login starts with no old filter or session.
        PrefUtils.putString(this, "o_screening", null);
        PrefUtils.putString(this, "p_mskey", null);
        PrefUtils.putString(this, "company_var", null);
        AppUtils.managerSkey = null;
        AppGlobals.loginType = null;

        // The home activity is closed first so it is not left under the login screen; the
        // broadcast then tells registered receivers of the logout before this activity finishes.
        if (AppGlobals.homeActivity != null) {
            AppGlobals.homeActivity.finish();
        }
        AppUtils.startActivityWithSlide(new Intent(MUnionActivity.this, LoginActivity.class), this);
        sendBroadcast(new Intent("dhb.manager.logout"));
        finish();
    }

    @Override
    public void networkFailure(int flag, Object obj) {
        switch (flag) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart(TAG);

    }

    @Override
    public void onBackPressed() {
        if ("affiliate".equals(AppGlobals.loginType)) {
            long cur = System.currentTimeMillis();
            // Example: a first press at 10000 ms records the time and shows the prompt, a press at
            // 11500 ms (1500 < 2000) exits, while a press at 12500 ms (2500 ms) shows the prompt
            // again and resets the time.
            if (cur - mLastBackTime < 2 * 1000) {
                if (mExitToast != null) {
                    mExitToast.cancel();
                }
                finish();
                super.onBackPressed();
            } else {
                mLastBackTime = cur;
                mExitToast = new ToastDialog(this, "再按一次退出程序", R.drawable.gougou);
                mExitToast.show();
            }
        } else {
            // Non-affiliate logins leave on the first back press with no prompt.
            super.onBackPressed();
        }
    }
}
