/*
 * Links OrderDetailActivity's three annotated view fields to the views found by id, and clears
 * them again on unbind.
 */
package com.rs.dhb.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  private OrderDetailActivity target;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With no explicit root, views are searched in the window's decor view, so the layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
    this.target = target;

    // Required lookups throw if the id is missing or the view has another type; the quoted field
    // name appears in that error.
    target.navTitleV = Utils.findRequiredViewAsType(source, R.id.order_detail_sch, "field 'navTitleV'", TextView.class);
    target.likeV = Utils.findRequiredViewAsType(source, R.id.order_detail_right, "field 'likeV'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.order_detail_back, "field 'backBtn'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navTitleV = null;
    target.likeV = null;
    target.backBtn = null;
  }
}
