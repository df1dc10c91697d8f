/*
 * Lets the user choose how an order is invoiced: no invoice ("F"), a plain invoice ("P") or a VAT
 * invoice ("Z"). It edits the HashMap passed in under "invoiceParam" and returns the same map.
 * onCreate binds the views and reads that map, then initView selects the stored type by simulating
 * a click and pre-fills the fields. It also hides or disables the types that the shop's order
 * settings turn off. Each selection click repoints titleEdit and contentEdit at the edit fields of
 * the layout now showing. Save calls getInvoiceParam, which checks and writes those fields, and
 * returns the map under the same extra key with result code 5.
 */
package rs.dhb.manager.order.activity;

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
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.ClearEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.home.model.ManagerSystemInfoResult;

public class MInvoiceChoiceActivity extends DHBActivity implements View.OnClickListener {
    private static final String TAG = "MInvoiceChoiceActivity";
    //开票种类
    @BindView(R.id.invoice_check1)
    TextView check1;
    @BindView(R.id.invoice_check2)
    TextView check2;
    @BindView(R.id.invoice_check3)
    TextView check3;
    //开票种类显示
    @BindView(R.id.invoice_check1_tv)
    TextView check1TV;
    @BindView(R.id.invoice_check2_tv)
    TextView check2TV;
    @BindView(R.id.invoice_check3_tv)
    TextView check3TV;

    //发票显示的layout
    @BindView(R.id.invoice_title_layout)
    LinearLayout invoiceLayout;
    @BindView(R.id.invoice_title_layout1)
    LinearLayout invoiceLayout1;
    @BindView(R.id.invoice_op_bank)
    RelativeLayout bankLayout;
    @BindView(R.id.invoice_bank_et)
    ClearEditText openBankET;
    @BindView(R.id.invoice_bank_account)
    RelativeLayout accountLayout;
    @BindView(R.id.invoice_bank_account_et)
    ClearEditText accountET;
    @BindView(R.id.invoice_tax_layout)
    RelativeLayout taxLayout;
    @BindView(R.id.invoice_tax_et)
    ClearEditText taxET;

    //各个选择开发票行
    @BindView(R.id.invoice_check_layout1)
    RelativeLayout check1Layout;
    @BindView(R.id.invoice_check_layout2)
    RelativeLayout check2Layout;
    @BindView(R.id.invoice_check_layout3)
    RelativeLayout check3Layout;

    @BindView(R.id.invoice_bank_tv)
    TextView bankTV;
    @BindView(R.id.invoice_bank_account_tv)
    TextView accountTV;
    @BindView(R.id.invoice_tax_tv)
    TextView taxIDTV;

    /**
     * Not bound by ButterKnife: these point at the plain-invoice fields (ids ending in 1) or the
     * VAT fields, depending on the last selection.
     */
    ClearEditText contentEdit;
    TextView contentTV;

    ClearEditText titleEdit;
    TextView titleTV;

    //带过来的发票信息
    private HashMap<String, String> invoiceParams;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.line)
    RelativeLayout line;
    @BindView(R.id.line1)
    RelativeLayout line1;

    //订单配置
    private ManagerSystemInfoResult.OrderSet orderSet;
    public static final int REQUEST_INVOICE = 900;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice);
        ButterKnife.bind(this);
        // The unchecked cast assumes the caller put a HashMap of strings under this key; initView
        // runs after binding because it uses the bound views.
        invoiceParams = (HashMap<String, String>) getIntent().getSerializableExtra("invoiceParam");
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart and onPageEnd so the analytics visit is
        // paired across resume and pause.
        MobclickAgent.onPageStart("MInvoiceChoiceActivity"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MInvoiceChoiceActivity");
    }

    private void initView() {
        check1Layout.setOnClickListener(this);
        check2Layout.setOnClickListener(this);
        check3Layout.setOnClickListener(this);
        ibBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        if (null != MHomeActivity.config) {
            //编辑框内容
            String invoiceType = invoiceParams.get("invoicetype");
            // A null, empty or "F" type counts as no invoice; performClick runs onClick at once,
            // so check1 is selected before the lines below run.
            if (invoiceType == null || invoiceType.equals("") || invoiceType.equals("F")) {
                //无发票
                check1Layout.performClick();
                // The "no invoice" click does not assign titleEdit or contentEdit, so they are
                // looked up here to receive the stored title and content.
                titleEdit = (ClearEditText) findViewById(R.id.invoice_title_et);
                titleTV = (TextView) findViewById(R.id.invoice_title_tv);

                contentEdit = (ClearEditText) findViewById(R.id.invoice_content_et);
                titleEdit = (ClearEditText) findViewById(R.id.invoice_title_et);

            } else if (invoiceType.equals("P")) {
                // The click handler already points the fields at the plain-invoice layout; the
                // lookups that follow repeat that choice.
                check2Layout.performClick();
                titleEdit = (ClearEditText) findViewById(R.id.invoice_title_et1);
                titleTV = (TextView) findViewById(R.id.invoice_title_tv1);
                contentEdit = (ClearEditText) findViewById(R.id.invoice_content_et1);
                titleEdit = (ClearEditText) findViewById(R.id.invoice_title_et1);
            } else if (invoiceType.equals("Z")) {
                // Here only the click sets contentEdit, to the VAT content field, because this
                // branch does not look it up.
                check3Layout.performClick();
                //增值税
                titleEdit = (ClearEditText) findViewById(R.id.invoice_title_et);
                titleTV = (TextView) findViewById(R.id.invoice_title_tv);
            }

            orderSet = MHomeActivity.config.getOrder_set();//获取订单配置
            //判断增值税、普通发票是否开启
            if (orderSet.getPlain_invoice() == null || orderSet.getPlain_invoice().equals("F") || orderSet.getPlain_invoice().equals("")) {
                check2Layout.setVisibility(View.GONE);//普通发票
                check2.setVisibility(View.GONE);//选择按钮
                line.setVisibility(View.GONE); //列表线取消
            }
            // Hiding VAT also hides `line`, so the divider disappears if either invoice type is
            // turned off.
            if (orderSet.getAdded_tax_invoice() == null || orderSet.getAdded_tax_invoice().equals("F") || orderSet.getAdded_tax_invoice().equals("")) {
                check3Layout.setVisibility(View.GONE);//增值税发票
                check3.setVisibility(View.GONE);//选择按钮
                check3.setEnabled(false);//不可点击
                line.setVisibility(View.GONE); //列表线取消
            }

            // With a point value of "6" the label reads "普通发票(6%税点)"; the value is inserted as it
            // stands, so a null point shows as "null".
            check2TV.setText("普通发票(" + orderSet.getPlain_invoice_point() + "%税点)");
            check3TV.setText("增值税发票(" + orderSet.getAdded_tax_invoice_point() + "%税点)");
            // Disabling uses only null or "F", so an empty setting hides the row but leaves check2
            // enabled.
            if (orderSet.getPlain_invoice() == null || orderSet.getPlain_invoice().equals("F")) {
                check2.setEnabled(false);
            }
            if (orderSet.getAdded_tax_invoice() == null || orderSet.getAdded_tax_invoice().equals("F")) {
                check3.setEnabled(false);
            }
            //显示信息
            titleEdit.setText(invoiceParams.get("invoice_title"));//抬头
            // This local String shadows the divider field `line` until the end of this block.
            String line = invoiceParams.get("invoicecontent");
            // An empty or missing content value defaults to "商品明细".
            if (StringUtils.isEmpty(line)) {
                line = "商品明细";
            }
            contentEdit.setText(line);//明细

            openBankET.setText(invoiceParams.get("bank"));//开户银行
            accountET.setText(invoiceParams.get("bank_account"));//银行账户
            taxET.setText(invoiceParams.get("taxpayer_number"));//纳税人识别号
        }

    }


    /**
     * 获取发票信息
     *
     * @return 失败返回null 成功返回参数
     */
    private HashMap<String, String> getInvoiceParam() {
        // Choosing no invoice only overwrites the type; any title, bank or tax values already in
        // the map are left in place.
        if (check1.isSelected()) {
            invoiceParams.put("invoicetype", "F");
            return invoiceParams;
        } else if (check2.isSelected()) {
            // A plain invoice needs a title and content; if either is empty, the method returns
            // null and the map is left unchanged.
            if (StringUtils.isEmpty(titleEdit.getText().toString()) || StringUtils.isEmpty(contentEdit.getText().toString())) {
                return null;
            }
            invoiceParams.put("invoice_title", titleEdit.getText().toString());
            invoiceParams.put("invoicecontent", contentEdit.getText().toString());
            invoiceParams.put("invoicetype", "P");
            // The plain-invoice tax point comes from the order settings and is not typed by the
            // user.
            invoiceParams.put("point", orderSet.getPlain_invoice_point());
            return invoiceParams;
        } else {
            // A VAT invoice needs all five fields. This branch also runs when no option is
            // selected; without the system info no field was looked up, and nothing is complete.
            if (titleEdit == null || StringUtils.isEmpty(titleEdit.getText().toString()) || StringUtils.isEmpty(contentEdit.getText().toString()) || StringUtils.isEmpty(openBankET.getText().toString()) || StringUtils.isEmpty(accountET.getText().toString()) || StringUtils.isEmpty(taxET.getText().toString())) {
                return null;
            }
            // Only after all five fields pass does any field get written, so a failed VAT check
            // leaves the map unchanged.
            invoiceParams.put("invoicecontent", contentEdit.getText().toString());
            invoiceParams.put("invoice_title", titleEdit.getText().toString());
            invoiceParams.put("bank", openBankET.getText().toString());
            invoiceParams.put("bank_account", accountET.getText().toString());
            invoiceParams.put("taxpayer_number", taxET.getText().toString());
            invoiceParams.put("invoicetype", "Z");
            invoiceParams.put("point", orderSet.getAdded_tax_invoice_point());
            return invoiceParams;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //保存
            case R.id.tv_save:
                // A null result means the selected type is missing required text; the user stays
                // on the page with a toast.
                HashMap<String, String> isComplate = getInvoiceParam();
                if (isComplate == null) {
                    MessageUtils.showToast(this, "请完善发票信息");
                } else {
                    Intent intent = new Intent();
                    // The edited map goes back under the same "invoiceParam" key it came in on.
                    intent.putExtra("invoiceParam", isComplate);
                    // Result code 5 is the value the calling screen receives as resultCode for a
                    // saved invoice.
                    MInvoiceChoiceActivity.this.setResult(5, intent);
                    MInvoiceChoiceActivity.this.finish();
                }
                break;
            case R.id.ib_back:
                this.finish();
                break;
            case R.id.invoice_check_layout1:
                // Exactly one of the three options is marked selected after each option click;
                // getInvoiceParam relies on this selected state.
                check1.setSelected(true);
                check2.setSelected(false);
                check3.setSelected(false);
                // Choosing no invoice hides both layouts but leaves titleEdit and contentEdit
                // pointing at the previous type's fields.
                invoiceLayout.setVisibility(View.GONE);
                invoiceLayout1.setVisibility(View.GONE);
                break;
            case R.id.invoice_check_layout2:
                check1.setSelected(false);
                check2.setSelected(true);
                check3.setSelected(false);

                // Plain invoices use the fields in invoiceLayout1. Text typed in the VAT fields is
                // not copied over, because they are separate views.
                contentEdit = (ClearEditText) findViewById(R.id.invoice_content_et1);
                titleEdit = (ClearEditText) findViewById(R.id.invoice_title_et1);

                titleTV = (TextView) findViewById(R.id.invoice_title_tv1);
                contentTV = (TextView) findViewById(R.id.invoice_content_tv1);
                invoiceLayout1.setVisibility(View.VISIBLE);
                invoiceLayout.setVisibility(View.GONE);
                // The bank, account and tax rows are VAT-only, so they are hidden for a plain
                // invoice.
                bankLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.GONE);
                taxLayout.setVisibility(View.GONE);
                break;
            case R.id.invoice_check_layout3:
                check1.setSelected(false);
                check2.setSelected(false);
                check3.setSelected(true);

                // VAT invoices use the unsuffixed fields in invoiceLayout, along with the bank,
                // account and tax rows shown below.
                contentEdit = (ClearEditText) findViewById(R.id.invoice_content_et);
                titleEdit = (ClearEditText) findViewById(R.id.invoice_title_et);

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
