/*
 * Finds each order confirmation view by resource id and stores it in the matching field of a
 * ConfirmOrderActivity, then clears those fields again. The one-argument constructor uses the
 * window's decor view as the search root and hands off to the two-argument constructor, which does
 * every lookup. The field `target` is set when binding and cleared in unbind. That makes unbind a
 * one-shot call: a second call throws IllegalStateException. Any field added to the activity must
 * appear both in the constructor and in unbind, or it will keep a stale view reference after
 * unbinding.
 */
package com.rs.dhb.shoppingcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;
import com.rsung.dhbplugin.view.ClearEditText;

public class ConfirmOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between binding and unbind; unbind checks it to detect a second call.
   */
  private ConfirmOrderActivity target;

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
    // Using the decor view means every id below is searched across the whole window, so the
    // activity's layout must already be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target, View source) {
    this.target = target;

    // Each required lookup throws, with the quoted field description in its message, when the id
    // is missing or the view does not match the given class, so a layout change that drops or
    // retypes any of these views fails at bind time.
    target.addr = Utils.findRequiredViewAsType(source, R.id.order_addr, "field 'addr'", RelativeLayout.class);
    target.dipatch = Utils.findRequiredViewAsType(source, R.id.order_dispatch, "field 'dipatch'", RelativeLayout.class);
    target.invoice = Utils.findRequiredViewAsType(source, R.id.order_invoice, "field 'invoice'", RelativeLayout.class);
    target.rlPromotion = Utils.findRequiredViewAsType(source, R.id.rl_promotion, "field 'rlPromotion'", RelativeLayout.class);
    target.rlTaxes = Utils.findRequiredViewAsType(source, R.id.rl_taxes, "field 'rlTaxes'", RelativeLayout.class);
    target.delivery = Utils.findRequiredViewAsType(source, R.id.order_delivery, "field 'delivery'", RelativeLayout.class);
    // This field is bound as the plugin's ClearEditText, so the layout must declare that view
    // class for this id.
    target.extraInfo = Utils.findRequiredViewAsType(source, R.id.extra_info, "field 'extraInfo'", ClearEditText.class);
    target.wholePrice = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'wholePrice'", TextView.class);
    target.orderRromotionTip = Utils.findRequiredViewAsType(source, R.id.order_promotion_tip, "field 'orderRromotionTip'", TextView.class);
    target.sdMethod = Utils.findRequiredViewAsType(source, R.id.send_method, "field 'sdMethod'", TextView.class);
    target.timeV = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'timeV'", TextView.class);
    target.billType = Utils.findRequiredViewAsType(source, R.id.addod_gds_tax, "field 'billType'", TextView.class);
    target.realPrice = Utils.findRequiredViewAsType(source, R.id.addod_all_price_price, "field 'realPrice'", TextView.class);
    // The receiver block is spread over four TextViews (choisePerson, personName, personPhone,
    // personAddr) whose ids share the addod_ prefix.
    target.choisePerson = Utils.findRequiredViewAsType(source, R.id.addod_rcv_add, "field 'choisePerson'", TextView.class);
    target.personName = Utils.findRequiredViewAsType(source, R.id.addod_rcv_person_name, "field 'personName'", TextView.class);
    target.personPhone = Utils.findRequiredViewAsType(source, R.id.addod_rcv_person_phone, "field 'personPhone'", TextView.class);
    // Discount, tax, promotion and freight each come with a row layout and a separate TextView;
    // the line_ views for all four are bound together below.
    target.tvDiscounts = Utils.findRequiredViewAsType(source, R.id.tv_discounts, "field 'tvDiscounts'", TextView.class);
    target.rlDiscounts = Utils.findRequiredViewAsType(source, R.id.rl_discounts, "field 'rlDiscounts'", RelativeLayout.class);
    target.totalCount = Utils.findRequiredViewAsType(source, R.id.tv_list_number, "field 'totalCount'", TextView.class);
    target.personAddr = Utils.findRequiredViewAsType(source, R.id.addod_gds_rcv_addr, "field 'personAddr'", TextView.class);
    target.orderTaxes = Utils.findRequiredViewAsType(source, R.id.order_taxes, "field 'orderTaxes'", TextView.class);
    // These four line_ views are all bound as TextView, even though their field names suggest
    // dividers.
    target.lineTaxes = Utils.findRequiredViewAsType(source, R.id.line_taxes, "field 'lineTaxes'", TextView.class);
    target.linePromotion = Utils.findRequiredViewAsType(source, R.id.line_promotion, "field 'linePromotion'", TextView.class);
    target.lineDiscounts = Utils.findRequiredViewAsType(source, R.id.line_discounts, "field 'lineDiscounts'", TextView.class);
    target.lineFreight = Utils.findRequiredViewAsType(source, R.id.line_freight, "field 'lineFreight'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPromotion = Utils.findRequiredViewAsType(source, R.id.order_promotion, "field 'tvPromotion'", TextView.class);
    // The same addBtn id is used by the cart screen's binding; here it fills subMitBtn.
    target.subMitBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'subMitBtn'", Button.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.imgContainer = Utils.findRequiredViewAsType(source, R.id.img_container, "field 'imgContainer'", LinearLayout.class);
    target.llShowMore = Utils.findRequiredViewAsType(source, R.id.ll_show_more, "field 'llShowMore'", LinearLayout.class);
    target.llList = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'llList'", LinearLayout.class);
    // The field rvOrderList is bound to a RelativeLayout, so its declared type in the activity
    // must accept that class.
    target.rvOrderList = Utils.findRequiredViewAsType(source, R.id.order_list, "field 'rvOrderList'", RelativeLayout.class);
    // The three freight views are the last ones bound and the last ones cleared in unbind.
    target.mTvFreightTip = Utils.findRequiredViewAsType(source, R.id.tv_freight_tip, "field 'mTvFreightTip'", TextView.class);
    target.mTvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'mTvFreight'", TextView.class);
    target.mRlFreight = Utils.findRequiredViewAsType(source, R.id.rl_freight, "field 'mRlFreight'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy before clearing `target` leaves the activity reachable for the resets
    // below while marking this binding as used.
    ConfirmOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each reset matches one assignment in the constructor, so activity code running after unbind
    // sees null in these fields.
    target.addr = null;
    target.dipatch = null;
    target.invoice = null;
    target.rlPromotion = null;
    target.rlTaxes = null;
    target.delivery = null;
    target.extraInfo = null;
    target.wholePrice = null;
    target.orderRromotionTip = null;
    target.sdMethod = null;
    target.timeV = null;
    target.billType = null;
    target.realPrice = null;
    target.choisePerson = null;
    target.personName = null;
    target.personPhone = null;
    target.tvDiscounts = null;
    target.rlDiscounts = null;
    target.totalCount = null;
    target.personAddr = null;
    target.orderTaxes = null;
    target.lineTaxes = null;
    target.linePromotion = null;
    target.lineDiscounts = null;
    target.lineFreight = null;
    target.tvTitle = null;
    target.tvPromotion = null;
    target.subMitBtn = null;
    target.ibBack = null;
    target.imgContainer = null;
    target.llShowMore = null;
    target.llList = null;
    target.rvOrderList = null;
    target.mTvFreightTip = null;
    target.mTvFreight = null;
    target.mRlFreight = null;
  }
}
