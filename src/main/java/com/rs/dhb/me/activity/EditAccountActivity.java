package com.rs.dhb.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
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
 * Changes the login account name (DingHuo/saveMyAccount). On success the new name is broadcast
 * as "com.me.change.account" (extra "account"), which the me tab and the person info screen show.
 */
public class EditAccountActivity extends DHBActivity implements View.OnClickListener, NetworkCallback {

    private EditText accountV;
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        accountV = (EditText) findViewById(R.id.edt_account);
        if (DhbApplication.config != null) {
            accountV.setText(DhbApplication.config.getAccounts_name());
        }
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                finish();
                break;
            case R.id.tv_confirm:
                account = accountV.getText().toString().trim();
                if (StringUtils.isEmpty(account)) {
                    MessageUtils.showToast(this, "请输入账号");
                    break;
                }
                LoadingDialog.show(this, "加载中...");
                Map<String, String> val = new HashMap<>();
                val.put("skey", AppUtils.shareTitle);
                val.put("accounts_name", account);
                Map<String, String> params = new HashMap<>();
                params.put("c", "DingHuo");
                params.put("a", "saveMyAccount");
                params.put("val", JsonUtils.toJson(val));
                HttpHelper.request(this, C.BaseUrl, 603, params);
                break;
        }
    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        if (!"100".equals(String.valueOf(JsonUtils.getValue(response.toString(), "code")))) {
            // refused by the server (e.g. a name another account has): its message is told and the form stays
            MessageUtils.showToast(getApplicationContext(), String.valueOf(JsonUtils.getValue(response.toString(), "message")));
            return;
        }
        Intent intent = new Intent("com.me.change.account");
        intent.putExtra("account", account);
        sendBroadcast(intent);
        MessageUtils.showToast(getApplicationContext(), "保存成功");
        finish();
    }

    @Override
    public void networkFailure(int requestCode, Object error) {
        MessageUtils.showToast(getApplicationContext(), "保存失败");
    }
}
