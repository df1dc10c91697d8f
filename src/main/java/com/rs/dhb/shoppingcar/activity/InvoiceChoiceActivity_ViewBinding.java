/*
 * Looks up the invoice screen's views in a root view and stores them in the activity's fields,
 * then clears those fields again on unbind. The one-argument constructor searches the window's
 * decor view, so the activity's layout must already be set when it runs. Each binding may be
 * unbound only once, and only after it has been constructed.
 */
package com.rs.dhb.shoppingcar.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;
import com.rsung.dhbplugin.view.ClearEditText;

/**
 * Binds the 24 annotated views of InvoiceChoiceActivity; the four form fields it points at by
 * hand are not bound here.
 */
public class InvoiceChoiceActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a second unbind is detected.
   */
  private InvoiceChoiceActivity target;

  /**
   * Passes the decor view as the root to search, so every id must already be in the activity's
   * inflated layout; running this before the content view is set makes the lookups fail.
   */
  @UiThread
  public InvoiceChoiceActivity_ViewBinding(InvoiceChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Searches source for each id. Utils.findRequiredViewAsType throws if a view is missing or has
   * another class, and names the field in its message. A layout change that drops or retypes one
   * of these views therefore fails here, not later as a null field.
   */
  @UiThread
  public InvoiceChoiceActivity_ViewBinding(InvoiceChoiceActivity target, View source) {
    this.target = target;

    // Each lookup writes straight into the activity's field, so those fields must stay accessible
    // from this package and keep these exact types.
    target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_title_layout, "field 'invoiceLayout'", LinearLayout.class);
    target.invoiceLayout1 = Utils.findRequiredViewAsType(source, R.id.invoice_title_layout1, "field 'invoiceLayout1'", LinearLayout.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.check1Layout = Utils.findRequiredViewAsType(source, R.id.invoice_check_layout1, "field 'check1Layout'", RelativeLayout.class);
    target.check2Layout = Utils.findRequiredViewAsType(source, R.id.invoice_check_layout2, "field 'check2Layout'", RelativeLayout.class);
    target.check3Layout = Utils.findRequiredViewAsType(source, R.id.invoice_check_layout3, "field 'check3Layout'", RelativeLayout.class);
    target.check1 = Utils.findRequiredViewAsType(source, R.id.invoice_check1, "field 'check1'", TextView.class);
    target.check2 = Utils.findRequiredViewAsType(source, R.id.invoice_check2, "field 'check2'", TextView.class);
    target.check3 = Utils.findRequiredViewAsType(source, R.id.invoice_check3, "field 'check3'", TextView.class);
    // Bank, account and tax each get a ClearEditText input, a TextView and a containing
    // RelativeLayout.
    target.openBankET = Utils.findRequiredViewAsType(source, R.id.invoice_bank_et, "field 'openBankET'", ClearEditText.class);
    target.bankTV = Utils.findRequiredViewAsType(source, R.id.invoice_bank_tv, "field 'bankTV'", TextView.class);
    target.bankLayout = Utils.findRequiredViewAsType(source, R.id.invoice_op_bank, "field 'bankLayout'", RelativeLayout.class);
    target.accountET = Utils.findRequiredViewAsType(source, R.id.invoice_bank_account_et, "field 'accountET'", ClearEditText.class);
    target.accountTV = Utils.findRequiredViewAsType(source, R.id.invoice_bank_account_tv, "field 'accountTV'", TextView.class);
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.invoice_bank_account, "field 'accountLayout'", RelativeLayout.class);
    target.taxET = Utils.findRequiredViewAsType(source, R.id.invoice_tax_et, "field 'taxET'", ClearEditText.class);
    target.taxIDTV = Utils.findRequiredViewAsType(source, R.id.invoice_tax_tv, "field 'taxIDTV'", TextView.class);
    target.taxLayout = Utils.findRequiredViewAsType(source, R.id.invoice_tax_layout, "field 'taxLayout'", RelativeLayout.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.check1TV = Utils.findRequiredViewAsType(source, R.id.invoice_check1_tv, "field 'check1TV'", TextView.class);
    target.check2TV = Utils.findRequiredViewAsType(source, R.id.invoice_check2_tv, "field 'check2TV'", TextView.class);
    target.check3TV = Utils.findRequiredViewAsType(source, R.id.invoice_check3_tv, "field 'check3TV'", TextView.class);
    // These two ids come from a different R class than the rest, so the layout must contain views
    // under that class's ids.
    target.line = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.line, "field 'line'", RelativeLayout.class);
    target.line1 = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.line1, "field 'line1'", RelativeLayout.class);
  }

  /**
   * Nulls every field, so the activity no longer holds its views. The field list here must match
   * the one in the constructor.
   */
  @Override
  @CallSuper
  public void unbind() {
    InvoiceChoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any further call hits the check above and throws.
    this.target = null;

    target.invoiceLayout = null;
    target.invoiceLayout1 = null;
    target.tvSave = null;
    target.check1Layout = null;
    target.check2Layout = null;
    target.check3Layout = null;
    target.check1 = null;
    target.check2 = null;
    target.check3 = null;
    target.openBankET = null;
    target.bankTV = null;
    target.bankLayout = null;
    target.accountET = null;
    target.accountTV = null;
    target.accountLayout = null;
    target.taxET = null;
    target.taxIDTV = null;
    target.taxLayout = null;
    target.ibBack = null;
    target.check1TV = null;
    target.check2TV = null;
    target.check3TV = null;
    target.line = null;
    target.line1 = null;
  }
}
