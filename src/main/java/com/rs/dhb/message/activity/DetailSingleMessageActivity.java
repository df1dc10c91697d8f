/*
 * Shows a single message. onCreate reads three extras, then loadMessage uses the type extra to
 * pick the system or notice action and id key and sends request 703. networkSuccess parses the
 * reply with the class matching that same type and writes its HTML content into the WebView.
 * messageType must keep its value between request and reply, because both steps branch on it.
 * back() is the one exit for both the on-screen button and the hardware Back key, so the push rule
 * lives in one place.
 */
package com.rs.dhb.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.message.model.MessageCustomDetailResult;
import com.rs.dhb.message.model.MessageSingleResult;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows one message's HTML content, loaded by the id in the "detailItem" extra: a system notice
 * when "type" is "system", otherwise a notice of the supplier. Opened from a push ("from" =
 * "push"), Back leads to the home screen.
 */
public class DetailSingleMessageActivity extends DHBActivity implements NetworkCallback {

    private WebView webV;
    private String source;
    private String messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_detail_msg);
        webV = (WebView) findViewById(R.id.sgl_dtl_msg_content);
        source = getIntent().getStringExtra("from");
        // Read once here; any value other than "system", including null, is treated as a supplier
        // notice.
        messageType = getIntent().getStringExtra("type");
        findViewById(R.id.sgl_dtl_msg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        loadMessage(getIntent().getStringExtra("detailItem"));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void back() {
        // Only a push-opened screen starts HomeActivity before closing; finish() runs in both
        // cases.
        if ("push".equals(source)) {
            AppUtils.startActivityWithSlide(new Intent(this, HomeActivity.class), this);
        }
        finish();
    }

    private void loadMessage(String detailItem) {
        boolean system = "system".equals(messageType);
        LoadingDialog.show(this, "加载中...");
        Map<String, String> valKV = new HashMap<>();
        valKV.put("skey", AppUtils.skey);
        // The id goes under the key that the chosen action expects; a null detailItem is still put
        // into the request.
        valKV.put(system ? "sys_notice_id" : "affiche_notice_id", detailItem);
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        params.put("a", system ? "msgSystemContent" : "msgAfficheContent");
        params.put("val", JsonUtils.toJson(valKV));
        HttpHelper.request(this, C.BaseUrl, 703, params);
    }

    @Override
    public void networkSuccess(int requestCode, Object data) {
        String content = null;
        if ("system".equals(messageType)) {
            MessageSingleResult result = JsonUtils.fromJson(data.toString(), MessageSingleResult.class);
            if (result != null && result.getData() != null) {
                content = result.getData().getContent();
            }
        } else {
            MessageCustomDetailResult result = JsonUtils.fromJson(data.toString(), MessageCustomDetailResult.class);
            if (result != null && result.getData() != null) {
                content = result.getData().getContent();
            }
        }
        // Nothing is loaded when the reply fails to parse, has no data or has no content, so the
        // WebView stays blank.
        if (content != null) {
            WebSettings settings = webV.getSettings();
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setDefaultTextEncodingName("UTF-8");
            // With a null base URL, relative links and images in the HTML have nothing to resolve
            // against.
            webV.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
    }

    @Override
    public void networkFailure(int requestCode, Object data) {
    }
}
