/*
 * Shows the pay methods the server returns for the intent's "type" and, when the bank-transfer row
 * is tapped, stacks OfflinePayFragment over the list. onCreate sets up the views and sends the
 * list request with this activity as its callback. networkSuccess stores the reply's PayMethods in
 * methods and fills the ListView with the method names in reply order, so a row position indexes
 * methods.getList() directly. For a recharge, openOfflinePay writes the typed amount into methods
 * before the fragment reads it, so the list reply must have arrived first.
 */
package com.rs.dhb.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.pay.model.PayMethodsResult;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the ways to pay (DingHuo/paytypeList) for the "type" extra; "cz" is a recharge of the
 * money account, whose amount is typed in here. Choosing the bank transfer ("offline") opens the
 * transfer screen for that amount.
 */
public class PayMethodChoiceActivity extends DHBActivity implements NetworkCallback {

    private String type;
    private EditText amountV;
    private ListView methodsV;
    /**
     * Set by networkSuccess and null until a usable reply arrives; for a recharge its should_pay
     * is overwritten with the typed amount.
     */
    private PayMethodsResult.PayMethods methods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_method_choice);
        type = getIntent().getStringExtra("type");
        amountV = (EditText) findViewById(R.id.edt_amount);
        methodsV = (ListView) findViewById(R.id.lv);
        // The amount field is shown only for a recharge, because for other types the amount comes
        // from the reply.
        boolean recharge = "cz".equals(type);
        ((TextView) findViewById(R.id.tv_title)).setText(recharge ? "充值" : "选择支付方式");
        amountV.setVisibility(recharge ? View.VISIBLE : View.GONE);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first closes an open transfer fragment, since each one is added to the back
                // stack, and leaves the screen only when none is open.
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            }
        });
        methodsV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position equals the index in methods.getList() because the adapter is built from
                // that list in the same order; other pay types do nothing on tap.
                if ("offline".equals(methods.getList().get(position).getType())) {
                    openOfflinePay();
                }
            }
        });
        LoadingDialog.show(this, "加载中...");
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.skey);
        val.put("type", type);
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", "paytypeList");
        // The request's own arguments travel as one JSON string under "val", beside the controller
        // "c" and the action "a".
        params.put("val", JsonUtils.toJson(val));
        // The reply comes back to this activity's networkSuccess or networkFailure with request
        // code 632.
        HttpHelper.request(this, C.BaseUrl, 632, params);
    }

    private void openOfflinePay() {
        if ("cz".equals(type)) {
            String amount = amountV.getText().toString().trim();
            // Anything StringUtils.isNumber rejects, such as an empty field, stops here with a
            // toast and opens nothing.
            if (!StringUtils.isNumber(amount)) {
                MessageUtils.showToast(this, "请输入充值金额");
                return;
            }
            // Overwrites the amount in the shared methods object, so this fragment and any later
            // one use the typed value.
            methods.setShouldPay(amount);
        }
        // For a type other than "cz", the amount and order number are the ones the server sent.
        OfflinePayFragment fragment = OfflinePayFragment.newInstance(methods.getShouldPay(), methods.getOrdersNum());
        // add rather than replace keeps the list underneath; the back-stack entry is what the back
        // button pops.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.pay_f_layout, fragment)
                .addToBackStack("back")
                .commit();
    }

    @Override
    public void networkSuccess(int requestCode, Object result) {
        PayMethodsResult methodsResult = JsonUtils.fromJson(result.toString(), PayMethodsResult.class);
        // A reply that fails to parse, or has no data or no list, leaves methods and the list as
        // they were.
        if (methodsResult == null || methodsResult.getData() == null || methodsResult.getData().getList() == null) {
            return;
        }
        methods = methodsResult.getData();
        List<String> names = new ArrayList<>();
        for (PayMethodsResult.PayType payType : methods.getList()) {
            names.add(payType.getName());
        }
        methodsV.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /**
     * Failures are ignored here, so the list stays empty and methods stays null.
     */
    @Override
    public void networkFailure(int requestCode, Object error) {
    }
}
