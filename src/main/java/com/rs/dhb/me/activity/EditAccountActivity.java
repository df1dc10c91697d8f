/*
 * Lets the buyer edit the login account name and save it on the server. onCreate fills the box
 * from the shared DhbApplication.config. The confirm tap trims the text, stores it in the account
 * field and sends request 603. networkSuccess later reads that same field to update config and
 * broadcast the name, so the field must keep the submitted value until the reply arrives. A
 * refused reply keeps the screen open, and a network failure only shows a toast.
 */
package com.rs.dhb.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.RequestActivity;
import com.rs.dhb.base.app.DhbApplication;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the login account name (DingHuo/saveMyAccount). On success the app's config takes the
 * new name, and it is broadcast as "com.me.change.account" (extra "account"), which the me tab and
 * the person info screen show.
 */
public class EditAccountActivity extends RequestActivity implements View.OnClickListener {

    private EditText accountV;
    /**
     * The trimmed name last submitted. networkSuccess reads it back, so what is saved and
     * broadcast is this value, even if the box is edited while the request is pending.
     */
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_account);
        accountV = (EditText) findViewById(R.id.edt_account);
        // config can be null here. The box then starts empty, and networkSuccess skips writing the
        // new name back.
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
                // An all-blank entry trims to empty, so it stops here and no request is sent.
                if (StringUtils.isEmpty(account)) {
                    MessageUtils.showToast(this, "请输入账号");
                    break;
                }
                Map<String, String> val = new HashMap<>();
                val.put("accounts_name", account);
                request(603, "saveMyAccount", val);
                break;
        }
    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        if (refused(response)) {
            // e.g. a name another account has: the form stays
            return;
        }
        if (DhbApplication.config != null) {
            DhbApplication.config.setAccounts_name(account);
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
