/*
 * Reuses the confirm_dialog layout, hides its title and sets the button texts the caller gives. A
 * click never closes the dialog by itself. The listener receives the dialog and decides whether to
 * dismiss it, so it can also keep it open.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;

/**
 * A question with a cancel and a confirm button. The listener gets this dialog and closes it.
 */
public class DHBConfirmDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmDialogListener {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }

    private String msg;
    private String cancelText;
    private String okText;
    private ConfirmDialogListener listener;

    public DHBConfirmDialog(Context context, int theme, String msg, String cancelText, String okText,
            ConfirmDialogListener listener) {
        super(context, theme);
        this.msg = msg;
        this.cancelText = cancelText;
        this.okText = okText;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        // GONE rather than INVISIBLE, so the hidden title takes up no space.
        findViewById(R.id.confirm_title).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.confirm_msg)).setText(msg);
        TextView cancelV = (TextView) findViewById(R.id.confirm_cancel);
        TextView okV = (TextView) findViewById(R.id.confirm_ok);
        cancelV.setText(cancelText);
        okV.setText(okText);
        cancelV.setOnClickListener(this);
        okV.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click other than confirm_ok goes to onCancel; a listener must be given, since it
        // is called without a null check.
        if (v.getId() == R.id.confirm_ok) {
            listener.onConfirm(this);
        } else {
            listener.onCancel(this);
        }
    }
}
