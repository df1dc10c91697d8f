/*
 * Collects a title and content for a new feedback thread and submits them as request 704. Both are
 * trimmed and checked in order, title first, so an empty title is reported even when the content
 * is empty too. Nothing is sent until both pass. A successful reply closes the screen. A refused
 * reply keeps the form, and a network failure shows a toast and keeps the form as well.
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
 * Sends a new feedback thread (title and content) to the supplier: DingHuo/msgPostSubmit.
 */
public class FeedbackAddActivity extends RequestActivity implements View.OnClickListener {

    private EditText titleV;
    private EditText contentV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_add);
        titleV = (EditText) findViewById(R.id.edt_title);
        contentV = (EditText) findViewById(R.id.edt_content);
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
                String title = titleV.getText().toString().trim();
                String content = contentV.getText().toString().trim();
                if (StringUtils.isEmpty(title)) {
                    MessageUtils.showToast(this, "请输入标题");
                    break;
                }
                if (StringUtils.isEmpty(content)) {
                    MessageUtils.showToast(this, "请输入内容");
                    break;
                }
                // Both values are sent trimmed, so leading and trailing spaces the user typed are
                // dropped.
                Map<String, String> val = new HashMap<>();
                val.put("title", title);
                val.put("content", content);
                request(704, "msgPostSubmit", val);
                break;
        }
    }

    /**
     * requestCode is not checked, because 704 is the only request this screen makes.
     */
    @Override
    public void networkSuccess(int requestCode, Object response) {
        if (refused(response)) {
            // the form stays
            return;
        }
        MessageUtils.showToast(getApplicationContext(), "提交成功");
        finish();
    }

    @Override
    public void networkFailure(int requestCode, Object error) {
        MessageUtils.showToast(getApplicationContext(), "提交失败");
    }
}
