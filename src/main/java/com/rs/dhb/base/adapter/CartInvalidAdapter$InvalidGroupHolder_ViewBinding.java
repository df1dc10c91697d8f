/*
 * Fills CartInvalidAdapter.InvalidGroupHolder's image view, name and reason text from a group row
 * by view id. unbind clears those fields and the holder reference.
 */
package com.rs.dhb.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;

public class CartInvalidAdapter$InvalidGroupHolder_ViewBinding implements Unbinder {
  private CartInvalidAdapter.InvalidGroupHolder holder;

  @UiThread
  public CartInvalidAdapter$InvalidGroupHolder_ViewBinding(CartInvalidAdapter.InvalidGroupHolder holder,
      View source) {
    this.holder = holder;

    // If item_cart_footerview_layout lacks one of these ids or holds another view type, the lookup
    // throws an exception that names the field.
    holder.imgV = Utils.findRequiredViewAsType(source, R.id.my_image_view, "field 'imgV'", SimpleDraweeView.class);
    holder.nameV = Utils.findRequiredViewAsType(source, R.id.gds_name, "field 'nameV'", TextView.class);
    holder.reasonV = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reasonV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartInvalidAdapter.InvalidGroupHolder holder = this.holder;
    // The null check stops a second unbind, which throws instead of clearing the fields again.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imgV = null;
    holder.nameV = null;
    holder.reasonV = null;
  }
}
