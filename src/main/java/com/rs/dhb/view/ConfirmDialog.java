/*
 * Shows a title, a message and two buttons from confirm_dialog. Both buttons go to one
 * ActionCallback with a code and the caller's data object, which is handed back unchanged either
 * way.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.callback.ActionCallback;

/**
 * A titled question with a cancel and a confirm button. The buttons call back 1 (confirm) or
 * 2 (cancel) with the data given to the constructor; the dialog closes itself on a button only
 * when built with autoDismiss, otherwise the callback closes it.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private ActionCallback callback;
    private String title;
    private String msg;
    private Object data;
    private boolean autoDismiss;

    public ConfirmDialog(Context context, int theme, ActionCallback callback, String title, String msg,
            Object data) {
        // The short constructor leaves autoDismiss false.
        this(context, theme, callback, title, msg, data, false);
    }

    public ConfirmDialog(Context context, int theme, ActionCallback callback, String title, String msg,
            Object data, boolean autoDismiss) {
        super(context, theme);
        this.callback = callback;
        this.title = title;
        this.msg = msg;
        this.data = data;
        this.autoDismiss = autoDismiss;
    }

    public void setAnimation(int animStyle) {
        // A Dialog's window exists from construction, so this can be called before show.
        getWindow().setWindowAnimations(animStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        ((TextView) findViewById(R.id.confirm_title)).setText(title);
        ((TextView) findViewById(R.id.confirm_msg)).setText(msg);
        findViewById(R.id.confirm_cancel).setOnClickListener(this);
        findViewById(R.id.confirm_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without autoDismiss, the dialog stays up after either button until the callback
        // dismisses it.
        if (autoDismiss) {
            dismiss();
        }
        // Only the two buttons wired in onCreate reach here, so every click other than confirm_ok
        // maps to 2. callback must not be null.
        callback.callBack(v.getId() == R.id.confirm_ok ? 1 : 2, data);
    }
}
