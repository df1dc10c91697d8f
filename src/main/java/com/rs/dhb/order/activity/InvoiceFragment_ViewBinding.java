/*
 * Binds InvoiceFragment's five invoice text views and three bank-detail row layouts from the
 * fragment's root view for ButterKnife, and nulls all eight fields on unbind.
 */
package com.rs.dhb.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class InvoiceFragment_ViewBinding implements Unbinder {
  /**
   * Set while bound and null after unbind, which is how a repeated unbind is detected.
   */
  private InvoiceFragment target;

  @UiThread
  public InvoiceFragment_ViewBinding(InvoiceFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is absent from source or the view's type does not
    // match, so a layout missing any of these ids fails at bind time.
    target.titleV = Utils.findRequiredViewAsType(source, R.id.od_in_title_name, "field 'titleV'", TextView.class);
    target.detailV = Utils.findRequiredViewAsType(source, R.id.od_in_content_name, "field 'detailV'", TextView.class);
    target.bankV = Utils.findRequiredViewAsType(source, R.id.od_in_bank_name, "field 'bankV'", TextView.class);
    target.accountV = Utils.findRequiredViewAsType(source, R.id.od_in_bank_account_name, "field 'accountV'", TextView.class);
    target.taxIdV = Utils.findRequiredViewAsType(source, R.id.od_in_tax_name, "field 'taxIdV'", TextView.class);
    // These three layouts are the rows InvoiceFragment hides when the invoice type is P.
    target.bankLayout = Utils.findRequiredViewAsType(source, R.id.bank_layout, "field 'bankLayout'", LinearLayout.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.bank_layout2, "field 'accountLayout'", LinearLayout.class);
    target.taxIdLayout = Utils.findRequiredViewAsType(source, R.id.bank_layout3, "field 'taxIdLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the view hierarchy.
    target.titleV = null;
    target.detailV = null;
    target.bankV = null;
    target.accountV = null;
    target.taxIdV = null;
    target.bankLayout = null;
    target.accountLayout = null;
    target.taxIdLayout = null;
  }
}
