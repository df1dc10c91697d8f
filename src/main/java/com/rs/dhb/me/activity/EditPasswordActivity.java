package com.rs.dhb.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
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
 * Changes the login password (DingHuo/modifyPasswordSave): the old password once, the new one
 * twice.
 */
public class EditPasswordActivity extends DHBActivity implements View.OnClickListener, NetworkCallback {

    private EditText oldPwdV;
    private EditText newPwdV;
    private EditText confirmPwdV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        oldPwdV = (EditText) findViewById(R.id.edt_old_pwd);
        newPwdV = (EditText) findViewById(R.id.edt_new_pwd);
        confirmPwdV = (EditText) findViewById(R.id.edt_confirm_pwd);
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
                String oldPwd = oldPwdV.getText().toString().trim();
                String newPwd = newPwdV.getText().toString().trim();
                if (StringUtils.isEmpty(oldPwd)) {
                    MessageUtils.showToast(this, "请输入原密码");
                } else if (StringUtils.isEmpty(newPwd)) {
                    MessageUtils.showToast(this, "请输入新密码");
                } else if (!newPwd.equals(confirmPwdV.getText().toString().trim())) {
                    MessageUtils.showToast(this, "两次输入的新密码不一致");
                } else {
                    submit(oldPwd, newPwd);
                }
                break;
        }
    }

    private void submit(String oldPwd, String newPwd) {
        LoadingDialog.show(this, "加载中...");
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.shareTitle);
        val.put("old_pwd", oldPwd);
        val.put("new_pwd", newPwd);
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", "modifyPasswordSave");
        params.put("val", JsonUtils.toJson(val));
        HttpHelper.request(this, C.BaseUrl, 604, params);
    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        if (!"100".equals(String.valueOf(JsonUtils.getValue(response.toString(), "code")))) {
            // refused by the server (e.g. a wrong old password): its message is told and the form stays
            MessageUtils.showToast(getApplicationContext(), String.valueOf(JsonUtils.getValue(response.toString(), "message")));
            return;
        }
        MessageUtils.showToast(getApplicationContext(), "修改成功");
        finish();
    }

    @Override
    public void networkFailure(int requestCode, Object error) {
        MessageUtils.showToast(getApplicationContext(), "修改失败");
    }
}
