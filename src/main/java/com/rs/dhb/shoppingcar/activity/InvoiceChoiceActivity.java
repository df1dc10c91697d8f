/*
 * Lets the user choose one of three invoice options for the CheckResult.CheckItem passed in the
 * "type" extra, fill in its fields, and return the edited item as the activity result. onCreate
 * binds the views, reads the item, and calls bindData. bindData preselects an option by clicking
 * its row according to the client's invoice type, hides options the common settings turn off, and
 * copies the client's saved values into the inputs. Clicks on the option rows set which of
 * check1..check3 is selected and point titleET/contentET at one of two input sets. Saving runs
 * buildCheckItem, which validates the selected option's inputs, writes them into the item's client
 * and returns the item to the caller.
 */
package com.rs.dhb.shoppingcar.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.shoppingcar.model.CheckResult;
import com.rsung.dhbplugin.text.TextCheck;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

/**
 * 发票类型选择页面
 */

public class InvoiceChoiceActivity extends DHBActivity implements View.OnClickListener {
    @BindView(R.id.invoice_title_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.invoice_title_layout1)
    LinearLayout invoiceLayout1;
    @BindView(R.id.tv_save)
    TextView tvSave;
    /**
     * These four fields are not bound by annotation; bindData and the option clicks assign them by
     * findViewById to either the ids ending in 1 or the ids without that suffix, depending on the
     * option chosen.
     */
    ClearEditText titleET;
    TextView contentTV;
    ClearEditText contentET;
    TextView titleTV;
    @BindView(R.id.invoice_check_layout1)
    RelativeLayout check1Layout;
    @BindView(R.id.invoice_check_layout2)
    RelativeLayout check2Layout;
    @BindView(R.id.invoice_check_layout3)
    RelativeLayout check3Layout;
    @BindView(R.id.invoice_check1)
    TextView check1;
    @BindView(R.id.invoice_check2)
    TextView check2;
    @BindView(R.id.invoice_check3)
    TextView check3;
    @BindView(R.id.invoice_bank_et)
    ClearEditText openBankET;//开户银行
    @BindView(R.id.invoice_bank_tv)
    TextView bankTV;
    @BindView(R.id.invoice_op_bank)
    RelativeLayout bankLayout;
    @BindView(R.id.invoice_bank_account_et)
    ClearEditText accountET;//银行账号
    @BindView(R.id.invoice_bank_account_tv)
    TextView accountTV;
    @BindView(R.id.invoice_bank_account)
    RelativeLayout accountLayout;
    @BindView(R.id.invoice_tax_et)
    ClearEditText taxET;//纳税人编号
    @BindView(R.id.invoice_tax_tv)
    TextView taxIDTV;
    @BindView(R.id.invoice_tax_layout)
    RelativeLayout taxLayout;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.invoice_check1_tv)
    TextView check1TV;
    @BindView(R.id.invoice_check2_tv)
    TextView check2TV;
    @BindView(R.id.invoice_check3_tv)
    TextView check3TV;
    /**
     * The ids for line and line1 come from a different package's R class, so they must resolve to
     * views inside activity_invoice.
     */
    @BindView(com.netease.nim.uikit.R.id.line)
    RelativeLayout line;
    @BindView(com.netease.nim.uikit.R.id.line1)
    RelativeLayout line1;
    /**
     * Used as the page name passed to the analytics start and end calls in onResume and onPause.
     */
    private static final String TAG = "InvoiceFragment";
    public static final int REQUEST_CODE = 0x384;
    /**
     * The item received from the caller; buildCheckItem writes into its client and returns this
     * same item, not a new one.
     */
    private CheckResult.CheckItem checkItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        // If the "type" extra is absent this is null, and then bindData only registers listeners
        // and buildCheckItem always returns null.
        checkItem = (CheckResult.CheckItem) getIntent().getSerializableExtra("type");
        bindData();
    }

    private void bindData() {
        // Listeners must be registered before the performClick calls below, because performClick
        // invokes the listener immediately, and that click sets the selection state.
        check1Layout.setOnClickListener(this);
        check2Layout.setOnClickListener(this);
        check3Layout.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        if (checkItem != null) {
            // A null client, or a null, empty or "F" invoice type, selects the first option; "P"
            // selects the second and "Z" the third. The "P" click already points the inputs at the
            // suffixed views, and the lines after it assign the same views again.
            if (checkItem.getClient() == null || checkItem.getClient().getInvoiceType() == null || checkItem.getClient().getInvoiceType().equals("") || checkItem.getClient().getInvoiceType().equals("F")) {
                check1Layout.performClick();
                titleET = (ClearEditText)findViewById(R.id.invoice_title_et);
                titleTV = (TextView)findViewById(R.id.invoice_title_tv);
                contentET = (ClearEditText) findViewById(R.id.invoice_content_et);
                titleET = (ClearEditText)findViewById(R.id.invoice_title_et);
            } else if (checkItem.getClient().getInvoiceType().equals("P")) {
                check2Layout.performClick();
                titleET = (ClearEditText) findViewById(R.id.invoice_title_et1);
                titleTV = (TextView) findViewById(R.id.invoice_title_tv1);
                contentET = (ClearEditText) findViewById(R.id.invoice_content_et1);
                titleET = (ClearEditText) findViewById(R.id.invoice_title_et1);
            } else if (checkItem.getClient().getInvoiceType().equals("Z")) {
                check3Layout.performClick();
                titleET = (ClearEditText)findViewById(R.id.invoice_title_et);
                titleTV = (TextView)findViewById(R.id.invoice_title_tv);
            }

            // A plain-invoice setting that is null, "F" or empty hides the second option's row,
            // check mark and divider.
            if(checkItem.getCommon_set().getPlain_invoice() == null || checkItem.getCommon_set().getPlain_invoice().equals("F") || checkItem.getCommon_set().getPlain_invoice().equals("")) {
                check2Layout.setVisibility(View.GONE);
                check2.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }

            // The added-tax setting is tested the same way for the third option, whose mark is
            // also disabled.
            if(checkItem.getCommon_set().getAdded_tax_invoice() == null || checkItem.getCommon_set().getAdded_tax_invoice().equals("F") || checkItem.getCommon_set().getAdded_tax_invoice().equals("")) {
                check3Layout.setVisibility(View.GONE);
                check3.setVisibility(View.GONE);
                check3.setEnabled(false);
                line1.setVisibility(View.GONE);
            }
            CheckResult.CheckClient client = checkItem.getClient();
            CheckResult.CommonSet set = checkItem.getCommon_set();
            // With no client, the second and third marks are disabled and both dividers hidden,
            // and no saved values are copied.
            if (client == null) {
                check2.setEnabled(false);
                check3.setEnabled(false);
                line.setVisibility(View.GONE);
                line1.setVisibility(View.GONE);
            } else {
                // The settings' tax points are put into the option labels; for example, a plain
                // point of 3 shows as 3% on the second option.
                check2TV.setText("普通发票(" + set.getPlain_invoice_point() + "%税点)");
                check3TV.setText("增值税发票(" + set.getAdded_tax_invoice_point() + "%税点)");

                // Here only null or "F" disables the mark; an empty setting hides the row above
                // but leaves the mark enabled.
                if (set.getPlain_invoice() == null || set.getPlain_invoice().equals("F")) {
                    check2.setEnabled(false);
                }

                if (set.getAdded_tax_invoice() == null || set.getAdded_tax_invoice().equals("F")) {
                    check3.setEnabled(false);
                }
                // Saved values go into whichever title and content inputs the preselection chose,
                // and into the bank, account and taxpayer inputs.
                titleET.setText(client.getInvoice_title());
                String s = client.getInvoiceContent();
                contentET.setText(s);
                openBankET.setText(client.getBank());
                accountET.setText(client.getBank_account());
                taxET.setText(client.getTaxpayer_number());
            }
        }
    }

    /**
     * 构建需要返回的CheckItem类
     *
     * @return null表示字段未填写正确，否则正常构建返回
     */
    private CheckResult.CheckItem buildCheckItem() {
        // Stays null unless the selected option's inputs pass its checks; onClick shows a toast in
        // that case.
        CheckResult.CheckItem item = null;
        CheckResult.CheckItem checkItem = this.checkItem;
        // Opened without the "type" extra, there is nothing to fill in.
        if (checkItem == null) {
            return null;
        }
        CheckResult.CheckClient client = checkItem.getClient();
        // The first option needs no input; it only stores type "F" and accepts the item.
        if (check1.isSelected()) {
            client.setInvoiceType("F");
            item = checkItem;
        } else if (check2.isSelected()) {
            // The second option needs a non-empty title and content. If either is empty, nothing
            // is written and null is returned.
            if (TextCheck.isEmpty(titleET.getText().toString()) || TextCheck.isEmpty(contentET.getText().toString())) {

            } else {
                client.setInvoice_title(titleET.getText().toString());
                client.setInvoiceContent(contentET.getText().toString());
                client.setInvoiceType("P");
                item = checkItem;
            }
        } else {
            // Reached whenever neither of the first two marks is selected. The title must pass the
            // TextCheck.isInvalid check and be non-empty, and content, bank, account and taxpayer
            // number must all be non-empty. For example, an empty account leaves item null, so the
            // client is not changed.
            if (TextCheck.isInvalid(titleET.getText().toString()) || TextCheck.isEmpty(titleET.getText().toString())
                    || TextCheck.isEmpty(contentET.getText().toString()) || TextCheck.isEmpty(openBankET.getText().toString())
                    || TextCheck.isEmpty(accountET.getText().toString())
                    || TextCheck.isEmpty(taxET.getText().toString())) {

            } else {
                client.setInvoice_title(titleET.getText().toString());
                client.setInvoiceContent(contentET.getText().toString());
                client.setBank(openBankET.getText().toString());
                client.setBank_account(accountET.getText().toString());
                client.setTaxpayer_number(taxET.getText().toString());
                client.setInvoiceType("Z");
                item = checkItem;
            }
        }
        return item;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page that onResume started under the same TAG, keeping the analytics calls
        // paired.
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // A null item means validation failed; the screen stays open so the user can
                // complete the fields.
                CheckResult.CheckItem item = buildCheckItem();
                if (item == null) {
                    MessageUtils.showToast(this, "请完善发票信息");
                    return;
                }
                Intent data = new Intent();
                data.putExtra("checkItem", item);
                // The caller receives result code 5 with the item under the "checkItem" extra.
                this.setResult(5, data);
                finish();
                break;
            case R.id.ib_back:
                // Back finishes without setting a result, so the caller gets the default cancelled
                // result and the item is not returned.
                finish();
                break;
            case R.id.invoice_check_layout1:
                // Each row click makes its own mark the only selected one; buildCheckItem picks
                // the branch from these selected flags.
                check1.setSelected(true);
                check2.setSelected(false);
                check3.setSelected(false);
                // The first option needs no input, so both input layouts are hidden.
                invoiceLayout.setVisibility(View.GONE);
                invoiceLayout1.setVisibility(View.GONE);
                break;
            case R.id.invoice_check_layout2:
                check1.setSelected(false);
                check2.setSelected(true);
                check3.setSelected(false);
                // The second option points the inputs at the ids ending in 1, shows
                // invoiceLayout1, and hides the bank, account and tax rows it does not validate.
                contentET = (ClearEditText) findViewById(R.id.invoice_content_et1);
                titleET = (ClearEditText) findViewById(R.id.invoice_title_et1);
                titleTV = (TextView) findViewById(R.id.invoice_title_tv1);
                contentTV = (TextView) findViewById(R.id.invoice_content_tv1);
                invoiceLayout1.setVisibility(View.VISIBLE);
                invoiceLayout.setVisibility(View.GONE);
                bankLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.GONE);
                taxLayout.setVisibility(View.GONE);
                break;
            case R.id.invoice_check_layout3:
                check1.setSelected(false);
                check2.setSelected(false);
                check3.setSelected(true);
                // The third option points the inputs at the unsuffixed ids and shows invoiceLayout
                // with the bank, account and tax rows, which are all the fields its save check
                // reads.
                contentET = (ClearEditText) findViewById(R.id.invoice_content_et);
                titleET = (ClearEditText) findViewById(R.id.invoice_title_et);
                titleTV = (TextView) findViewById(R.id.invoice_title_tv);
                contentTV = (TextView) findViewById(R.id.invoice_content_tv);
                invoiceLayout.setVisibility(View.VISIBLE);
                invoiceLayout1.setVisibility(View.GONE);
                bankLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.VISIBLE);
                taxLayout.setVisibility(View.VISIBLE);
                break;

        }
    }
}
