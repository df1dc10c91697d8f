/*
 * Reads the force flag once in the constructor, so info must be non-null and a later change to its
 * force entry has no effect. force settles three things together: the back key cannot cancel, the
 * later button is gone, and a tap on update now leaves the dialog open.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.callback.ActionCallback;

import java.util.Map;

/**
 * Offers a new app version: map holds "version", "size", "content" and "force". "立即更新" calls
 * back (0, version); a forced update ("force" is "T") can be neither put off nor cancelled.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {

    private final ActionCallback callback;
    private final Map<String, String> info;
    private final boolean force;

    public UpdateDialog(Context context, int theme, ActionCallback callback, Map<String, String> info) {
        super(context, theme);
        this.callback = callback;
        this.info = info;
        // Only the exact string T forces; null or any other value does not.
        force = "T".equals(info.get("force"));
        setCancelable(!force);
    }

    public void setAnimStyle(int animStyle) {
        getWindow().setWindowAnimations(animStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.tv_update_title)).setText("发现新版本 " + info.get("version"));
        ((TextView) findViewById(R.id.tv_update_size)).setText("大小：" + info.get("size"));
        ((TextView) findViewById(R.id.tv_update_content)).setText(info.get("content"));
        View later = findViewById(R.id.btn_update_later);
        later.setVisibility(force ? View.GONE : View.VISIBLE);
        later.setOnClickListener(this);
        findViewById(R.id.btn_update_now).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update_now) {
            // Only the update button reports; the later button just closes.
            callback.callBack(0, info.get("version"));
        }
        // Under force nothing dismisses, so the dialog stays up after the callback.
        if (!force) {
            dismiss();
        }
    }
}
