/*
 * Takes a mobile number, posts it to the server and reacts to the reply. submit checks the input
 * locally and shows a loading dialog before sending the request with code 0. networkSuccess treats
 * code "100" as success and anything else as a refusal shown in the message line. networkFailure
 * always shows a fixed no-network message, whatever the error.
 */
package com.rs.dhb.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server to reset the password of the account of a mobile number
 * (DingHuo/retrievePassword, no skey). The server's answer is shown; on success the screen closes.
 */
public class FindPasswordActivity extends DHBActivity implements NetworkCallback {

    private EditText mobileV;
    private TextView msgV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        mobileV = (EditText) findViewById(R.id.et_find_mobile);
        msgV = (TextView) findViewById(R.id.tv_find_msg);
        findViewById(R.id.form_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_find_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        String mobile = mobileV.getText().toString().trim();
        // A blank or whitespace-only number never reaches the server; the prompt appears in the
        // message line instead.
        if (StringUtils.isEmpty(mobile)) {
            msgV.setText("请输入注册手机号");
            return;
        }
        LoadingDialog.show(this, "加载中...");
        Map<String, String> params = new HashMap<>();
        params.put("accounts_mobile", mobile);
        params.put("action", "noSkey");
        params.put("company_id", C.getCurrentCompanyId());
        // The outer map names the controller as c and the action as a, and carries the params map
        // as JSON under val.
        Map<String, String> map = new HashMap<>();
        map.put("c", "DingHuo");
        map.put("a", "retrievePassword");
        map.put("val", JsonUtils.toJson(params));
        HttpHelper.request(this, C.BaseUrl, 0, map);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        Object status = JsonUtils.getValue(result.toString(), "code");
        Object message = JsonUtils.getValue(result.toString(), "message");
        if (status != null && "100".equals(status.toString())) {
            // The server's own message is preferred, and a default confirmation is used when it
            // has none. The toast uses the application context because the activity finishes right
            // after.
            MessageUtils.showToast(getApplicationContext(), message == null ? "提交成功" : message.toString());
            finish();
        } else {
            // A refusal without a message clears any earlier text instead of leaving it on screen.
            msgV.setText(message == null ? "" : message.toString());
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
        msgV.setText("网络未连接,请检查您的网络");
    }
}
