/*
 * Connects the three views of the fragment's layout to its fields, looking each up by id in the
 * given root view; findRequiredViewAsType fails when an id is missing or is of another type.
 * unbind sets those fields and the stored target to null.
 */
package com.rs.dhb.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class OrderGoodsFragment_ViewBinding implements Unbinder {
  private OrderGoodsFragment target;

  @UiThread
  public OrderGoodsFragment_ViewBinding(OrderGoodsFragment target, View source) {
    this.target = target;

    target.pullLV = Utils.findRequiredViewAsType(source, R.id.od_gds_item, "field 'pullLV'", ListView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.od_gds_btn, "field 'button'", Button.class);
    target.layDown = Utils.findRequiredViewAsType(source, R.id.od_gds_btn_layout, "field 'layDown'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGoodsFragment target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullLV = null;
    target.button = null;
    target.layDown = null;
  }
}
