/*
 * Binds the eight row views of the order list layout into the fields of an
 * OrderListViewAdapter.Holder and later clears them. The constructor finds each view by id in the
 * inflated row and casts it to the field's widget type. unbind nulls all eight fields and the
 * stored target, so a second call on the same binding throws.
 */
package com.rs.dhb.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class OrderListViewAdapter$Holder_ViewBinding implements Unbinder {
  private OrderListViewAdapter.Holder target;

  @UiThread
  public OrderListViewAdapter$Holder_ViewBinding(OrderListViewAdapter.Holder target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing from the row or the view has another type; the
    // quoted field name is put in that error message.
    target.tagImgV = Utils.findRequiredViewAsType(source, R.id.order_lv_tag, "field 'tagImgV'", ImageView.class);
    target.orderNumV = Utils.findRequiredViewAsType(source, R.id.order_lv_order, "field 'orderNumV'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.order_lv_status, "field 'status'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.order_lv_price, "field 'price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.order_lv_count, "field 'count'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.order_lv_time, "field 'time'", TextView.class);
    target.pay = Utils.findRequiredViewAsType(source, R.id.order_lv_pay, "field 'pay'", Button.class);
    target.redPack = Utils.findRequiredViewAsType(source, R.id.order_lv_red_pack, "field 'redPack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and the stored reference is cleared before the views are
    // nulled, so the null check catches any later repeated unbind.
    OrderListViewAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagImgV = null;
    target.orderNumV = null;
    target.status = null;
    target.price = null;
    target.count = null;
    target.time = null;
    target.pay = null;
    target.redPack = null;
  }
}
