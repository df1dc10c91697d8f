/*
 * Lists the invoice from the arguments as title/value rows through showRows. Types P and Z add
 * title and content, and only Z adds the bank fields. It then hides the host's second header
 * button unless the status argument is "待审核".
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import rs.dhb.manager.order.model.MOrderDetailResult;

/**
 * The order's invoice as rows. Like the goods page, it hides the host's edit button unless the
 * order's status is "待审核".
 */
public class MInvoiceFragment extends MListFragment {

    /**
     * The invoice is stored as a Serializable and may be null. A null invoice shows only the type
     * row, named by invoiceName.
     */
    public static MInvoiceFragment newInstance(MOrderDetailResult.MInvoiceInfo invoice, String status) {
        MInvoiceFragment fragment = new MInvoiceFragment();
        Bundle b = new Bundle();
        b.putSerializable("invoice", invoice);
        b.putString("status", status);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void start() {
        MOrderDetailResult.MInvoiceInfo invoice = (MOrderDetailResult.MInvoiceInfo) getArguments().getSerializable("invoice");
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"发票类型", MOrderDetailFragment.invoiceName(invoice)});
        if (invoice != null && ("P".equals(invoice.getInvoice_type()) || "Z".equals(invoice.getInvoice_type()))) {
            rows.add(new String[]{"发票抬头", text(invoice.getInvoice_title())});
            rows.add(new String[]{"发票内容", text(invoice.getInvoice_content())});
            if ("Z".equals(invoice.getInvoice_type())) {
                rows.add(new String[]{"开户银行", text(invoice.getBank())});
                rows.add(new String[]{"银行账号", text(invoice.getBank_account())});
                rows.add(new String[]{"纳税人识别号", text(invoice.getTaxpayer_number())});
            }
        }
        showRows(rows);
        // A null status also hides the button, since only an exact match keeps it.
        if (!"待审核".equals(getArguments().getString("status"))) {
            host().btn2.setVisibility(View.GONE);
        }
    }
}
