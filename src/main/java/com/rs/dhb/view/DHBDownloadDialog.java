/*
 * The download starts as soon as the dialog is created, not from a button. The OK button only
 * closes the dialog, and the service keeps running after it is gone.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.me.activity.DownloadService;

/**
 * Starts the download of the new app package (DownloadService with the "url" extra) and tells
 * the user it runs in the background.
 */
public class DHBDownloadDialog extends Dialog {

    private final String apkUrl;

    public DHBDownloadDialog(Context context, String apkUrl, int theme) {
        super(context, theme);
        this.apkUrl = apkUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_download);
        findViewById(R.id.btn_download_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // onCreate runs once per dialog instance, so showing the same instance again doesn't start
        // a second download; a new instance does.
        Intent intent = new Intent(getContext(), DownloadService.class);
        intent.putExtra("url", apkUrl);
        DownloadService.startDownloadService(getContext(), intent);
    }
}
