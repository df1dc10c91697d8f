/*
 * Shows a web page and mirrors its title: the chrome client copies each received page title into
 * the title bar, and back steps through the page history before leaving.
 */
package com.rs.dhb.me.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;

/**
 * Shows the web page of "adUrl" (an advert, the shop or the loan page), titled as the page is.
 * Back goes back in the page first.
 */
public class ADActivity extends DHBActivity {

    private WebView web;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        final TextView title = (TextView) findViewById(R.id.h5_title);
        findViewById(R.id.h5_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The on-screen back button goes through onBackPressed, so it also steps back
                // inside the page first.
                onBackPressed();
            }
        });
        web = (WebView) findViewById(R.id.h5_web);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String text) {
                title.setText(text);
            }
        });
        web.loadUrl(getIntent().getStringExtra("adUrl"));
    }

    @Override
    public void onBackPressed() {
        // The screen closes only when the WebView has no earlier page to return to.
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
