/*
 * Shows one feedback thread as a two-line list and lets the buyer post replies to it. Both
 * requests go through the private send, which adds skey and the thread id to every val map. Code
 * 705 loads the posts, 706 sends a reply, and networkSuccess branches on that code. A successful
 * reply clears the box and reloads with 705, so the list is always rebuilt from the server rather
 * than appended locally. The rows list is shared with the SimpleAdapter, so it is cleared and
 * refilled in place and the adapter is notified.
 */
package com.rs.dhb.me.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.RequestActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.me.bean.FeedbackResult;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One feedback thread ("post_title_id" extra): its posts (DingHuo/msgPostContent) and a reply box
 * (DingHuo/msgPostSend). While the screen is in front, prefs isChatNow/chatID tell the push
 * service to send a new post of this thread as the "fadeback.detail.activity" broadcast, which
 * reloads the thread, instead of a notification.
 */
public class FadebackDetailActivity extends RequestActivity implements View.OnClickListener {

    private String postTitleId;
    /**
     * Only the value "push" changes behaviour: back then starts HomeActivity before this screen
     * finishes. Any other value, or none, just finishes.
     */
    private String from;
    private TextView titleV;
    private ListView listV;
    private EditText contentV;
    /**
     * Backs the adapter directly: each row maps "head" to text1 and "content" to text2. It must be
     * changed in place, never replaced, for notifyDataSetChanged to show the new rows.
     */
    private List<Map<String, String>> rows = new ArrayList<>();
    private SimpleAdapter adapter;

    /**
     * Any broadcast with the thread action reloads the whole thread. The intent's extras are
     * ignored.
     */
    private BroadcastReceiver postReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadPosts();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fadeback_detail);
        postTitleId = getIntent().getStringExtra("post_title_id");
        from = getIntent().getStringExtra("from");
        titleV = (TextView) findViewById(R.id.tv_title);
        titleV.setText(getIntent().getStringExtra("title"));
        listV = (ListView) findViewById(R.id.lv);
        contentV = (EditText) findViewById(R.id.edt_content);
        adapter = new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
                new String[]{"head", "content"}, new int[]{android.R.id.text1, android.R.id.text2});
        listV.setAdapter(adapter);
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        findViewById(R.id.btn_send).setOnClickListener(this);
        // Registered here and unregistered in onDestroy, so a broadcast still triggers a reload
        // while the screen is paused but alive.
        registerReceiver(postReceiver, new IntentFilter("fadeback.detail.activity"));
        loadPosts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PrefUtils.putBoolean(this, "isChatNow", true);
        PrefUtils.putString(this, "chatID", postTitleId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only isChatNow is cleared. chatID keeps the last thread id until onResume writes it
        // again.
        PrefUtils.putBoolean(this, "isChatNow", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(postReceiver);
    }

    private void loadPosts() {
        send("msgPostContent", new HashMap<String, String>(), 705);
    }

    /** Like request, without the loading dialog, for this thread. */
    private void send(String action, Map<String, String> val, int code) {
        // Every call carries skey and the thread id, so callers add only their own fields. The map
        // passed in is modified.
        val.put("skey", AppUtils.skey);
        val.put("post_title_id", postTitleId);
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", action);
        // val is sent as one JSON string under "val", next to the controller "c" and the action
        // "a".
        params.put("val", JsonUtils.toJson(val));
        HttpHelper.request(this, C.BaseUrl, code, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                if ("push".equals(from)) {
                    AppUtils.startActivityWithSlide(new Intent(this, HomeActivity.class), this);
                }
                finish();
                break;
            case R.id.btn_send:
                String content = contentV.getText().toString().trim();
                if (StringUtils.isEmpty(content)) {
                    MessageUtils.showToast(this, "请输入内容");
                    break;
                }
                Map<String, String> val = new HashMap<>();
                val.put("content", content);
                send("msgPostSend", val, 706);
                break;
        }
    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        if (refused(response)) {
            // e.g. an unknown thread
            return;
        }
        // After a reply is accepted, the box is emptied and the thread is fetched again with 705
        // instead of parsing this response.
        if (requestCode == 706) {
            contentV.setText("");
            loadPosts();
            return;
        }
        FeedbackResult result = JsonUtils.fromJson(response.toString(), FeedbackResult.class);
        // A reply that does not parse, or has no data, leaves the list as it was.
        if (result == null || result.getData() == null) {
            return;
        }
        // The server's title replaces the one from the intent only when it is not empty.
        if (!StringUtils.isEmpty(result.getData().getPost_title())) {
            titleV.setText(result.getData().getPost_title());
        }
        rows.clear();
        if (result.getData().getList() != null) {
            for (FeedbackResult.FeedbackPost post : result.getData().getList()) {
                Map<String, String> row = new HashMap<>();
                // For example, name A and date D give the head "A  D", with two spaces between
                // them.
                row.put("head", post.getName() + "  " + post.getCreate_date());
                row.put("content", post.getContent());
                rows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void networkFailure(int requestCode, Object error) {
        // A failed load (705) is silent and keeps the old rows. Only a failed send shows a toast,
        // and the typed text stays in the box.
        if (requestCode == 706) {
            MessageUtils.showToast(getApplicationContext(), "发送失败");
        }
    }
}
