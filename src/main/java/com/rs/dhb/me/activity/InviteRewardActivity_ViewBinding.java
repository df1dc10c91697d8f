/*
 * Connects InviteRewardActivity's view fields and back-button click to views in a given view tree,
 * and releases them again. The one-argument constructor passes the window's decor view to the
 * two-argument one. That constructor looks up each id as a required view, casts it to the field's
 * type, and installs a debounced click listener that calls onViewClicked. unbind nulls every field
 * and removes that listener.
 */
package com.rs.dhb.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class InviteRewardActivity_ViewBinding implements Unbinder {
  private InviteRewardActivity target;

  private View backView;

  @UiThread
  public InviteRewardActivity_ViewBinding(InviteRewardActivity target) {
    // The decor view holds the content set by setContentView, so the layout must be inflated
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteRewardActivity_ViewBinding(final InviteRewardActivity target, View source) {
    this.target = target;

    View view;
    // If the id is missing, the description string becomes part of the thrown error message.
    view = Utils.findRequiredView(source, R.id.ib_back, "field 'mIbBack' and method 'onViewClicked'");
    target.mIbBack = Utils.castView(view, R.id.ib_back, "field 'mIbBack'", ImageButton.class);
    // backView is kept so that unbind can remove its listener after the target's fields are
    // cleared.
    backView = view;
    // The listener captures target, so it holds a reference to the activity until unbind clears
    // it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvInvitedNumber = Utils.findRequiredViewAsType(source, R.id.tv_invited_number, "field 'mTvInvitedNumber'", TextView.class);
    target.mTvUsedNumber = Utils.findRequiredViewAsType(source, R.id.tv_used_number, "field 'mTvUsedNumber'", TextView.class);
    target.mTvNoMore = Utils.findRequiredViewAsType(source, R.id.tv_no_more, "field 'mTvNoMore'", TextView.class);
    target.mRvCustomers = Utils.findRequiredViewAsType(source, R.id.rv_customers, "field 'mRvCustomers'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind call throw IllegalStateException.
    this.target = null;

    target.mIbBack = null;
    target.mTvMoney = null;
    target.mTvInvitedNumber = null;
    target.mTvUsedNumber = null;
    target.mTvNoMore = null;
    target.mRvCustomers = null;

    // Removing the listener drops the view's link to the activity through the anonymous class.
    backView.setOnClickListener(null);
    backView = null;
  }
}
