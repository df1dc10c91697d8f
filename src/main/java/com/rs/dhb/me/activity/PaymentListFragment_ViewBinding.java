/*
 * Connects PaymentListFragment's three view fields to views in its inflated layout, and clears
 * them again on unbind. The constructor looks up each id under the given root view and casts it to
 * the field's type. ButterKnife throws if a view is missing or has a different type.
 */
package com.rs.dhb.me.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class PaymentListFragment_ViewBinding implements Unbinder {
  private PaymentListFragment target;

  @UiThread
  public PaymentListFragment_ViewBinding(PaymentListFragment target, View source) {
    this.target = target;

    target.listV = Utils.findRequiredViewAsType(source, R.id.fmg_budget_list, "field 'listV'", ListView.class);
    target.failureTipsV = Utils.findRequiredViewAsType(source, R.id.load_f_tips, "field 'failureTipsV'", TextView.class);
    target.failLoadLayout = Utils.findRequiredViewAsType(source, R.id.fmg_budget_list_no_data, "field 'failLoadLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentListFragment target = this.target;
    // Unbinding is allowed only once; a second call throws because the target was already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listV = null;
    target.failureTipsV = null;
    target.failLoadLayout = null;
  }
}
