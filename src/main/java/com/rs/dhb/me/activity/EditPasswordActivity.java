/*
 * Validates a password change on the device and then submits it as request 604. The confirm tap
 * trims all three boxes and checks them in order: old password present, new password present, then
 * confirmation equal to the new one. Only the first failed check shows its toast. Only when all
 * three pass does submit send old_pwd and new_pwd. On success the screen closes. A refused reply
 * leaves the fields for correction, and a network failure shows a toast and also keeps them.
 */
package com.rs.dhb.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.RequestActivity;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Changes the login password (DingHuo/modifyPasswordSave): the old password once, the new one
 * twice.
 */
public class EditPasswordActivity extends RequestActivity implements View.OnClickListener {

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
        Map<String, String> val = new HashMap<>();
        val.put("old_pwd", oldPwd);
        val.put("new_pwd", newPwd);
        request(604, "modifyPasswordSave", val);
    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        if (refused(response)) {
            // e.g. a wrong old password: the form stays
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
