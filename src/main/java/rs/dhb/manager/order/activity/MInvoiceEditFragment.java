/*
 * Shows an invoice in a form and reads it back. onCreateView fills the radio group and text fields
 * from the invoice given to the constructor, and getInvoiceInfo builds a new invoice from what the
 * user left there. The views are bound only in onCreateView, so getInvoiceInfo may be called only
 * after the view exists. The type codes P, Z and F map to the three radio buttons the same way in
 * both directions.
 */
package rs.dhb.manager.order.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rsung.dhbplugin.text.StringUtils;

import rs.dhb.manager.order.model.MOrderDetailResult;

/**
 * Edits the order's invoice: its type (none / plain / VAT) and fields. The host reads the result
 * with getInvoiceInfo and sends it.
 */
@SuppressLint("ValidFragment")
public class MInvoiceEditFragment extends DHBFragment {
    /**
     * Starting values only. It may be null, which leaves the fields empty and selects the F
     * button.
     */
    private MOrderDetailResult.MInvoiceInfo invoice;
    private RadioGroup typeV;
    private EditText titleV;
    private EditText contentV;
    private EditText bankV;
    private EditText bankAccountV;
    private EditText taxNumberV;

    public MInvoiceEditFragment(MOrderDetailResult.MInvoiceInfo invoice) {
        this.invoice = invoice;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_m_invoice_edit, container, false);
        typeV = (RadioGroup) view.findViewById(R.id.inv_type);
        titleV = (EditText) view.findViewById(R.id.inv_title);
        contentV = (EditText) view.findViewById(R.id.inv_content);
        bankV = (EditText) view.findViewById(R.id.inv_bank);
        bankAccountV = (EditText) view.findViewById(R.id.inv_bank_account);
        taxNumberV = (EditText) view.findViewById(R.id.inv_tax_number);
        // Any type other than P or Z, including null, selects inv_type_f. For example, a type "X"
        // opens as no invoice.
        String type = invoice == null ? null : invoice.getInvoice_type();
        typeV.check("P".equals(type) ? R.id.inv_type_p : "Z".equals(type) ? R.id.inv_type_z : R.id.inv_type_f);
        if (invoice != null) {
            titleV.setText(invoice.getInvoice_title());
            contentV.setText(invoice.getInvoice_content());
            bankV.setText(invoice.getBank());
            bankAccountV.setText(invoice.getBank_account());
            taxNumberV.setText(invoice.getTaxpayer_number());
        }
        return view;
    }

    /**
     * The invoice as edited, or null when a field its type needs is empty: a plain invoice needs
     * title and content, a VAT invoice also bank, account and taxpayer number.
     */
    public MOrderDetailResult.MInvoiceInfo getInvoiceInfo() {
        // A fresh object is built on each call, so the invoice passed to the constructor is never
        // changed by editing.
        MOrderDetailResult.MInvoiceInfo info = new MOrderDetailResult.MInvoiceInfo();
        int checked = typeV.getCheckedRadioButtonId();
        String type = checked == R.id.inv_type_p ? "P" : checked == R.id.inv_type_z ? "Z" : "F";
        info.setInvoice_type(type);
        // Type F returns at once with only the type set, and any text left in the fields is
        // dropped.
        if ("F".equals(type)) {
            return info;
        }
        info.setInvoice_title(titleV.getText().toString().trim());
        info.setInvoice_content(contentV.getText().toString().trim());
        if (StringUtils.isEmpty(info.getInvoice_title()) || StringUtils.isEmpty(info.getInvoice_content())) {
            return null;
        }
        // The bank fields are read only for Z. For P they stay unset even if filled: a plain
        // invoice with a bank typed in comes back without it.
        if ("Z".equals(type)) {
            info.setBank(bankV.getText().toString().trim());
            info.setBank_account(bankAccountV.getText().toString().trim());
            info.setTaxpayer_number(taxNumberV.getText().toString().trim());
            if (StringUtils.isEmpty(info.getBank()) || StringUtils.isEmpty(info.getBank_account())
                    || StringUtils.isEmpty(info.getTaxpayer_number())) {
                return null;
            }
        }
        return info;
    }
}
