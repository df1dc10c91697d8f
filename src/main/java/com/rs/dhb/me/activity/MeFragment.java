/*
 * Shows the account screen: balance, quick-pay status, coupon and red-packet counts, a grid of
 * shortcut icons and rows that open other screens. onCreateView binds the views, starts a myInfo
 * request (code 901), wires the clicks, fills the grid and registers two broadcast receivers that
 * either update the account label or trigger another load. onResume also reloads when the saved
 * accountMoney flag is set. networkSuccess applies the myInfo response to the labels and to the
 * visibility of the shop, pay and role rows, and may insert the invite and shansu entries into the
 * shared iconItems list. Logout goes through a confirm dialog and request 902; switching role goes
 * through a password dialog to the manager home.
 */
package com.rs.dhb.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.activity.GoodsListActivity;
import com.rs.dhb.login.activity.ChoiseProviderActivity;
import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.login.activity.RegistH5Activity;
import com.rs.dhb.me.bean.MyInfoResult;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.returngoods.activity.ReturnGoodsActivity;
import com.rs.dhb.utils.ResourceUtils;
import com.rs.dhb.view.CodeInputDialog;
import com.rs.dhb.view.ConfirmDialog;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.DHBGridLayoutManager;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import rs.dhb.manager.home.activity.MHomeActivity;

/**
 * Implements NetworkCallback so that HttpHelper.request(this, ...) reports back here; the request
 * code (901 myInfo, 902 logout) picks the branch in networkSuccess and networkFailure.
 */
public class MeFragment extends DHBFragment implements NetworkCallback {

    private static final String TAG = "MeFragment";

    /**
     * Request codes handed to AppUtils.startFragmentForResult; 201 is used both for the address
     * list and for the invoice-qualification screen.
     */
    private static final int REQUEST_PERSON_INFO = 200;
    private static final int REQUEST_RECEIVE_ADDR = 201;
    public static final int REQUEST_REFRESH = 104;

    @BindView(R.id.me_info_layout)
    ImageView meLayout;
    @BindView(R.id.me_pay)
    RelativeLayout mePayLayout;
    @BindView(R.id.me_pay_line)
    TextView mePayLine;
    @BindView(R.id.me_about_layout)
    RelativeLayout aboutLayout;
    @BindView(R.id.me_help_layout)
    RelativeLayout helpLayout;
    @BindView(R.id.me_fadeback_layout)
    RelativeLayout fadebackLayout;
    @BindView(R.id.check_account_btn)
    Button checkBtn;
    @BindView(R.id.me_contact_provider)
    RelativeLayout meContactProvider;
    @BindView(R.id.check_prov_btn)
    Button changeProvBtn;
    @BindView(R.id.me_ready_money)
    LinearLayout accountMoneyLayout;
    @BindView(R.id.me_return_goods_list_btn)
    Button returnGoodsBtn;
    @BindView(R.id.me_ready_money_tv)
    TextView blanceV;
    @BindView(R.id.me_quik_fct)
    TextView quickV;
    @BindView(R.id.me_user_account)
    TextView userAccountV;
    @BindView(R.id.tv_red_pack_count)
    TextView tvRedPackCount;
    @BindView(R.id.me_red_pack_record)
    LinearLayout redPackRecord;

    /**
     * Built anew on each logout-button click so that dialogCallback can dismiss the current
     * instance on action 2.
     */
    private ConfirmDialog confirmDialog;

    /**
     * Set from the last myInfo response and passed on when the pay row (quick pay) or the shansu
     * icon is opened.
     */
    private boolean isQuickPayOpen;
    private boolean isShansuOpen;

    /**
     * Null until the first myInfo response parses; the shop click reads its store URL from here.
     */
    private MyInfoResult.MyInfoData myInfoData;

    @BindView(R.id.tv_discounts_count)
    TextView mTvDiscountsCount;
    @BindView(R.id.ll_me_discounts)
    LinearLayout mRlMeDiscounts;
    @BindView(R.id.iv_shop)
    ImageView mIvShop;

    /**
     * Registered for action com.me.change.account; only a non-empty account extra replaces the
     * label, so an empty or missing extra leaves the current text.
     */
    private BroadcastReceiver accountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String account = intent.getStringExtra("account");
            if (!StringUtils.isEmpty(account)) {
                userAccountV.setText(account);
            }
        }
    };

    /**
     * Registered for com.me.change.discounts; reloads all myInfo data only when the boolean extra
     * discount_account is true, and a missing extra counts as false.
     */
    private BroadcastReceiver discountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean is_show = intent.getBooleanExtra("discount_account", false);
            if (is_show)
                loadMyInfo();
        }
    };
    @BindView(R.id.me_switch)
    TextView changeRole;
    @BindView(R.id.rv_icons)
    RecyclerView rvIcons;

    /**
     * Grid adapter over iconItems; each cell uses the item_me_icon layout.
     */
    private static class IconAdapter extends BaseQuickAdapter<IconItem, BaseViewHolder> {
        public IconAdapter(@Nullable List<IconItem> data) {
            super(R.layout.item_me_icon, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IconItem item) {
            // The title goes through getTitle, so a null title reaches tv_icon as an empty string.
            helper.a(R.id.tv_icon, item.getTitle())
                    .b(R.id.iv_icon, item.getIconRes());
        }
    }

    /**
     * One grid entry. Its title is also the key that the click switch and the duplicate checks in
     * networkSuccess match on, so titles must stay unique and equal to those string literals.
     */
    private static class IconItem {
        String title;
        int iconRes;

        public IconItem(String title, int iconRes) {
            this.title = title;
            this.iconRes = iconRes;
        }

        public String getTitle() {
            // Returning "" for null matters because the click handler switches on this value, and
            // a Java switch on a null String throws NullPointerException.
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }
    }

    private IconAdapter iconAdapter;
    /**
     * Filled in initIconGrid and grown in networkSuccess, which calls notifyDataSetChanged after
     * each insert; the click handler reads titles from it by position.
     */
    private ArrayList<IconItem> iconItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the root layout params of fgm_me are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fgm_me, null);
        ButterKnife.bind(this, view);
        // Each new view reloads the info, so the labels are refreshed whenever the view is
        // recreated.
        loadMyInfo();
        initListener();
        initIconGrid();
        // Both receivers are registered on the host activity and stay registered until onDestroy
        // removes them from that same activity.
        getActivity().registerReceiver(accountReceiver, new IntentFilter("com.me.change.account"));
        getActivity().registerReceiver(discountReceiver, new IntentFilter("com.me.change.discounts"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // C.accountMoney works as a one-shot flag: any non-null value triggers a reload, and
        // saving null clears it so that the next resume does not reload again.
        String isUpadteMoney = PrefUtils.getString(getActivity(), C.accountMoney);
        if (isUpadteMoney != null) {
            loadMyInfo();
            PrefUtils.saveString(getActivity(), C.accountMoney, null);
        }
        // Pairs with onPageEnd in onPause to time this page for analytics.
        MobclickAgent.onPageStart("MeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(accountReceiver);
        getActivity().unregisterReceiver(discountReceiver);
    }

    /**
     * Posts c=DingHuo and a=myInfo, with val set to a JSON object that holds only skey, under
     * request code 901. A loading dialog is shown first, and the result arrives in networkSuccess
     * or networkFailure.
     */
    public void loadMyInfo() {
        LoadingDialog.show(getContext(), "加载中...");
        String url = C.BaseUrl;
        Map<String, String> information = new HashMap<>();
        information.put("skey", AppUtils.skey);
        Map<String, String> map = new HashMap<>();
        map.put("c", "DingHuo");
        map.put("a", "myInfo");
        map.put("val", JsonUtils.toJson(information));
        HttpHelper.request(this, url, 901, map);
    }


    /**
     * One ClickHandler serves every listed view and branches on the view id.
     */
    private void initListener() {
        ClickHandler handler = new ClickHandler();
        mRlMeDiscounts.setOnClickListener(handler);
        returnGoodsBtn.setOnClickListener(handler);
        meLayout.setOnClickListener(handler);
        mePayLayout.setOnClickListener(handler);
        aboutLayout.setOnClickListener(handler);
        fadebackLayout.setOnClickListener(handler);
        checkBtn.setOnClickListener(handler);
        meContactProvider.setOnClickListener(handler);
        accountMoneyLayout.setOnClickListener(handler);
        changeProvBtn.setOnClickListener(handler);
        redPackRecord.setOnClickListener(handler);
        helpLayout.setOnClickListener(handler);
        mIvShop.setOnClickListener(handler);
        changeRole.setOnClickListener(handler);
        // Shows the account name from the app-wide config only when the config exists and the name
        // is non-empty; the account broadcast can replace it later.
        if (DhbApplication.config != null && !StringUtils.isEmpty(DhbApplication.config.getAccounts_name())) {
            userAccountV.setText(DhbApplication.config.getAccounts_name());
        }
        boolean isShowTitleImage = PrefUtils.getBoolean(getActivity(), "hometitleimg");
        if (!isShowTitleImage) {
        }
        // The switch-provider button, the about row and the support text are always hidden on this
        // screen.
        changeProvBtn.setVisibility(View.GONE);
        // The cast requires checkBtn's parent to be a LinearLayout, or it throws
        // ClassCastException. The float dimension is truncated to whole pixels, e.g. 29dp at
        // density 1.5 gives 43.5, then 43.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) checkBtn.getLayoutParams();
        int margin = (int) getResources().getDimension(R.dimen.dimen_29_dip);
        layoutParams.setMargins(margin, 0, margin, 0);
        aboutLayout.setVisibility(View.GONE);
        dhbSupport.setVisibility(View.GONE);
    }

    @BindView(R.id.me_dhb_support)
    TextView dhbSupport;

    private void initIconGrid() {
        // The fragment outlives its view, so a new view starts from an empty grid.
        iconItems.clear();
        // Base grid of four entries. networkSuccess may put the invite entry at index 0 and the
        // shansu entry just before 我的收藏, which has to stay last for that insert to land in place.
        iconItems.add(new IconItem("收货地址", R.drawable.me_icon02));
        iconItems.add(new IconItem("退货单", R.drawable.me_icon03));
        iconItems.add(new IconItem("发票资质", R.drawable.me_icon04));
        iconItems.add(new IconItem("我的收藏", R.drawable.me_icon06));
        iconAdapter = new IconAdapter(iconItems);
        iconAdapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // Routes on the title rather than the position, because server-driven inserts
                // shift positions: after the invite insert, position 0 is 邀请有奖 and 收货地址 moves to
                // 1. A title with no case does nothing.
                switch (iconItems.get(position).getTitle()) {
                    case "收货地址":
                        Intent receiver = new Intent(getActivity(), ReceiveAddrListActivityNew.class);
                        AppUtils.startFragmentForResult(receiver, MeFragment.this, REQUEST_RECEIVE_ADDR);
                        break;
                    case "退货单":
                        Intent returnGoods = new Intent(getActivity(), ReturnGoodsActivity.class);
                        AppUtils.startActivityWithSlide(returnGoods, getActivity());
                        break;
                    case "发票资质":
                        Intent company = new Intent(getActivity(), CompanyInfoActivity.class);
                        AppUtils.startFragmentForResult(company, MeFragment.this, REQUEST_RECEIVE_ADDR);
                        break;
                    case "邀请有奖":
                        Intent invite = new Intent(getActivity(), InviteActivity.class);
                        startActivity(invite);
                        break;
                    case "闪速贷":
                        Intent intentShansu = new Intent(getActivity(), ADActivity.class);
                        // The H5 URL carries the current skey as a query parameter, and the
                        // activity also receives whether shansu was last reported open.
                        intentShansu.putExtra("adUrl", C.H5Url + "/html/common/ssd_reg.html?from=android&skey=" + AppUtils.skey);
                        intentShansu.putExtra("isOpenShansu", isShansuOpen);
                        startActivity(intentShansu);
                        break;
                    case "我的收藏":
                        Intent store = new Intent(getActivity(), GoodsListActivity.class);
                        store.putExtra("tag_id", "-2");
                        startActivity(store);
                        break;
                }
            }
        });
        // Four columns: with both optional entries, the six icons fill one row of four and a
        // second row of two.
        rvIcons.setLayoutManager(new DHBGridLayoutManager(getContext(), 4));
        rvIcons.setAdapter(iconAdapter);
    }

    /**
     * Callback of the logout ConfirmDialog. Action 1 starts the logout request without dismissing
     * the dialog here, action 2 dismisses it, and other ids are ignored.
     */
    private ActionCallback dialogCallback = new ActionCallback() {
        @Override
        public void callBack(int actionId, Object obj) {
            switch (actionId) {
                case 1:
                    logout();
                    break;

                case 2:
                    confirmDialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Same request shape as loadMyInfo but with a=outLogin and code 902; local state is cleared
     * only once it succeeds.
     */
    private void logout() {
        LoadingDialog.show(getContext(), "加载中...");
        String url = C.BaseUrl;
        Map<String, String> information = new HashMap<>();
        information.put("skey", AppUtils.skey);
        Map<String, String> parentMap = new HashMap<>();
        parentMap.put("c", "DingHuo");
        parentMap.put("a", "outLogin");
        parentMap.put("val", JsonUtils.toJson(information));
        HttpHelper.request(this, url, 902, parentMap);
    }

    @Override
    public void networkSuccess(int requestCode, Object object) {
        if (requestCode == 901) {
            // A refused load (the session has ended) is told, not shown.
            if (HttpHelper.refused(getContext(), object)) {
                return;
            }
            // A null parse result leaves every label unchanged.
            MyInfoResult result = JsonUtils.fromJson(object.toString(), MyInfoResult.class);
            if (result != null) {
                // getData is used without a null check, so every read below assumes the response
                // carries a data object.
                myInfoData = result.getData();

                blanceV.setText(myInfoData.getBalance());
                // Only the exact string "T" counts as open; any other value, null included, shows
                // 未开通 and clears the flag.
                if ("T".equals(myInfoData.getIs_quick())) {
                    quickV.setText("已开通");
                    isQuickPayOpen = true;
                } else {
                    quickV.setText("未开通");
                    isQuickPayOpen = false;
                }
                // Checking the title at index 0 stops a repeated load from inserting a second
                // invite entry. Trace: [收货地址, 退货单, 发票资质, 我的收藏] becomes [邀请有奖, 收货地址, 退货单, 发票资质,
                // 我的收藏].
                if ("T".equals(myInfoData.getShow_Invite()) && !"邀请有奖".equals(iconItems.get(0).getTitle())) {
                    iconItems.add(0, new IconItem("邀请有奖", R.drawable.me_icon01));
                    iconAdapter.notifyDataSetChanged();
                }
                mTvDiscountsCount.setText(myInfoData.getCoupon_count());//查看优惠券
                // Any value other than "F" enables shansu. The entry goes in at size-1, just
                // before the last item: with the invite entry present, size 5 gives index 4, so
                // the list ends 发票资质, 闪速贷, 我的收藏. The size-2 check stops a second insert on reload,
                // and isShansuOpen becomes true only on that insert.
                if ("F".equals(myInfoData.getIs_shansudai())) {
                    isShansuOpen = false;

                } else if (!"闪速贷".equals(iconItems.get(iconItems.size() - 2).getTitle())) {
                    iconItems.add(iconItems.size() - 1, new IconItem("闪速贷", R.drawable.me_icon05));
                    isShansuOpen = true;
                    iconAdapter.notifyDataSetChanged();
                }
                // This branch only hides the pay row and its divider; nothing in this class makes
                // them visible again.
                if (!"T".equals(myInfoData.getIs_manager())) {
                    //非管理隐藏pay按钮
                    mePayLayout.setVisibility(View.GONE);
                    mePayLine.setVisibility(View.GONE);
                }
                // The shop icon and the role-switch entry each appear only for "T", so each load
                // can either show or hide them.
                if ("T".equals(myInfoData.getIs_show_store())) {
                    mIvShop.setVisibility(View.VISIBLE);
                } else {
                    mIvShop.setVisibility(View.GONE);
                }
                //角色切换
                if ("T".equals(myInfoData.getIs_show_swap())) {
                    changeRole.setVisibility(View.VISIBLE);
                } else {
                    changeRole.setVisibility(View.GONE);
                }
                tvRedPackCount.setText(myInfoData.getRed_count());
            }
        } else if (requestCode == 902) {
            // On logout success, local tags, saved filters and p_skey are cleared and
            // AppUtils.skey is nulled before the login screen opens, since every request in this class
            // sends it as skey. Finishing the activity keeps back navigation from returning
            // here.
            AppUtils.removeTags(getActivity().getApplicationContext());
            PrefUtils.saveString(getContext(), "budgetFilter", null);
            PrefUtils.saveString(getContext(), "order_screening", null);
            PrefUtils.saveString(getContext(), "paymentrecordFilter", null);
            PrefUtils.saveString(getContext(), "newversion", null);
            PrefUtils.saveString(getContext(), "p_skey", null);
            AppUtils.skey = null;
            AppUtils.startActivityWithSlide(new Intent(getActivity(), LoginActivity.class), getActivity());
            getActivity().finish();
        }
    }

    @Override
    public void networkFailure(int requestCode, Object error) {
        // Only a failed logout is reported. A failed myInfo load shows no message here and leaves
        // the labels as they were.
        if (requestCode == 902) {
            MessageUtils.showToast(getContext(), "退出失败，请重试");
        }
    }

    /**
     * Turns on manager mode and opens the manager home with mskey and the company var as extras.
     * It keeps both in preferences and mskey in AppUtils.managerSkey, then finishes this activity
     * so that back does not return to this screen. JSONException is declared here, and the
     * role-switch callback catches it and prints it.
     */
    private void openManagerHome(String mskey, String companyVar) throws JSONException {
        ResourceUtils.setManagerMode(getContext(), true);
        Intent intent = new Intent(getActivity(), MHomeActivity.class);
        intent.putExtra("p_mskey", mskey);
        intent.putExtra("company_var", companyVar);
        startActivity(intent);
        PrefUtils.putString(getContext(), "p_mskey", mskey);
        AppUtils.managerSkey = mskey;
        PrefUtils.putString(getContext(), "company_var", companyVar);
        getActivity().finish();
    }

    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.me_switch: //角色切换
                    // The password dialog checks against the current skey. Its callback is
                    // expected to deliver a String[] of mskey then company var, and any other
                    // object is ignored.
                    new CodeInputDialog.Builder(getContext())
                            .setDialogType(CodeInputDialog.DialogType.PASSWORD_CHECK)
                            .setErrorText("密码输入错误，请重新输入")
                            .setTitle("登录到管理后台")
                            .setHint("请输入密码")
                            .setSkey(AppUtils.skey)
                            .setCallback(new ActionCallback() {
                                @Override
                                public void callBack(int actionId, Object obj) {
                                    if (obj != null && obj instanceof String[]) {
                                        String[] objs = (String[]) obj;
                                        try {
                                            openManagerHome(objs[0], objs[1]);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            })
                            .create()
                            .show();
                    break;
                case R.id.me_info_layout:
                    Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
                    AppUtils.startFragmentForResult(intent, MeFragment.this, REQUEST_PERSON_INFO);
                    break;
                case R.id.ll_me_discounts:
                    Intent intentDiscounts = new Intent(getActivity(), DiscountActivity.class);
                    startActivity(intentDiscounts);
                    break;
                case R.id.me_red_pack_record:
                    AppUtils.startActivityWithSlide(new Intent(getActivity(), RedPackRecordActivity.class), getActivity());
                    break;
                case R.id.me_ready_money:
                    Intent accountMoney = new Intent(getActivity(), MoneyAccountActivity.class);
                    // Passes the balance text currently shown, which comes from the last myInfo
                    // load.
                    accountMoney.putExtra("account", blanceV.getText());
                    AppUtils.startActivityWithSlide(accountMoney, getActivity());
                    break;
                case R.id.iv_shop:
                    Intent intentShop = new Intent(getActivity(), ADActivity.class);
                    // Appends &from=android to the store URL from the last myInfo response, so
                    // this click relies on myInfoData having been loaded.
                    intentShop.putExtra("adUrl", myInfoData.getStore_url() + "&from=android");
                    intentShop.putExtra("isOpenXiaodian", true);
                    startActivity(intentShop);
                    break;
                case R.id.me_pay:
                    Intent intent2 = new Intent(getActivity(), NotifyQuikPayActivity.class);
                    // Passes the quick-pay state from the last load so that the next screen knows
                    // whether quick pay is already open.
                    intent2.putExtra("isopenquickpay", isQuickPayOpen);
                    AppUtils.startActivityWithSlide(intent2, getActivity());
                    break;
                case R.id.me_contact_provider:
                    AppUtils.startActivityWithSlide(new Intent(getActivity(), ContactProviderActivity.class), getActivity());
                    break;
                case R.id.me_fadeback_layout:
                    AppUtils.startActivityWithSlide(new Intent(getActivity(), FeedbackAddActivity.class), getActivity());
                    break;
                case R.id.me_help_layout:
                    Intent myWeb = new Intent(getActivity(), RegistH5Activity.class);
                    myWeb.putExtra("action", "help");
                    startActivity(myWeb);
                    break;
                case R.id.me_about_layout:
                    AppUtils.startActivityWithSlide(new Intent(getActivity(), AboutDhbActivity.class), getActivity());
                    break;
                case R.id.check_account_btn:
                    // A new dialog is built on every click and kept in confirmDialog so that
                    // dialogCallback can dismiss it.
                    confirmDialog = new ConfirmDialog(getContext(), R.style.Translucent_NoTitle, dialogCallback, "提示", "确认退出登录?", null);
                    confirmDialog.setAnimation(R.style.dialog_up_anim);
                    confirmDialog.show();
                    break;
                case R.id.check_prov_btn:
                    Intent intent3 = new Intent(getActivity(), ChoiseProviderActivity.class);
                    intent3.putExtra("isfirst", false);
                    AppUtils.startActivityWithSlide(intent3, getActivity());
                    break;
            }
        }
    }
}
