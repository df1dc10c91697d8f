/*
 * Finds each cart screen view by resource id and stores it in the matching field of a
 * CartActivity, then releases those references in unbind. The one-argument constructor searches
 * the window's decor view and hands off to the two-argument constructor. The field `target` links
 * the two phases: it is set when binding and cleared on the first unbind, so a second unbind
 * throws IllegalStateException.
 */
package com.rs.dhb.shoppingcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rs.bcxsh66666.com.R;

public class CartActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; it is null afterwards, and unbind uses that to reject a
   * repeated call.
   */
  private CartActivity target;

  @UiThread
  public CartActivity_ViewBinding(CartActivity target) {
    // The decor view is the root of the whole window, so the layout must already be set on the
    // activity before this runs, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CartActivity_ViewBinding(CartActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field if the id is absent from the
    // view tree or the view is not of the stated class; the quoted string is only that error
    // description.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.shoppingcar_back, "field 'backBtn'", ImageButton.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.shoppingcar_title, "field 'titleV'", TextView.class);
    target.shBtn = Utils.findRequiredViewAsType(source, R.id.show_hint, "field 'shBtn'", TextView.class);
    target.editBtn = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editBtn'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ExpandableListView.class);
    target.selectBtn = Utils.findRequiredViewAsType(source, R.id.select, "field 'selectBtn'", ImageButton.class);
    target.selectInfoV = Utils.findRequiredViewAsType(source, R.id.totle_goods, "field 'selectInfoV'", TextView.class);
    target.priceV = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceV'", TextView.class);
    // The view with id addBtn lands in submitBtn; only the field name differs from the id.
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'submitBtn'", Button.class);
    target.submitLayout = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'submitLayout'", RelativeLayout.class);
    target.collectBtn = Utils.findRequiredViewAsType(source, R.id.sc_layout, "field 'collectBtn'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", TwinklingRefreshLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'noDataLayout'", LinearLayout.class);
    target.choiseBtn = Utils.findRequiredViewAsType(source, R.id.btn_choise, "field 'choiseBtn'", TextView.class);
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.crtTitleLayout = Utils.findRequiredViewAsType(source, R.id.crt_title_layout, "field 'crtTitleLayout'", LinearLayout.class);
    target.crtTitleSelectLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'crtTitleSelectLayout'", RelativeLayout.class);
    target.titleSelectBtn = Utils.findRequiredViewAsType(source, R.id.g_select, "field 'titleSelectBtn'", ImageButton.class);
    target.titleNameV = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'titleNameV'", TextView.class);
    target.priceInfoLayout = Utils.findRequiredViewAsType(source, R.id.price_layout, "field 'priceInfoLayout'", RelativeLayout.class);
    target.titlePriceInfoV = Utils.findRequiredViewAsType(source, R.id.price_info, "field 'titlePriceInfoV'", TextView.class);
    target.toListBtn = Utils.findRequiredViewAsType(source, R.id.list_button, "field 'toListBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local before `target` is cleared, so the null check above
    // catches any second call while the fields can still be reset here.
    CartActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null, so activity code that reads these
    // fields after unbind gets null instead of a view.
    target.backBtn = null;
    target.titleV = null;
    target.shBtn = null;
    target.editBtn = null;
    target.listView = null;
    target.selectBtn = null;
    target.selectInfoV = null;
    target.priceV = null;
    target.submitBtn = null;
    target.submitLayout = null;
    target.collectBtn = null;
    target.refreshLayout = null;
    target.noDataLayout = null;
    target.choiseBtn = null;
    target.rlRoot = null;
    target.crtTitleLayout = null;
    target.crtTitleSelectLayout = null;
    target.titleSelectBtn = null;
    target.titleNameV = null;
    target.priceInfoLayout = null;
    target.titlePriceInfoV = null;
    target.toListBtn = null;
  }
}
