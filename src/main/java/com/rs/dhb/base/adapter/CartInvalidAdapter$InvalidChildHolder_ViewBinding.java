/*
 * Fills CartInvalidAdapter.InvalidChildHolder's button and two text views from a child row by view
 * id. unbind later clears those fields and the holder reference.
 */
package com.rs.dhb.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class CartInvalidAdapter$InvalidChildHolder_ViewBinding implements Unbinder {
  private CartInvalidAdapter.InvalidChildHolder holder;

  @UiThread
  public CartInvalidAdapter$InvalidChildHolder_ViewBinding(CartInvalidAdapter.InvalidChildHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws, naming the field, if item_cart_child2_layout lacks the id or holds
    // another view type.
    holder.selBtn = Utils.findRequiredViewAsType(source, R.id.select, "field 'selBtn'", ImageButton.class);
    holder.nameV = Utils.findRequiredViewAsType(source, R.id.name_v, "field 'nameV'", TextView.class);
    holder.numV = Utils.findRequiredViewAsType(source, R.id.numv, "field 'numV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartInvalidAdapter.InvalidChildHolder holder = this.holder;
    // Calling unbind a second time throws, because the holder reference was cleared the first
    // time.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.selBtn = null;
    holder.nameV = null;
    holder.numV = null;
  }
}
