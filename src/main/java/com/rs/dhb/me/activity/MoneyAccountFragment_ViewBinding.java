/*
 * Binds MoneyAccountFragment's two entry rows, recharge button and balance text from its inflated
 * view, and clears them on unbind.
 */
package com.rs.dhb.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class MoneyAccountFragment_ViewBinding implements Unbinder {
  private MoneyAccountFragment target;

  @UiThread
  public MoneyAccountFragment_ViewBinding(MoneyAccountFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from fgm_money_account or the view has another type.
    target.getOutDetailLayout = Utils.findRequiredViewAsType(source, R.id.f_m_account_mx_l, "field 'getOutDetailLayout'", RelativeLayout.class);
    target.getRecordListLayout = Utils.findRequiredViewAsType(source, R.id.f_m_account_jl_l, "field 'getRecordListLayout'", RelativeLayout.class);
    target.rechargeBtn = Utils.findRequiredViewAsType(source, R.id.btn_chongzhi, "field 'rechargeBtn'", Button.class);
    target.moneyCountV = Utils.findRequiredViewAsType(source, R.id.f_m_account_mcount, "field 'moneyCountV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyAccountFragment target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.getOutDetailLayout = null;
    target.getRecordListLayout = null;
    target.rechargeBtn = null;
    target.moneyCountV = null;
  }
}
