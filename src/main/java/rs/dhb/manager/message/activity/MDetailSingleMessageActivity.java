/*
 * Shows one message's HTML body in a WebView. onCreate reads the message id, source and type from
 * the Intent and requests that message with code 703. networkSuccess parses the reply as a system
 * or custom message and renders its content string as HTML with JavaScript off. Both the back
 * button and the Back key go through back(), which also starts the seller home when the screen
 * came from a push.
 */
package rs.dhb.manager.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import rs.dhb.manager.home.activity.MHomeActivity;
import com.rs.dhb.message.model.MessageCustomDetailResult;
import com.rs.dhb.message.model.MessageSingleResult;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rs.dhb.network.http.HttpHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MDetailSingleMessageActivity extends DHBActivity implements NetworkCallback {
    /**
     * Page name reported to the analytics agent on resume and pause.
     */
    private final static String TAG = "DetailSingleMessageActivity";

    @BindView(R.id.sgl_dtl_msg_back)
    ImageButton backBtn;

    @BindView(R.id.sgl_dtl_msg_content)
    WebView webV;

    /**
     * Read from the "from" extra; only the exact value "push" changes what back() does.
     */
    private String source;
    /**
     * Must be non-null: loadMessage calls equals on it. "system" picks the system endpoint, and
     * any other value picks the notice endpoint.
     */
    private String messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_single_detail_msg);
        ButterKnife.bind(this);

        // The message id, sent under the key loadMessage picks for the type.
        String detailItem = getIntent().getStringExtra("detailItem");
        source = getIntent().getStringExtra("from");
        messageType = getIntent().getStringExtra("type");
        loadMessage(detailItem);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed and routed through back(); other keys get the default handling.
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                result = true;
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }

    /**
     * When opened from a push, Back starts the seller home before finishing. Any other or missing
     * source only finishes.
     */
    private void back() {
        if (source != null && source.equals("push")) {
            Intent intent = new Intent(
                    MDetailSingleMessageActivity.this,
                    MHomeActivity.class);
            AppUtils.startActivityWithSlide(intent, this);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Example: type "system" sends action msgSystemContent with sys_notice_id set to the id. Any
     * other type sends msgAfficheContent with affiche_notice_id.
     */
    private void loadMessage(String detailItem) {
        String keyId = null;
        String action = null;
        if (messageType.equals("system")) {
            keyId = "sys_notice_id";
            action = "msgSystemContent";
        } else {
            keyId = "affiche_notice_id";
            action = "msgAfficheContent";
        }

        // The dialog is dismissed in networkFailure for request 703.
        LoadingDialog.show(this, "加载中...");

        String url = C.BaseUrl;
        Map<String, String> valKV = new HashMap<>();
        valKV.put("skey", AppUtils.managerSkey);
        valKV.put(keyId, detailItem);
        Map<String, String> params = new HashMap<>();
        params.put("c", "MsgManager");
        params.put("a", action);
        params.put("val", JsonUtils.toJson(valKV));
        HttpHelper.sendRequest(this, url, 703, params);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        // Besides page tracking, the activity session itself is reported on resume and pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    public void networkSuccess(int requestCode, Object data) {
        switch (requestCode) {
            case 703:
                if ("system".equals(messageType)) {
                    MessageSingleResult messageSingleResult = JsonUtils.fromJson(data.toString(), MessageSingleResult.class);
                    if (messageSingleResult != null) {
                        showSingleContent(messageSingleResult.getData());
                    }
                } else {
                    MessageCustomDetailResult customDetailResult = JsonUtils.fromJson(data.toString(), MessageCustomDetailResult.class);
                    if (customDetailResult != null) {
                        showCustomContent(customDetailResult.getData());
                    }
                }
                break;
        }
    }

    @Override
    public void networkFailure(int requestCode, Object data) {
        switch (requestCode) {
            case 703:
                LoadingDialog.dismiss();
                break;
        }
    }

    /**
     * Loads a URL with JavaScript on. A plain WebViewClient keeps followed links inside this
     * WebView rather than handing them to another app.
     */
    private void loadPage(String url) {
        /**
         * 启动JavaScript支持
         */
        webV.getSettings().setJavaScriptEnabled(true);
        webV.loadUrl(url);
        webV.setWebViewClient(new WebViewClient());
    }

    /**
     * JavaScript is switched off, and the content string is loaded as UTF-8 HTML with no base or
     * history URL, instead of fetching a page.
     */
    private void showSingleContent(MessageSingleResult.MessageSingle single) {
        if (single != null) {
            WebSettings settings = webV.getSettings();
            //是否允许JavaScript脚本运行，默认为false
            settings.setJavaScriptEnabled(false);
            //设置布局方式：单列方式
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            //设置缓存模式
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDefaultTextEncodingName("UTF-8");
            webV.loadDataWithBaseURL(null, single.getContent(), "text/html", "utf-8", null);
        }
    }

    /**
     * Same WebView setup and loading as for system messages, reading content from the notice reply
     * instead.
     */
    private void showCustomContent(MessageCustomDetailResult.MessageCustomDetailData customDetailData) {
        if (customDetailData != null) {
            WebSettings settings = webV.getSettings();
            settings.setJavaScriptEnabled(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            settings.setDefaultTextEncodingName("UTF-8");
            webV.loadDataWithBaseURL(null, customDetailData.getContent(), "text/html", "utf-8", null);
        }
    }

}
