/*
 * Loads the buyer's invoice details into an editable form and saves them back. onCreate binds the
 * views and starts the load. onClick either closes or sends all seven fields. networkSuccess tells
 * the two replies apart by request code: it fills the form from 600 and closes after any other
 * accepted reply.
 */
package com.rs.dhb.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.RequestActivity;
import com.rs.dhb.me.bean.AccountResult;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The buyer's invoice details (company, address, bank account, tax number, invoice title), read
 * with the account (DingHuo/myAccount, 600) and saved with DingHuo/myAccountSubmit (601).
 */
public class CompanyInfoActivity extends RequestActivity implements View.OnClickListener {

    @BindView(R.id.ibtn_back)
    ImageButton ibtnBack;
    @BindView(R.id.com_name)
    EditText edtComName;
    @BindView(R.id.com_addr)
    EditText edtComAddr;
    @BindView(R.id.com_account_name)
    EditText edtAccountName;
    @BindView(R.id.com_open_bank)
    EditText edtComOpenBank;
    @BindView(R.id.com_bank_account)
    EditText edtComBankAccount;
    @BindView(R.id.com_tax_num)
    EditText edtComTaxNum;
    @BindView(R.id.com_invoice_title)
    EditText edtComInvoiceTitle;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        ButterKnife.bind(this);
        ibtnBack.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // The form stays empty until this reply fills it.
        request(600, "myAccount", new HashMap<String, String>());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.tv_confirm:
                // All seven fields are sent trimmed, empty ones included, so clearing a field
                // submits an empty value.
                Map<String, String> val = new HashMap<>();
                val.put("company_name", edtComName.getText().toString().trim());
                val.put("address", edtComAddr.getText().toString().trim());
                val.put("account_name", edtAccountName.getText().toString().trim());
                val.put("bank", edtComOpenBank.getText().toString().trim());
                val.put("bank_account", edtComBankAccount.getText().toString().trim());
                val.put("taxpayer_number", edtComTaxNum.getText().toString().trim());
                val.put("invoice_title", edtComInvoiceTitle.getText().toString().trim());
                request(601, "myAccountSubmit", val);
                break;
        }
    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        // Both replies pass through refused before either branch runs.
        if (refused(response)) {
            // e.g. no company name: the form stays
            return;
        }
        if (requestCode == 600) {
            AccountResult result = JsonUtils.fromJson(response.toString(), AccountResult.class);
            // Without parsable data, the fields keep whatever they already hold.
            if (result != null && result.getData() != null) {
                AccountResult.AccountData data = result.getData();
                edtComName.setText(data.getCompany_name());
                edtComAddr.setText(data.getAddress());
                edtAccountName.setText(data.getAccount_name());
                edtComOpenBank.setText(data.getBank());
                edtComBankAccount.setText(data.getBank_account());
                edtComTaxNum.setText(data.getTaxpayer_number());
                edtComInvoiceTitle.setText(data.getInvoice_title());
            }
        } else {
            // Any accepted reply that is not 600 is the save, which is confirmed and then closes
            // the screen.
            MessageUtils.showToast(getApplicationContext(), "保存成功");
            finish();
        }
    }

    @Override
    public void networkFailure(int requestCode, Object error) {
        // Only a failed save is reported; a failed load stays silent and leaves the form empty.
        if (requestCode == 601) {
            MessageUtils.showToast(getApplicationContext(), "保存失败");
        }
    }
}
