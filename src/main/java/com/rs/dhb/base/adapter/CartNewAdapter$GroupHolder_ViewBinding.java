/*
 * Connects a cart goods row to its CartNewAdapter.GroupHolder. The constructor resolves each
 * required view of the row by id, checks its type and stores it in the holder. These include the
 * collaborator header, the promotion container and the collapsed summary views that the adapter
 * fills in later. unbind nulls every field it set and drops the holder reference. Construction
 * happens once per inflated row, and unbind may follow only once.
 */
package com.rs.dhb.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.view.InputView;
import com.rs.dhb.view.SwipeListLayout;

public class CartNewAdapter$GroupHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views. It is null after unbind, which marks the bindings as released.
   */
  private CartNewAdapter.GroupHolder target;

  @UiThread
  public CartNewAdapter$GroupHolder_ViewBinding(CartNewAdapter.GroupHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class raises an exception naming the field. The group
    // row layout therefore has to provide all twenty-one ids, including group_layout and
    // promotion_layout, whose children the adapter finds or adds itself.
    target.selBtn = Utils.findRequiredViewAsType(source, R.id.select, "field 'selBtn'", ImageButton.class);
    target.imgV = Utils.findRequiredViewAsType(source, R.id.my_image_view, "field 'imgV'", SimpleDraweeView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.gds_name, "field 'nameV'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tvNote'", TextView.class);
    target.cvsInfoV = Utils.findRequiredViewAsType(source, R.id.sub_info, "field 'cvsInfoV'", TextView.class);
    target.tipsV = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tipsV'", TextView.class);
    target.inputLayout = Utils.findRequiredViewAsType(source, R.id.input_layout, "field 'inputLayout'", RelativeLayout.class);
    target.priceV = Utils.findRequiredViewAsType(source, R.id.priceV, "field 'priceV'", TextView.class);
    target.unitV = Utils.findRequiredViewAsType(source, R.id.unitV, "field 'unitV'", TextView.class);
    target.oldPriceV = Utils.findRequiredViewAsType(source, R.id.oldpriceV, "field 'oldPriceV'", TextView.class);
    target.orderUnitV = Utils.findRequiredViewAsType(source, R.id.order_unit, "field 'orderUnitV'", TextView.class);
    target.inputV = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputV'", InputView.class);
    target.swplLayout = Utils.findRequiredViewAsType(source, R.id.sll_main, "field 'swplLayout'", SwipeListLayout.class);
    target.delBtn = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'delBtn'", FrameLayout.class);
    // These three views form the collapsed summary. The adapter shows them in place of the input
    // area when the group is not expanded.
    target.hidLayout = Utils.findRequiredViewAsType(source, R.id.h_layout, "field 'hidLayout'", LinearLayout.class);
    target.hNumV = Utils.findRequiredViewAsType(source, R.id.h_num, "field 'hNumV'", TextView.class);
    target.hPriceV = Utils.findRequiredViewAsType(source, R.id.h_price, "field 'hPriceV'", TextView.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentLayout'", LinearLayout.class);
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.group_layout, "field 'groupLayout'", LinearLayout.class);
    target.promotionLayout = Utils.findRequiredViewAsType(source, R.id.promotion_layout, "field 'promotionLayout'", LinearLayout.class);
    target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartNewAdapter.GroupHolder target = this.target;
    // A second unbind finds the reference already cleared and throws rather than repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the row's views from the holder, so the holder no longer keeps
    // them alive.
    target.selBtn = null;
    target.imgV = null;
    target.nameV = null;
    target.tvNote = null;
    target.cvsInfoV = null;
    target.tipsV = null;
    target.inputLayout = null;
    target.priceV = null;
    target.unitV = null;
    target.oldPriceV = null;
    target.orderUnitV = null;
    target.inputV = null;
    target.swplLayout = null;
    target.delBtn = null;
    target.hidLayout = null;
    target.hNumV = null;
    target.hPriceV = null;
    target.contentLayout = null;
    target.groupLayout = null;
    target.promotionLayout = null;
    target.ivNote = null;
  }
}
