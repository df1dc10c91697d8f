/*
 * Binds the seven views of an order-message row into an OrderMessageAdapter.Holder and clears them
 * on unbind. Each view is looked up by id in the inflated row and cast to TextView. unbind nulls
 * all seven fields and the stored target, so calling it twice throws IllegalStateException.
 */
package com.rs.dhb.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class OrderMessageAdapter$Holder_ViewBinding implements Unbinder {
  private OrderMessageAdapter.Holder target;

  @UiThread
  public OrderMessageAdapter$Holder_ViewBinding(OrderMessageAdapter.Holder target, View source) {
    this.target = target;

    // A view missing from the layout makes this lookup throw, naming the quoted field.
    target.titleV = Utils.findRequiredViewAsType(source, R.id.od_msg_lv_title, "field 'titleV'", TextView.class);
    target.timeV = Utils.findRequiredViewAsType(source, R.id.od_msg_lv_time, "field 'timeV'", TextView.class);
    target.orderNumV = Utils.findRequiredViewAsType(source, R.id.od_msg_lv_od_num, "field 'orderNumV'", TextView.class);
    target.orderPriceV = Utils.findRequiredViewAsType(source, R.id.od_msg_lv_od_price, "field 'orderPriceV'", TextView.class);
    target.orderStatusV = Utils.findRequiredViewAsType(source, R.id.od_msg_lv_od_status, "field 'orderStatusV'", TextView.class);
    target.contentV = Utils.findRequiredViewAsType(source, R.id.od_msg_lv_content, "field 'contentV'", TextView.class);
    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderMessageAdapter.Holder target = this.target;
    // Guards against a second unbind, since target is set to null right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleV = null;
    target.timeV = null;
    target.orderNumV = null;
    target.orderPriceV = null;
    target.orderStatusV = null;
    target.contentV = null;
    target.tvLine = null;
  }
}
