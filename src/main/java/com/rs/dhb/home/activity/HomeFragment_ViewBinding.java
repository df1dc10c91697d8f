/*
 * Binds HomeFragment's views in one pass. The constructor finds each required view in the inflated
 * source by id, casts it to the field's type and stores it on the target. It also attaches a
 * debouncing click listener to six of those views. unbind reverses this and must run at most once:
 * it nulls every bound field on the target, then removes the six listeners and drops this
 * binding's own references.
 */
package com.rs.dhb.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.view.HomeScrollView;
import com.rs.dhb.view.magicviewpager.AutoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Fills HomeFragment's view fields from fgm_home and routes clicks on the six buttons of its
 * @OnClick to onViewClicked; the clicked views are kept so that unbind can detach their listeners.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private HomeFragment target;

  /**
   * The six listener-holding views are kept here as well as in the target's fields, because unbind
   * clears those fields before it removes the listeners.
   */
  private View viewBackTop;

  private View viewHomeSchSch;

  private View viewTvQuickBuy;

  private View viewTvPromotion;

  private View viewTvAll;

  private View viewTvDiscounts;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused for each view that needs both a typed field and a click listener.
    View view;
    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type; the quoted text names the field in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", View.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.home_sv, "field 'scrollView'", HomeScrollView.class);
    // Found once as a plain View, so that the same object gets the listener and, through castView,
    // fills the typed field.
    view = Utils.findRequiredView(source, R.id.home_sch_sch, "field 'mSearchLayout' and method 'onViewClicked'");
    target.mSearchLayout = Utils.castView(view, R.id.home_sch_sch, "field 'mSearchLayout'", FrameLayout.class);
    viewHomeSchSch = view;
    // DebouncingOnClickListener drops a click that follows a handled one too quickly, so a double
    // tap runs onViewClicked once. The clicked view is passed on, so one method serves all six
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is captured from the final constructor parameter and stays referenced by this
        // listener until unbind removes it.
        target.onViewClicked(v);
      }
    });
    target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", LinearLayout.class);
    target.mLlFloat = Utils.findRequiredViewAsType(source, R.id.ll_float, "field 'mLlFloat'", LinearLayout.class);
    target.mRvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'mRvGoods'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.mTvCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mTvCategoryName'", TextView.class);
    target.mTvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'mTvBrandName'", TextView.class);
    target.mRvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'mRvCategory'", RecyclerView.class);
    target.mRvBrand = Utils.findRequiredViewAsType(source, R.id.rv_brand, "field 'mRvBrand'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_promotion, "field 'tvPromotion' and method 'onViewClicked'");
    target.tvPromotion = Utils.castView(view, R.id.tv_promotion, "field 'tvPromotion'", TextView.class);
    viewTvPromotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_discounts, "field 'tvDiscounts' and method 'onViewClicked'");
    target.tvDiscounts = Utils.castView(view, R.id.tv_discounts, "field 'tvDiscounts'", TextView.class);
    viewTvDiscounts = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRvPromotion = Utils.findRequiredViewAsType(source, R.id.rv_promotion, "field 'mRvPromotion'", RecyclerView.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTabLayoutGoods = Utils.findRequiredViewAsType(source, R.id.tab_layout_goods, "field 'mTabLayoutGoods'", TabLayout.class);
    target.mTvNameFloat = Utils.findRequiredViewAsType(source, R.id.tv_name_float, "field 'mTvNameFloat'", TextView.class);
    target.mTabLayoutGoodsFloat = Utils.findRequiredViewAsType(source, R.id.tab_layout_goods_float, "field 'mTabLayoutGoodsFloat'", TabLayout.class);
    target.mLineBottom = Utils.findRequiredViewAsType(source, R.id.line_bottom, "field 'mLineBottom'", LinearLayout.class);
    // The field vpBanner is bound to the id fgm_goods_act, so here the field name and id name
    // differ.
    target.vpBanner = Utils.findRequiredViewAsType(source, R.id.fgm_goods_act, "field 'vpBanner'", AutoScrollViewPager.class);
    target.mBannerIndicator = Utils.findRequiredViewAsType(source, R.id.indicator_banner, "field 'mBannerIndicator'", MagicIndicator.class);
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = Utils.castView(view, R.id.tv_all, "field 'mTvAll'", TextView.class);
    viewTvAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.noticeLayout = Utils.findRequiredViewAsType(source, R.id.notice_layout, "field 'noticeLayout'", LinearLayout.class);
    target.mFlipperNotice = Utils.findRequiredViewAsType(source, R.id.view_flipper_notice, "field 'mFlipperNotice'", ViewFlipper.class);
    target.mLine1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'mLine1'", TextView.class);
    target.mLine2 = Utils.findRequiredViewAsType(source, R.id.line2, "field 'mLine2'", TextView.class);
    target.mLine3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'mLine3'", TextView.class);
    target.mLine4 = Utils.findRequiredViewAsType(source, R.id.line4, "field 'mLine4'", TextView.class);
    target.mScrollFilter = Utils.findRequiredViewAsType(source, R.id.h_scroll_view_filter, "field 'mScrollFilter'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.back_top, "field 'mIvBackTop' and method 'onViewClicked'");
    target.mIvBackTop = Utils.castView(view, R.id.back_top, "field 'mIvBackTop'", ImageView.class);
    viewBackTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound for display only; unlike the frame home_sch_sch, this hint text gets no click
    // listener.
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.home_sch_sch_hint, "field 'mTvSearch'", TextView.class);
    // Last of the six click bindings; the order of binding has no effect on how clicks are
    // handled.
    view = Utils.findRequiredView(source, R.id.tv_quick_buy, "field 'mTvQuickBuy' and method 'onViewClicked'");
    target.mTvQuickBuy = Utils.castView(view, R.id.tv_quick_buy, "field 'mTvQuickBuy'", TextView.class);
    viewTvQuickBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the field can be cleared first and the local used for the rest of the
    // work.
    HomeFragment target = this.target;
    // A second unbind fails at once instead of touching views it already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point any read of these fragment fields sees null, so fragment code running after
    // unbind must not use them.
    target.rootView = null;
    target.scrollView = null;
    target.mSearchLayout = null;
    target.mLlTab = null;
    target.mLlFloat = null;
    target.mRvGoods = null;
    target.refreshLayout = null;
    target.mTvCategoryName = null;
    target.mTvBrandName = null;
    target.mRvCategory = null;
    target.mRvBrand = null;
    target.tvPromotion = null;
    target.tvDiscounts = null;
    target.mRvPromotion = null;
    target.mTvGoodsName = null;
    target.mTabLayoutGoods = null;
    target.mTvNameFloat = null;
    target.mTabLayoutGoodsFloat = null;
    target.mLineBottom = null;
    target.vpBanner = null;
    target.mBannerIndicator = null;
    target.mTvAll = null;
    target.noticeLayout = null;
    target.mFlipperNotice = null;
    target.mLine1 = null;
    target.mLine2 = null;
    target.mLine3 = null;
    target.mLine4 = null;
    target.mScrollFilter = null;
    target.mIvBackTop = null;
    target.mTvSearch = null;
    target.mTvQuickBuy = null;

    // Removing each listener releases the debouncing listener, which holds the fragment, from a
    // view that may outlive this binding.
    viewBackTop.setOnClickListener(null);
    viewBackTop = null;

    viewHomeSchSch.setOnClickListener(null);
    viewHomeSchSch = null;

    viewTvQuickBuy.setOnClickListener(null);
    viewTvQuickBuy = null;

    viewTvPromotion.setOnClickListener(null);
    viewTvPromotion = null;

    viewTvAll.setOnClickListener(null);
    viewTvAll = null;

    viewTvDiscounts.setOnClickListener(null);
    viewTvDiscounts = null;
  }
}
