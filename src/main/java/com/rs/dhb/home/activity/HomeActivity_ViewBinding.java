/*
 * Binds HomeActivity's @BindView fields for ButterKnife. The constructor reached from
 * ButterKnife.bind(this) looks up each layout id under the given root view and assigns it to its
 * field. findRequiredViewAsType fails when an id is missing or the view has another type. unbind
 * sets every one of those fields back to null.
 */
package com.rs.dhb.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.view.BadgeButton;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity so that unbind clears the same fields that the constructor set.
   */
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The one-argument form searches the window's decor view, so any view in the activity layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // Each line maps one layout id to one field. The quoted field name is used only in the error
    // message when the lookup fails.
    target.nav_title = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'nav_title'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.home_nav, "field 'mRlTitle'", RelativeLayout.class);
    target.nav_right = Utils.findRequiredViewAsType(source, R.id.home_right, "field 'nav_right'", BadgeButton.class);
    target.bar_goods = Utils.findRequiredViewAsType(source, R.id.home_goods, "field 'bar_goods'", TextView.class);
    target.bar_categry = Utils.findRequiredViewAsType(source, R.id.home_categry, "field 'bar_categry'", TextView.class);
    target.bar_order = Utils.findRequiredViewAsType(source, R.id.home_order, "field 'bar_order'", TextView.class);
    target.bar_msg = Utils.findRequiredViewAsType(source, R.id.home_msg, "field 'bar_msg'", TextView.class);
    target.bar_me = Utils.findRequiredViewAsType(source, R.id.home_me, "field 'bar_me'", TextView.class);
    target.msgNoteV = Utils.findRequiredViewAsType(source, R.id.home_msg_budget, "field 'msgNoteV'", ImageView.class);
    target.registBtn = Utils.findRequiredViewAsType(source, R.id.registv, "field 'registBtn'", ImageView.class);
    target.checkOutBtn = Utils.findRequiredViewAsType(source, R.id.orderv, "field 'checkOutBtn'", ImageView.class);
    target.tyLayout = Utils.findRequiredViewAsType(source, R.id.ty_layout, "field 'tyLayout'", RelativeLayout.class);
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.home_sch_sch, "field 'searchLayout'", RelativeLayout.class);
    target.scanbtn = Utils.findRequiredViewAsType(source, R.id.scan, "field 'scanbtn'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared below, so any later unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, HomeActivity code that touches these views will find null. setNavTitle is the
    // exception, because it looks its view up again.
    target.nav_title = null;
    target.mRlTitle = null;
    target.nav_right = null;
    target.bar_goods = null;
    target.bar_categry = null;
    target.bar_order = null;
    target.bar_msg = null;
    target.bar_me = null;
    target.msgNoteV = null;
    target.registBtn = null;
    target.checkOutBtn = null;
    target.tyLayout = null;
    target.searchLayout = null;
    target.scanbtn = null;
    target.layout = null;
  }
}
