/*
 * Binds the five views of an OfflinePayAccountAdapter.Holder from offline_pay_acct_lv_layout by id
 * and nulls them on unbind. Each lookup throws if the view is missing or not of the stated type,
 * with the field name in the message. unbind clears target first, so a repeat call throws
 * IllegalStateException instead of touching the holder again.
 */
package com.rs.dhb.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class OfflinePayAccountAdapter$Holder_ViewBinding implements Unbinder {
  private OfflinePayAccountAdapter.Holder target;

  @UiThread
  public OfflinePayAccountAdapter$Holder_ViewBinding(OfflinePayAccountAdapter.Holder target, View source) {
    this.target = target;

    // The check area is a LinearLayout whose selected state the adapter toggles per row.
    target.checkV = Utils.findRequiredViewAsType(source, R.id.ofl_pay_act_lv_check, "field 'checkV'", LinearLayout.class);
    target.bankV = Utils.findRequiredViewAsType(source, R.id.ofl_pay_act_lv_bank, "field 'bankV'", TextView.class);
    target.nameV = Utils.findRequiredViewAsType(source, R.id.ofl_pay_act_lv_name, "field 'nameV'", TextView.class);
    target.bankNumV = Utils.findRequiredViewAsType(source, R.id.ofl_pay_act_lv_num, "field 'bankNumV'", TextView.class);
    target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfflinePayAccountAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkV = null;
    target.bankV = null;
    target.nameV = null;
    target.bankNumV = null;
    // After this the holder holds no row views.
    target.ivSelect = null;
  }
}
