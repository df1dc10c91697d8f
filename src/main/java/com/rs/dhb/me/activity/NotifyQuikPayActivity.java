/*
 * Loads an H5 page in a WebView for one of two QuickApi actions, chosen by the "isopenquickpay"
 * extra, with the session skey in the query. When the page asks for a file, it opens the system
 * image chooser and returns the result to whichever WebView callback made the request. The page
 * can close the activity through the "backapp" JavaScript object, and the back key steps through
 * web history before finishing.
 */
package com.rs.dhb.me.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.d;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.umeng.analytics.MobclickAgent;

public class NotifyQuikPayActivity extends DHBActivity {

    private static final String TAG = "NotifyQuikPayActivity";

    /**
     * One request code shared by every chooser launch below and checked in onActivityResult.
     */
    private static final int REQUEST_FILE_CHOOSER = 1;
    /**
     * Filled by the openFileChooser overloads, while uploadMessageArray is filled by
     * onShowFileChooser; each is nulled after it receives a value.
     */
    private ValueCallback<Uri> uploadMessage;// 单个文件选择回调
    private ValueCallback<Uri[]> uploadMessageArray;

    @BindView(R.id.manag_yjf_web) WebView webView;

    private String url;
    /**
     * Built on the main thread with the activity, so Runnables posted from the JavaScript bridge
     * thread run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify);
        ButterKnife.bind(this);


        // The url must be built before setupWebView, which loads it at its end.
        if(getIntent().getBooleanExtra("isopenquickpay",false)){
            loadLoginUrl();
        }else {
            loadSetAccountUrl();
        }
        setupWebView();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == REQUEST_FILE_CHOOSER) {
            if (uploadMessage != null || uploadMessageArray != null) {
                Uri result = null;
                if (intent != null && resultCode == RESULT_OK) {
                    result = intent.getData();
                }
                // The array callback takes precedence; a cancelled pick or a null intent gives a
                // null result, which tells the page nothing was chosen.
                if (uploadMessageArray != null) {
                    processChooserResult(requestCode, resultCode, intent);
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void processChooserResult(int requestCode, int resultCode, Intent intent) {

        if (requestCode != REQUEST_FILE_CHOOSER || uploadMessageArray == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageArray.onReceiveValue(results);
        uploadMessageArray = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
    }

    private void loadSetAccountUrl(){
        String h5url = C.H5Url + "/html/common/yijifu.html";
        String formatStr = "?from=android&c=QuickApi&a=qftSetAccount&val={\"skey\":\"%s\"}";
        // Example: skey abc gives H5Url +
        // "/html/common/yijifu.html?from=android&c=QuickApi&a=qftSetAccount&val={"skey":"abc"}",
        // with the JSON inserted unencoded.
        url = h5url + String.format(formatStr, AppUtils.skey);
    }

    private void loadLoginUrl(){
        String h5url = C.H5Url + "/html/common/yijifu.html";
        String formatStr = "?from=android&c=QuickApi&a=goLogin&val={\"skey\":\"%s\"}";
        url = h5url + String.format(formatStr, AppUtils.skey);
    }


    private void setupWebView() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // The page reaches BackApp as window.backapp; setting a plain WebViewClient keeps link
        // loads inside this WebView.
        webView.addJavascriptInterface(new BackApp(), "backapp");
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {

            // These three overloads have no @Override; older WebView versions find them by
            // signature, while onShowFileChooser is the public callback on newer ones.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                d.a(TAG, new Object[]{"openFileChoose(ValueCallback<Uri> uploadMsg)"});

                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_FILE_CHOOSER);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                d.a(TAG, new Object[]{"openFileChoose( ValueCallback uploadMsg, String acceptType )"});

                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "图片选择"), REQUEST_FILE_CHOOSER);
            }

            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                d.a(TAG, new Object[]{"onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)"});

                uploadMessageArray = filePathCallback;

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                startActivityForResult(Intent.createChooser(intent, "图片选择"), REQUEST_FILE_CHOOSER);

                // Returning true means the activity takes charge of the pick and must call
                // filePathCallback, which processChooserResult does.
                return true;
            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                d.a(TAG, new Object[]{"openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)"});

                uploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "图片选择"), REQUEST_FILE_CHOOSER);
            }
        });

        webView.loadUrl(url);
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so that back() decides between going back in web history and
        // finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void back(){
        if (webView.canGoBack()) {
            WebBackForwardList webBackForwardList = webView.copyBackForwardList();
            // Finishes when the page is the first history entry, even if canGoBack reported true.
            if (webBackForwardList.getCurrentIndex() > 0) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Its methods run on a JavaScript bridge thread, so both post finish to handler; finishReg
     * logs its argument first.
     */
    private class BackApp {
        @JavascriptInterface
        public void back() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    NotifyQuikPayActivity.this.finish();
                }
            });
        }

        @JavascriptInterface
        public void finishReg(final String str) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    d.c("BackApp:back", str);
                    finish();
                }
            });
        }
    }
}
