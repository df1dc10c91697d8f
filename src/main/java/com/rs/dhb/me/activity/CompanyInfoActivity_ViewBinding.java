/*
 * Binds the views of a CompanyInfoActivity layout into the activity's fields and clears them
 * again. Each constructor looks up every id under one root view and casts it to the field's type,
 * failing at once if a view is missing or of another type. unbind can run only once: it drops the
 * stored activity first, so a second call throws instead of touching fields twice.
 */
package com.rs.dhb.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class CompanyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings were already cleared.
   */
  private CompanyInfoActivity target;

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target) {
    // The window's decor view is the root of the whole window, so ids anywhere in the activity's
    // content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyInfoActivity_ViewBinding(CompanyInfoActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the exception thrown when the id is absent or the
    // view has another type.
    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", ImageButton.class);
    target.edtComName = Utils.findRequiredViewAsType(source, R.id.com_name, "field 'edtComName'", EditText.class);
    target.edtComAddr = Utils.findRequiredViewAsType(source, R.id.com_addr, "field 'edtComAddr'", EditText.class);
    target.edtAccountName = Utils.findRequiredViewAsType(source, R.id.com_account_name, "field 'edtAccountName'", EditText.class);
    target.edtComOpenBank = Utils.findRequiredViewAsType(source, R.id.com_open_bank, "field 'edtComOpenBank'", EditText.class);
    target.edtComBankAccount = Utils.findRequiredViewAsType(source, R.id.com_bank_account, "field 'edtComBankAccount'", EditText.class);
    target.edtComTaxNum = Utils.findRequiredViewAsType(source, R.id.com_tax_num, "field 'edtComTaxNum'", EditText.class);
    target.edtComInvoiceTitle = Utils.findRequiredViewAsType(source, R.id.com_invoice_title, "field 'edtComInvoiceTitle'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the null check above.
    this.target = null;

    target.ibtnBack = null;
    target.edtComName = null;
    target.edtComAddr = null;
    target.edtAccountName = null;
    target.edtComOpenBank = null;
    target.edtComBankAccount = null;
    target.edtComTaxNum = null;
    target.edtComInvoiceTitle = null;
    target.tvConfirm = null;
  }
}
