package com.rs.dhb.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.netease.nim.uikit.R;

/**
 * Binds DiscountActivity's views into its fields and routes taps on the back button and the
 * right-hand title text to the activity's onViewClicked. Lookups throw if an id is missing or the
 * view has another type. The two clickable views are also kept here, so unbind can remove their
 * listeners after nulling the activity's fields. unbind may run only once; the stored activity is
 * nulled first, so a second call throws.
 */
public class DiscountActivity_ViewBinding implements Unbinder {
  private DiscountActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View ibBackView;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View tvRightView;

  @UiThread
  public DiscountActivity_ViewBinding(DiscountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiscountActivity_ViewBinding(final DiscountActivity target, View source) {
    this.target = target;

    View view;
    // The ids for line1 and line3 come from the imported library R class; every other id here uses
    // the app's own R class.
    target.mLine1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'mLine1'", ImageView.class);
    target.mLine2 = Utils.findRequiredViewAsType(source, com.rs.bcxsh66666.com.R.id.line2, "field 'mLine2'", ImageView.class);
    target.mLine3 = Utils.findRequiredViewAsType(source, R.id.line3, "field 'mLine3'", ImageView.class);
    // Found as a plain View first because the same object gets the listener and is stored for
    // unbind, then cast for the field.
    view = Utils.findRequiredView(source, com.rs.bcxsh66666.com.R.id.ib_back, "field 'mIbBack' and method 'onViewClicked'");
    target.mIbBack = Utils.castView(view, com.rs.bcxsh66666.com.R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    ibBackView = view;
    // ButterKnife's debouncing listener ignores further taps until the main thread has run once
    // more, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.rs.bcxsh66666.com.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.rs.bcxsh66666.com.R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
    target.mTvRight = Utils.castView(view, com.rs.bcxsh66666.com.R.id.tv_right, "field 'mTvRight'", TextView.class);
    tvRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views reach the same onViewClicked with the tapped view as the argument.
        target.onViewClicked(v);
      }
    });
    target.mTvNoDiscounts = Utils.findRequiredViewAsType(source, com.rs.bcxsh66666.com.R.id.tv_no_discounts, "field 'mTvNoDiscounts'", TextView.class);
    target.mLlNoDiscounts = Utils.findRequiredViewAsType(source, com.rs.bcxsh66666.com.R.id.ll_no_discounts, "field 'mLlNoDiscounts'", LinearLayout.class);
    target.mRvDiscounts = Utils.findRequiredViewAsType(source, com.rs.bcxsh66666.com.R.id.rv_discounts, "field 'mRvDiscounts'", RecyclerView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, com.rs.bcxsh66666.com.R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mRvDiscounts1 = Utils.findRequiredViewAsType(source, com.rs.bcxsh66666.com.R.id.rv_discounts1, "field 'mRvDiscounts1'", RecyclerView.class);
    target.mRvDiscounts2 = Utils.findRequiredViewAsType(source, com.rs.bcxsh66666.com.R.id.rv_discounts2, "field 'mRvDiscounts2'", RecyclerView.class);
    target.mLlLine = Utils.findRequiredViewAsType(source, com.rs.bcxsh66666.com.R.id.ll_line, "field 'mLlLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLine1 = null;
    target.mLine2 = null;
    target.mLine3 = null;
    target.mIbBack = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mTvNoDiscounts = null;
    target.mLlNoDiscounts = null;
    target.mRvDiscounts = null;
    target.mTabLayout = null;
    target.mRvDiscounts1 = null;
    target.mRvDiscounts2 = null;
    target.mLlLine = null;

    // Removing the listeners stops these views from calling into the activity after its fields are
    // cleared.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
