/*
 * Displays one order's invoice, passed in through the constructor, inside OrderDetailActivity.
 * onCreateView picks a type label from the invoice type code and hides the bank, account and
 * taxpayer rows for plain invoices. It then sets the activity's navigation title to the label plus
 * the tax rate and fills the text views from the invoice fields.
 */
package com.rs.dhb.order.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.order.model.OrderDetailResult;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({"NewApi", "ValidFragment"})
public class InvoiceFragment extends DHBFragment {
    private static final String pageName = "InvoiceFragment";

    @BindView(R.id.od_in_title_name)
    TextView titleV;
    @BindView(R.id.od_in_content_name)
    TextView detailV;
    @BindView(R.id.od_in_bank_name)
    TextView bankV;
    @BindView(R.id.od_in_bank_account_name)
    TextView accountV;
    @BindView(R.id.od_in_tax_name)
    TextView taxIdV;
    @BindView(R.id.bank_layout)
    LinearLayout bankLayout;
    @BindView(R.id.bank_layout2)
    LinearLayout accountLayout;
    @BindView(R.id.bank_layout3)
    LinearLayout taxIdLayout;

    View rootView;

    // Must be non-null when onCreateView runs, since its type is read there with no check.
    private OrderDetailResult.OrderInvoice invoice;

    public InvoiceFragment(OrderDetailResult.OrderInvoice mInvoice) {
        this.invoice = mInvoice;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_od_invoice, null);
        ButterKnife.bind(this, rootView);
        String typeName;
        boolean set = false;
        // Code P gives the plain invoice label and Z the value-added tax invoice label; any other
        // code is labelled as needing no invoice, and a null code throws here.
        if (invoice.getInvoice_type().equals("P")) {
            typeName = "普通发票";
            set = true;
        } else
            typeName = invoice.getInvoice_type().equals("Z") ? "增值税发票" : "不需要发票";
        // Plain invoices carry no bank or taxpayer details
        if (set) {
            bankLayout.setVisibility(View.GONE);
            accountLayout.setVisibility(View.GONE);
            taxIdLayout.setVisibility(View.GONE);
        }
        // For example type P with tax 6 gives 普通发票(6%税点); the title is then set through a cast to
        // OrderDetailActivity, so the fragment works only inside that activity.
        String title = typeName + "(" + invoice.getInvoice_tax() + "%税点)";
        ((OrderDetailActivity) getActivity()).setNavTitle(title);
        titleV.setText(invoice.getInvoice_title());
        detailV.setText(invoice.getInvoice_content());
        bankV.setText(invoice.getBank());
        accountV.setText(invoice.getBank_account());
        taxIdV.setText(invoice.getTaxpayer_number());
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InvoiceFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InvoiceFragment");
    }
}
