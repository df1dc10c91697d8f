/*
 * Connects MInvoiceChoiceActivity's @BindView fields to views in its inflated layout and clears
 * them again on unbind. The constructor looks up 24 views by id, casts each one to its field's
 * type and assigns it. unbind() sets the same 24 fields to null. No click listeners are registered
 * here, because the activity registers its own in initView. The title and content edit fields that
 * the activity swaps between layouts are not bound here; the activity finds them with
 * findViewById.
 */
package rs.dhb.manager.order.activity;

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

public class MInvoiceChoiceActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind(); null afterwards marks this binding as used.
     */
    private MInvoiceChoiceActivity target;

    @UiThread
    public MInvoiceChoiceActivity_ViewBinding(MInvoiceChoiceActivity target) {
        // Uses the window's decor view as the lookup root, so the activity must already have
        // called setContentView, as its onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MInvoiceChoiceActivity_ViewBinding(final MInvoiceChoiceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not of
        // the given class; the quoted text names the field in that error.
        target.check1 = Utils.findRequiredViewAsType(source, R.id.invoice_check1, "field 'check1'", TextView.class);
        target.check2 = Utils.findRequiredViewAsType(source, R.id.invoice_check2, "field 'check2'", TextView.class);
        target.check3 = Utils.findRequiredViewAsType(source, R.id.invoice_check3, "field 'check3'", TextView.class);
        target.check1TV = Utils.findRequiredViewAsType(source, R.id.invoice_check1_tv, "field 'check1TV'", TextView.class);
        target.check2TV = Utils.findRequiredViewAsType(source, R.id.invoice_check2_tv, "field 'check2TV'", TextView.class);
        target.check3TV = Utils.findRequiredViewAsType(source, R.id.invoice_check3_tv, "field 'check3TV'", TextView.class);
        // invoiceLayout holds the VAT title fields and invoiceLayout1 holds the plain-invoice
        // ones; the activity shows at most one of them at a time.
        target.invoiceLayout = Utils.findRequiredViewAsType(source, R.id.invoice_title_layout, "field 'invoiceLayout'", LinearLayout.class);
        target.invoiceLayout1 = Utils.findRequiredViewAsType(source, R.id.invoice_title_layout1, "field 'invoiceLayout1'", LinearLayout.class);
        // The bank, account and tax rows and their edit fields are shown only for the VAT option.
        target.bankLayout = Utils.findRequiredViewAsType(source, R.id.invoice_op_bank, "field 'bankLayout'", RelativeLayout.class);
        target.openBankET = Utils.findRequiredViewAsType(source, R.id.invoice_bank_et, "field 'openBankET'", ClearEditText.class);
        target.accountLayout = Utils.findRequiredViewAsType(source, R.id.invoice_bank_account, "field 'accountLayout'", RelativeLayout.class);
        target.accountET = Utils.findRequiredViewAsType(source, R.id.invoice_bank_account_et, "field 'accountET'", ClearEditText.class);
        target.taxLayout = Utils.findRequiredViewAsType(source, R.id.invoice_tax_layout, "field 'taxLayout'", RelativeLayout.class);
        target.taxET = Utils.findRequiredViewAsType(source, R.id.invoice_tax_et, "field 'taxET'", ClearEditText.class);
        // The three option rows receive the clicks; check1 to check3 only carry the selected state
        // that getInvoiceParam reads.
        target.check1Layout = Utils.findRequiredViewAsType(source, R.id.invoice_check_layout1, "field 'check1Layout'", RelativeLayout.class);
        target.check2Layout = Utils.findRequiredViewAsType(source, R.id.invoice_check_layout2, "field 'check2Layout'", RelativeLayout.class);
        target.check3Layout = Utils.findRequiredViewAsType(source, R.id.invoice_check_layout3, "field 'check3Layout'", RelativeLayout.class);
        target.bankTV = Utils.findRequiredViewAsType(source, R.id.invoice_bank_tv, "field 'bankTV'", TextView.class);
        target.accountTV = Utils.findRequiredViewAsType(source, R.id.invoice_bank_account_tv, "field 'accountTV'", TextView.class);
        target.taxIDTV = Utils.findRequiredViewAsType(source, R.id.invoice_tax_tv, "field 'taxIDTV'", TextView.class);
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
        // line and line1 are RelativeLayout rows; the activity hides `line` when either invoice
        // type is turned off.
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", RelativeLayout.class);
        target.line1 = Utils.findRequiredViewAsType(source, R.id.line1, "field 'line1'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MInvoiceChoiceActivity target = this.target;
        // Guards against a second unbind(), which would otherwise null the fields again with no
        // error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any activity code that touches these fields sees null, so view work must
        // stop before unbind() runs.
        target.check1 = null;
        target.check2 = null;
        target.check3 = null;
        target.check1TV = null;
        target.check2TV = null;
        target.check3TV = null;
        target.invoiceLayout = null;
        target.invoiceLayout1 = null;
        target.bankLayout = null;
        target.openBankET = null;
        target.accountLayout = null;
        target.accountET = null;
        target.taxLayout = null;
        target.taxET = null;
        target.check1Layout = null;
        target.check2Layout = null;
        target.check3Layout = null;
        target.bankTV = null;
        target.accountTV = null;
        target.taxIDTV = null;
        target.ibBack = null;
        target.tvSave = null;
        target.line = null;
        target.line1 = null;
    }
}
