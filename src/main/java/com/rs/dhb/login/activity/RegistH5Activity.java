/*
 * Hosts a page in a WebView and lets it hand a result back. onCreate picks help or register from
 * the intent and loads the matching page address. It also exposes a JavaScript object named
 * "android", whose finishReg ends the screen.
 */
package com.rs.dhb.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.config.C;

/**
 * The web page for registering (or, with "action" "help", the help page). When the page reports
 * a finished registration (android.finishReg(account)), the screen closes with RESULT_OK and the
 * account in "finishReg".
 */
public class RegistH5Activity extends DHBActivity {

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        boolean help = "help".equals(getIntent().getStringExtra("action"));
        ((TextView) findViewById(R.id.h5_title)).setText(help ? "帮助中心" : "注册");
        findViewById(R.id.h5_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView web = (WebView) findViewById(R.id.h5_web);
        web.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an outside browser.
        web.setWebViewClient(new WebViewClient());
        web.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void finishReg(final String account) {
                // JavaScript interface calls arrive off the main thread, so setting the result and
                // finishing are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent data = new Intent();
                        data.putExtra("finishReg", account);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            }
        }, "android");
        // Both pages get from=android; only the register page also carries the current company id.
        web.loadUrl(C.H5Url + (help ? "/html/common/help.html?from=android"
                : "/html/common/register.html?from=android&company_id=" + C.getCurrentCompanyId()));
    }
}
