/*
 * Shows coupon lists in one of three modes chosen by an intent extra: the user's own coupons split
 * over three tabs with counts, a center of coupons to claim, or a picker over coupons passed in
 * the intent. onCreate binds the views, creates the presenter and calls initActionView, which sets
 * the title and right button and asks the presenter to load. Load results come back through
 * onDataResult, keyed by request code, and showTabContent switches which of the three
 * RecyclerViews or the empty view is visible. Three inner adapters render the rows. A claim made
 * from a center row is handled in onDataResult, which then reloads the center list, and the picker
 * hands the chosen coupon back to its caller through setResult.
 */
package com.rs.dhb.me.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.daggerbase.BaseActivity;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.me.bean.DiscountsAcceptBean;
import com.rs.dhb.me.bean.MeDiscountsBean;
import com.rs.dhb.me.bean.MeDiscountsCenterBean;
import com.rs.dhb.me.presenter.DiscountPresenter;
import com.rs.dhb.me.presenter.impl.DiscountPresenterImpl;
import com.rs.dhb.shoppingcar.model.CheckResult;
import com.rs.dhb.utils.ResourceUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.DHBLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 优惠券列表：我的优惠券、领券中心、选择优惠券
 */
public class DiscountActivity extends DHBActivity implements BaseActivity {

    @BindView(R.id.ib_back)
    ImageButton  mIbBack;
    @BindView(R.id.tv_title)
    TextView     mTvTitle;
    @BindView(R.id.tv_right)
    TextView     mTvRight;
    @BindView(R.id.tab_layout)
    TabLayout    mTabLayout;
    /**
     * Used by every mode: the unused tab of my coupons, the claim-center list and the picker list;
     * rv_discounts1 and rv_discounts2 only serve the expired and used tabs.
     */
    @BindView(R.id.rv_discounts)
    RecyclerView mRvDiscounts;
    @BindView(R.id.rv_discounts1)
    RecyclerView mRvDiscounts1;
    @BindView(R.id.rv_discounts2)
    RecyclerView mRvDiscounts2;
    @BindView(R.id.ll_no_discounts)
    LinearLayout mLlNoDiscounts;
    /**
     * Underlines under the three tabs; showTabContent makes one VISIBLE and the other two
     * INVISIBLE, so the row keeps its layout space while the marker moves.
     */
    @BindView(R.id.line1)
    ImageView    mLine1;
    @BindView(R.id.line2)
    ImageView    mLine2;
    @BindView(R.id.line3)
    ImageView    mLine3;
    /**
     * Holds the three underlines and is hidden for the claim center, which has no tabs.
     */
    @BindView(R.id.ll_line)
    LinearLayout mLlLine;
    /**
     * Empty-state text; showTabContent(-1) writes a generic message into it, so a mode that wants
     * its own text must set it after that call.
     */
    @BindView(R.id.tv_no_discounts)
    TextView     mTvNoDiscounts;
    /**
     * Created in onCreate with this activity passed in, and load results for the activity arrive
     * in onDataResult.
     */
    private DiscountPresenter presenter;
    /**
     * Payload of the last my-coupons load; the tab listener and cases 0 to 2 of showTabContent
     * read its counts and lists, so those paths need a successful load first.
     */
    private MeDiscountsBean.MyDiscountsData discountsData;
    /**
     * Values for EXTRA_ACTION_KEY; any other value matches no branch in initActionView, so the
     * screen keeps its layout defaults and starts no load.
     */
    public static final int ACTION_MY_DISCOUNTS = 1;
    public static final int ACTION_RECEIVE_CENTER = 2;
    public static final int ACTION_SELECT_DISCOUNT = 3;
    //打开我的优惠券、领券中心或选择优惠券
    public static final String EXTRA_ACTION_KEY = "DISCOUNT_ACTION";
    //是否隐藏右边按钮
    public static final String EXTRA_HIDE_RIGHT_KEY = "DISCOUNT_HIDE_RIGHT";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_discount);
        // Views must be bound before initActionView and later callbacks touch the fields above.
        ButterKnife.bind(this);
        presenter = new DiscountPresenterImpl(this);
        initActionView();
    }

    /**
     * Reads the mode from the intent, defaulting to my coupons when the extra is absent, then sets
     * title, tabs and right button. The two remote modes end by asking the presenter to load, with
     * the reply landing in onDataResult; the picker needs no load because its data arrives inside
     * the intent.
     */
    private void initActionView() {
        //判断是我的优惠券、领券中心还是选择优惠券
        int action = getIntent().getIntExtra(EXTRA_ACTION_KEY, ACTION_MY_DISCOUNTS);
        if (action == ACTION_MY_DISCOUNTS) {
            mTvTitle.setText("我的优惠券");
            mTabLayout.setVisibility(View.VISIBLE);
            // The first tab is added already selected, before any listener exists, so selecting it
            // does not reach a listener and its content has to be shown explicitly once data
            // arrives.
            mTabLayout.addTab(mTabLayout.newTab().setText("未使用"), true);
            mTabLayout.addTab(mTabLayout.newTab().setText("已过期"));
            mTabLayout.addTab(mTabLayout.newTab().setText("已使用"));
            //是否隐藏右边按钮
            boolean isHideRight = getIntent().getBooleanExtra(EXTRA_HIDE_RIGHT_KEY, false);
            if (isHideRight) {
                // INVISIBLE rather than GONE keeps the button's space, so the title bar keeps the
                // same layout in every mode.
                mTvRight.setVisibility(View.INVISIBLE);
            } else {
                // onViewClicked decides where the button leads by comparing against this exact
                // label, so a new label needs the matching string changed there too.
                mTvRight.setText("去领券中心");
            }
            presenter.loadMyDiscounts();
        } else if (action == ACTION_RECEIVE_CENTER) {
            mTvTitle.setText("领券中心");
            mTabLayout.setVisibility(View.GONE);
            // A screen opened from the other mode's right button receives true here, so the two
            // modes cannot keep opening each other in a chain.
            boolean isHideRight = getIntent().getBooleanExtra(EXTRA_HIDE_RIGHT_KEY, false);
            if (isHideRight) {
                mTvRight.setVisibility(View.INVISIBLE);
            } else {
                // Matched by label in onViewClicked, the same way as the my-coupons button text.
                mTvRight.setText("我的优惠券");
            }
            presenter.loadDiscountsCenter();
        } else if (action == ACTION_SELECT_DISCOUNT) {
            mTvTitle.setText("选择优惠券");
            mTabLayout.setVisibility(View.GONE);
            mTvRight.setVisibility(View.INVISIBLE);
            // Unchecked cast of the serializable extra named discounts; when the extra is missing,
            // getSerializableExtra gives null and the empty view is shown.
            List<CheckResult.CouponListBean> dataList = (List<CheckResult.CouponListBean>) getIntent().getSerializableExtra("discounts");
            if (dataList != null && !dataList.isEmpty()) {
                mRvDiscounts.setLayoutManager(new DHBLinearLayoutManager(this));
                // The picker reuses the claim-center row layout with its own adapter.
                mRvDiscounts.setAdapter(new SelectDiscountAdapter(R.layout.item_discounts_center, dataList));
            } else {
                // Index -1 shows the empty view and never reads discountsData, which is still null
                // in this mode.
                showTabContent(-1);
            }
        }
    }

    /**
     * The right button's target is chosen from its current label, not from the mode; an INVISIBLE
     * button receives no clicks, and any other label does nothing.
     */
    @OnClick({R.id.ib_back, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_right:
                if ("去领券中心".equals(mTvRight.getText().toString())) {
                    // Starts a new instance of this same activity in the other mode with the right
                    // button hidden, while the current screen stays on the back stack beneath it.
                    Intent intent = new Intent(this, getClass());
                    intent.putExtra(EXTRA_ACTION_KEY, ACTION_RECEIVE_CENTER);
                    intent.putExtra(EXTRA_HIDE_RIGHT_KEY, true);
                    startActivity(intent);
                } else if ("我的优惠券".equals(mTvRight.getText().toString())) {
                    Intent intent = new Intent(this, getClass());
                    intent.putExtra(EXTRA_ACTION_KEY, ACTION_MY_DISCOUNTS);
                    intent.putExtra(EXTRA_HIDE_RIGHT_KEY, true);
                    startActivity(intent);
                }
            default:
                break;
        }
    }

    /**
     * Dispatches on request code: 2011 fills the three my-coupons tabs, 2012 fills the claim
     * center, and 2015 handles the reply to a claim and reloads the center; other codes only reset
     * the layout managers.
     */
    @Override
    public void onDataResult(int requestCode, Object data) {
        // Layout managers are replaced on every result, including reloads after onRestart or after
        // a claim, before any adapter is attached below.
        mRvDiscounts.setLayoutManager(new DHBLinearLayoutManager(this));
        mRvDiscounts1.setLayoutManager(new DHBLinearLayoutManager(this));
        mRvDiscounts2.setLayoutManager(new DHBLinearLayoutManager(this));
        //我的优惠券
        if (requestCode == 2011) {
            if (data == null) {
                showTabContent(-1);
            } else {
                discountsData = ((MeDiscountsBean) data).getData();
                // If all three counts add up to zero or less, for example 0 + 0 + 0, the empty
                // view is shown. The method returns before the tab listener is installed, and a
                // listener and counts of an earlier load are taken off, as they no longer hold.
                if (discountsData == null || discountsData.getUse_count() + discountsData.getOverdue_count() + discountsData.getNouse_count() <= 0) {
                    mTabLayout.setOnTabSelectedListener(null);
                    mTabLayout.getTabAt(0).setText("未使用");
                    mTabLayout.getTabAt(1).setText("已过期");
                    mTabLayout.getTabAt(2).setText("已使用");
                    showTabContent(-1);
                    return;
                }
                // Guards only these label updates; the listener setup and select() below call
                // getTabAt(0) directly, relying on the three tabs added in initActionView. With
                // counts of 3 unused, 1 expired and 0 used, the tabs read 未使用(3), 已过期(1) and
                // 已使用(0).
                if (mTabLayout.getTabAt(0) != null && mTabLayout.getTabAt(1) != null && mTabLayout.getTabAt(2) != null) {
                    mTabLayout.getTabAt(0).setText("未使用(" + discountsData.getNouse_count() + ")");
                    mTabLayout.getTabAt(1).setText("已过期(" + discountsData.getOverdue_count() + ")");
                    mTabLayout.getTabAt(2).setText("已使用(" + discountsData.getUse_count() + ")");
                }
                // The listener reads the discountsData field at click time, so after a reload it
                // sees the new counts. A tab whose count is zero shows the empty view rather than
                // an empty list; with an overdue count of 0, choosing tab 1 calls
                // showTabContent(-1) and rv_discounts1 never gets an adapter.
                mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        switch (tab.getPosition()) {
                            case 0:
                                if (discountsData.getNouse_count() > 0) {
                                    showTabContent(0);
                                } else {
                                    showTabContent(-1);
                                }
                                break;
                            case 1:
                                if (discountsData.getOverdue_count() > 0) {
                                    showTabContent(1);
                                } else {
                                    showTabContent(-1);
                                }
                                break;
                            case 2:
                                if (discountsData.getUse_count() > 0) {
                                    showTabContent(2);
                                } else {
                                    showTabContent(-1);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) { }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) { }
                });
                // Opens on the "unused" list and selects its tab, which a reload may find unselected.
                mTabLayout.getTabAt(0).select();
                // select() on a tab that is already selected reports a reselection, which this
                // listener ignores, so the unused list is shown here directly.
                showTabContent(0);
            }

        //领券中心
        } else if (requestCode == 2012) {
            // The claim center has no tabs, so the underline row is hidden whichever way the
            // result turns out.
            mLlLine.setVisibility(View.GONE);
            // A null payload, null data or a zero-length list all lead to the empty view; the
            // claim-specific message is written after showTabContent(-1) because that call sets
            // the generic one.
            if (data == null || ((MeDiscountsCenterBean) data).getData() == null || ((MeDiscountsCenterBean) data).getData().getList().size() == 0) {
                showTabContent(-1);
                mTvNoDiscounts.setText("暂时没有优惠券可领");
                return;
            }
            // Visibility is set directly instead of through showTabContent(0), which would read
            // the unset discountsData and also toggle the tab underlines.
            mRvDiscounts.setVisibility(View.VISIBLE);
            mRvDiscounts1.setVisibility(View.GONE);
            mRvDiscounts2.setVisibility(View.GONE);
            mLlNoDiscounts.setVisibility(View.GONE);
            // A new adapter replaces the old one on every load, so after a claim the list shows
            // the reloaded coupons and their new button labels.
            mRvDiscounts.setAdapter(new CenterDiscountAdapter(R.layout.item_discounts_center, ((MeDiscountsCenterBean) data).getData().getList()));
        //领取优惠券
        } else if (requestCode == 2015) {
            // A result of F with a non-empty message shows that message as a toast; every other
            // reply, including F with an empty message, sends the com.me.change.discounts
            // broadcast with discount_account set to true. The center list is reloaded in both
            // cases.
            if ("F".equals(((DiscountsAcceptBean) data).getData().getResult()) && !StringUtils.isEmpty(((DiscountsAcceptBean) data).getMessage())) {
                MessageUtils.showToast(this, (((DiscountsAcceptBean) data).getMessage()));
            } else {
                Intent intent = new Intent("com.me.change.discounts");
                intent.putExtra("discount_account", true);
                sendBroadcast(intent);
            }
            presenter.loadDiscountsCenter();
        }
    }

    /**
     * Maps -1 to the empty view and 0, 1 and 2 to the unused, expired and used lists, each in its
     * own RecyclerView, so switching tabs keeps each list's adapter and scroll position. An
     * adapter is built only the first time a tab is shown with a positive count, and onRestart
     * clears the adapters so the next load builds fresh ones. Cases 0 to 2 may read discountsData,
     * and any other index changes nothing.
     */
    private void showTabContent(int index) {
        switch (index) {
            case -1:
                // Leaves the tab underlines as they were; only the lists and the empty view
                // change.
                mTvNoDiscounts.setText("暂时没有优惠券");
                mRvDiscounts.setVisibility(View.GONE);
                mRvDiscounts1.setVisibility(View.GONE);
                mRvDiscounts2.setVisibility(View.GONE);
                mLlNoDiscounts.setVisibility(View.VISIBLE);
                break;
            case 0:
                mRvDiscounts.setVisibility(View.VISIBLE);
                mRvDiscounts1.setVisibility(View.GONE);
                mRvDiscounts2.setVisibility(View.GONE);
                mLlNoDiscounts.setVisibility(View.GONE);
                mLine1.setVisibility(View.VISIBLE);
                mLine2.setVisibility(View.INVISIBLE);
                mLine3.setVisibility(View.INVISIBLE);
                // Example: a count of 2 with no adapter yet builds one over the two unused
                // coupons, and a later visit finds that adapter set and keeps it.
                if (mRvDiscounts.getAdapter() == null && discountsData.getNouse_count() > 0) {
                    mRvDiscounts.setAdapter(new MyDiscountAdapter(R.layout.item_discounts_center, discountsData.getNouse_list()));
                }

                break;
            case 1:
                mLine1.setVisibility(View.INVISIBLE);
                mLine2.setVisibility(View.VISIBLE);
                mLine3.setVisibility(View.INVISIBLE);
                mRvDiscounts.setVisibility(View.GONE);
                mRvDiscounts1.setVisibility(View.VISIBLE);
                mRvDiscounts2.setVisibility(View.GONE);
                mLlNoDiscounts.setVisibility(View.GONE);
                if (mRvDiscounts1.getAdapter() == null && discountsData.getOverdue_count() > 0) {
                    mRvDiscounts1.setAdapter(new MyDiscountAdapter(R.layout.item_discounts_center, discountsData.getOverdue_list()));
                }

                break;
            case 2:
                mLine2.setVisibility(View.INVISIBLE);
                mLine1.setVisibility(View.INVISIBLE);
                mLine3.setVisibility(View.VISIBLE);
                mRvDiscounts.setVisibility(View.GONE);
                mRvDiscounts1.setVisibility(View.GONE);
                mRvDiscounts2.setVisibility(View.VISIBLE);
                mLlNoDiscounts.setVisibility(View.GONE);
                if (mRvDiscounts2.getAdapter() == null && discountsData.getUse_count() > 0) {
                    mRvDiscounts2.setAdapter(new MyDiscountAdapter(R.layout.item_discounts_center, discountsData.getUse_list()));
                }

                break;
        }
    }

    @Override
    public void onRequestError(int requestCode, Object data) {

    }

    /**
     * The title is the only mark of my-coupons mode checked here, so only that mode reloads when
     * the screen comes back into view. The adapters are cleared first because showTabContent
     * builds an adapter only for a list that has none; without this the old lists would stay on
     * screen after the reload.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if ("我的优惠券".equals(mTvTitle.getText().toString())) {
            //重置适配器，重新加载数据
            mRvDiscounts.setAdapter(null);
            mRvDiscounts1.setAdapter(null);
            mRvDiscounts2.setAdapter(null);
            presenter.loadMyDiscounts();
        }
    }

    /**
     * Renders one owned coupon. A coupon counts as exhausted when its status name is 已过期 or 已使用
     * and it has no button label, and exhausted rows pick the alternate resource in each
     * conditional below.
     */
    private class MyDiscountAdapter extends BaseQuickAdapter<MeDiscountsBean.MyDiscountsData.DiscountsListBean, BaseViewHolder> {

        private MyDiscountAdapter(int layoutResId, List<MeDiscountsBean.MyDiscountsData.DiscountsListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final MeDiscountsBean.MyDiscountsData.DiscountsListBean item) {
            // Status 已使用 with an empty button name gives true, while the same status with a button
            // label gives false.
            boolean isExhausted = (("已过期".equals(item.getStatus_name()) || "已使用".equals(item.getStatus_name())) && StringUtils.isEmpty(item.getButton_name()));
            // The three category slots read indexes 0, 1 and 2 of getSite_name(), so each item
            // must carry at least three entries, with an empty entry marking an unused slot. The
            // stamp image uses the used drawable for status 已使用 and out_time for any other status.
            holder
                    .setText(R.id.tv_name, item.getCoupon_name())
                    .setText(R.id.tv_time, item.getStart_date() + "-" + item.getEnd_date())
                    .setText(R.id.tv_tips, item.getLimit_value())
                    .setText(R.id.tv_money, "¥" + item.getValue())
                    .e(R.id.tv_money, isExhausted ? ResourceUtils.getColor(R.color.white) : Color.parseColor("#ffffbf"))
                    .setText(R.id.tv_explain, "使用说明\n" + item.getExplanation())
                    .setText(R.id.tv_get, item.getButton_name())
                    .a(R.id.tv_get, !StringUtils.isEmpty(item.getButton_name()))
                    .a(R.id.iv_no_more, isExhausted)
                    .b(R.id.iv_no_more, "已使用".equals(item.getStatus_name()) ? R.drawable.used : R.drawable.out_time)
                    .d(R.id.ll_tips, isExhausted ? R.drawable.yhq_left1 : R.drawable.yhq_left)
                    .a(R.id.tv_explain, item.isShowExplain())
                    .a(R.id.tv_category1, !StringUtils.isEmpty(item.getSite_name().get(0)))
                    .setText(R.id.tv_category1, item.getSite_name().get(0))
                    .a(R.id.tv_category2, !StringUtils.isEmpty(item.getSite_name().get(1)))
                    .setText(R.id.tv_category2, item.getSite_name().get(1))
                    .a(R.id.tv_category3, !StringUtils.isEmpty(item.getSite_name().get(2)))
                    .setText(R.id.tv_category3, item.getSite_name().get(2))
                    //分类标签的颜色
                    .e(R.id.tv_category1, isExhausted ? ResourceUtils.getColor(R.color.text_gray) : ResourceUtils.getColor(R.color.text_logo))
                    .e(R.id.tv_category2, isExhausted ? ResourceUtils.getColor(R.color.text_gray) : ResourceUtils.getColor(R.color.text_logo))
                    .e(R.id.tv_category3, isExhausted ? ResourceUtils.getColor(R.color.text_gray) : ResourceUtils.getColor(R.color.text_logo))
                    //分类标签的背景
                    .d(R.id.tv_category1, isExhausted ? R.drawable.bg_sale_limit_gray : R.drawable.bg_sale_limit)
                    .d(R.id.tv_category2, isExhausted ? R.drawable.bg_sale_limit_gray : R.drawable.bg_sale_limit)
                    .d(R.id.tv_category3, isExhausted ? R.drawable.bg_sale_limit_gray : R.drawable.bg_sale_limit)
                    .setOnClickListener(R.id.tv_use_tip, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The expanded flag lives on the data item, not on the view, so it
                            // survives row recycling; notifyDataSetChanged rebinds the rows to
                            // apply it.
                            item.setShowExplain(!item.isShowExplain());
                            notifyDataSetChanged();
                        }
                    })
                    .setOnClickListener(R.id.tv_get, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sets the static AppUtils.openCategoryTab flag and then starts
                            // HomeActivity, leaving this screen open beneath it.
                            AppUtils.openCategoryTab = true;
                            startActivity(new Intent(DiscountActivity.this, HomeActivity.class));
                        }
                    });
        }
    }

    /**
     * Renders a claimable coupon. Exhausted here means status 已领光 with no button label, and the
     * status name itself is written into tv_percent.
     */
    private class CenterDiscountAdapter extends BaseQuickAdapter<MeDiscountsCenterBean.DiscountsData.Discounts, BaseViewHolder> {

        private CenterDiscountAdapter(int layoutResId, List<MeDiscountsCenterBean.DiscountsData.Discounts> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final MeDiscountsCenterBean.DiscountsData.Discounts item) {
            boolean isExhausted = ("已领光".equals(item.getStatus_name())
                    && StringUtils.isEmpty(item.getButton_name()));
            holder
                    .setText(R.id.tv_name, item.getCoupon_name())
                    .setText(R.id.tv_time, item.getStart_date() + "-" + item.getEnd_date())
                    .setText(R.id.tv_tips, item.getLimit_value())
                    .setText(R.id.tv_money, "¥" + item.getValue())
                    //设置优惠券前面数字的颜色
                    .e(R.id.tv_money, isExhausted ? ResourceUtils.getColor(R.color.white) : Color.parseColor("#ffffbf"))
                    .setText(R.id.tv_explain, "使用说明\n" + item.getExplanation())
                    .setText(R.id.tv_get, item.getButton_name())
                    .setText(R.id.tv_percent, item.getStatus_name())
                    .d(R.id.ll_tips, isExhausted ? R.drawable.yhq_left1 : R.drawable.yhq_left)
                    .a(R.id.tv_get, !StringUtils.isEmpty(item.getButton_name()))
                    .a(R.id.iv_no_more, isExhausted)
                    .a(R.id.tv_explain, item.isShowExplain())
                    .a(R.id.tv_category1, !StringUtils.isEmpty(item.getSite_name().get(0)))
                    .setText(R.id.tv_category1, item.getSite_name().get(0))
                    .a(R.id.tv_category2, !StringUtils.isEmpty(item.getSite_name().get(1)))
                    .setText(R.id.tv_category2, item.getSite_name().get(1))
                    .a(R.id.tv_category3, !StringUtils.isEmpty(item.getSite_name().get(2)))
                    .setText(R.id.tv_category3, item.getSite_name().get(2))
                    //分类标签的颜色
                    .e(R.id.tv_category1, isExhausted ? ResourceUtils.getColor(R.color.text_gray) : ResourceUtils.getColor(R.color.text_logo))
                    .e(R.id.tv_category2, isExhausted ? ResourceUtils.getColor(R.color.text_gray) : ResourceUtils.getColor(R.color.text_logo))
                    .e(R.id.tv_category3, isExhausted ? ResourceUtils.getColor(R.color.text_gray) : ResourceUtils.getColor(R.color.text_logo))
                    //分类标签的背景
                    .d(R.id.tv_category1, isExhausted ? R.drawable.bg_sale_limit_gray : R.drawable.bg_sale_limit)
                    .d(R.id.tv_category2, isExhausted ? R.drawable.bg_sale_limit_gray : R.drawable.bg_sale_limit)
                    .d(R.id.tv_category3, isExhausted ? R.drawable.bg_sale_limit_gray : R.drawable.bg_sale_limit)
                    .setOnClickListener(R.id.tv_use_tip, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setShowExplain(!item.isShowExplain());
                            notifyDataSetChanged();
                        }
                    })
                    .setOnClickListener(R.id.tv_get, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The action follows the button's shown label: 立即使用 opens HomeActivity
                            // the same way the owned-coupon rows do, 立即领取 asks the presenter to
                            // claim this coupon by its id, and any other label does nothing.
                            TextView textView = (TextView) v;
                            if ("立即使用".equals(textView.getText())) {
                                AppUtils.openCategoryTab = true;
                                startActivity(new Intent(DiscountActivity.this, HomeActivity.class));
                            } else if ("立即领取".equals(textView.getText())) {
                                presenter.acceptDiscount(item.getCoupon_id());
                            }
                        }
                    });
        }
    }

    /**
     * Page start and end are reported to the Umeng analytics SDK in onResume and onPause under
     * pageName2, so each span during which the screen is in the foreground gets a matching pair of
     * calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计模块 start
        MobclickAgent.onPageStart(pageName2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计模块 End
        MobclickAgent.onPageEnd(pageName2);
    }

    /**
     * Although it is declared after the methods that use it, this field is set when the instance
     * is constructed, so it already holds its value when onResume first runs.
     */
    private String pageName2 = "DiscountActivity";

    /**
     * Renders the coupons passed in for selection. is_ok F marks a coupon that cannot be chosen;
     * such rows pick the alternate styling, and clicks on them are ignored.
     */
    private class SelectDiscountAdapter extends BaseQuickAdapter<CheckResult.CouponListBean, BaseViewHolder> {

        private SelectDiscountAdapter(int layoutResId, List<CheckResult.CouponListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, final CheckResult.CouponListBean item) {
            // The default check comes from is_default T, but an int extra defaultDiscountsId
            // overrides it for every row. For example, with 57 passed in, only the row whose
            // grant_coupon_id is 57 is checked, even if another row is marked as the default. -1
            // means no id was passed.
            boolean isCheck = "T".equals(item.getIs_default());
            //优先通过传递过来的优惠券id判断是否选中，如果没传则使用默认的优惠券
            if (getIntent().getIntExtra("defaultDiscountsId", -1) != -1) {
                isCheck = getIntent().getIntExtra("defaultDiscountsId", -1) == item.getGrant_coupon_id();
            }
            holder
                    .setText(R.id.tv_name, item.getCoupon_name())
                    .setText(R.id.tv_time, item.getStart_date() + "-" + item.getEnd_date())
                    .setText(R.id.tv_tips, item.getLimit_value())
                    .setText(R.id.tv_money, "¥" + item.getValue())
                    //设置优惠券前面数字的颜色
                    .e(R.id.tv_money, "F".equals(item.getIs_ok()) ? ResourceUtils.getColor(R.color.white) : Color.parseColor("#ffffbf"))
                    .setText(R.id.tv_explain, "使用说明\n" + item.getExplanation())
                    .a(R.id.tv_get, false)
                    .a(R.id.tv_percent, false)
                    .a(R.id.iv_no_more, false)
                    .a(R.id.iv_default, isCheck)
                    .d(R.id.ll_tips, "F".equals(item.getIs_ok()) ? R.drawable.yhq_left1 : R.drawable.yhq_left)
                    .a(R.id.tv_explain, item.isShowExplain())
                    .a(R.id.tv_category1, !StringUtils.isEmpty(item.getSite_name().get(0)))
                    .setText(R.id.tv_category1, item.getSite_name().get(0))
                    .a(R.id.tv_category2, !StringUtils.isEmpty(item.getSite_name().get(1)))
                    .setText(R.id.tv_category2, item.getSite_name().get(1))
                    .a(R.id.tv_category3, !StringUtils.isEmpty(item.getSite_name().get(2)))
                    .setText(R.id.tv_category3, item.getSite_name().get(2))
                    //分类标签的颜色
                    .e(R.id.tv_category1, "F".equals(item.getIs_ok()) ? ResourceUtils.getColor(R.color.text_gray) : ResourceUtils.getColor(R.color.text_logo))
                    .e(R.id.tv_category2, "F".equals(item.getIs_ok()) ? ResourceUtils.getColor(R.color.text_gray) : ResourceUtils.getColor(R.color.text_logo))
                    .e(R.id.tv_category3, "F".equals(item.getIs_ok()) ? ResourceUtils.getColor(R.color.text_gray) : ResourceUtils.getColor(R.color.text_logo))
                    //分类标签的背景
                    .d(R.id.tv_category1, "F".equals(item.getIs_ok()) ? R.drawable.bg_sale_limit_gray : R.drawable.bg_sale_limit)
                    .d(R.id.tv_category2, "F".equals(item.getIs_ok()) ? R.drawable.bg_sale_limit_gray : R.drawable.bg_sale_limit)
                    .d(R.id.tv_category3, "F".equals(item.getIs_ok()) ? R.drawable.bg_sale_limit_gray : R.drawable.bg_sale_limit)
                    .setOnClickListener(R.id.tv_use_tip, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            item.setShowExplain(!item.isShowExplain());
                            notifyDataSetChanged();
                        }
                    })
                    .setOnClickListener(R.id.root_layout, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only coupons with is_ok T are returned: the chosen item goes back in
                            // the extra discounts with result code 6, and the screen closes so the
                            // caller receives it in onActivityResult.
                            if ("T".equals(item.getIs_ok())) {
                                Intent intent = new Intent();
                                intent.putExtra("discounts", item);
                                setResult(6, intent);
                                finish();
                            }
                        }
                    });
        }
    }
}
