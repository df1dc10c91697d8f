/*
 * Fills its views in onCreate from the values given to the constructor; neither button dismisses,
 * so the dialog stays up until a listener method closes it.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;

/**
 * Edits the remark of a cart line: title, hint and the current remark in; the listener gets the
 * dialog and the text entered, and closes the dialog.
 */
public class RemarkDialog extends Dialog implements View.OnClickListener {

    public interface RemarkListener {
        void onConfirm(Dialog dialog, String remark);

        void onCancel(Dialog dialog);
    }

    private String title;
    private String hint;
    private String remark;
    private RemarkListener listener;
    private EditText remarkV;

    public RemarkDialog(Context context, String title, String hint, String remark, RemarkListener listener) {
        super(context, R.style.MyDialog);
        this.title = title;
        this.hint = hint;
        this.remark = remark;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remark_dialog);
        TextView titleV = (TextView) findViewById(R.id.remark_title);
        // A null or empty title hides the title row instead of showing a blank line.
        if (TextUtils.isEmpty(title)) {
            titleV.setVisibility(View.GONE);
        } else {
            titleV.setText(title);
        }
        remarkV = (EditText) findViewById(R.id.remark_input);
        remarkV.setHint(hint);
        // A null remark leaves the field empty so the hint shows; an existing remark gets the
        // cursor at its end.
        if (remark != null) {
            remarkV.setText(remark);
            remarkV.setSelection(remark.length());
        }
        findViewById(R.id.remark_cancel).setOnClickListener(this);
        findViewById(R.id.remark_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // listener is called without a null check; confirm passes the text as typed, untrimmed and
        // possibly empty.
        if (v.getId() == R.id.remark_ok) {
            listener.onConfirm(this, remarkV.getText().toString());
        } else {
            listener.onCancel(this);
        }
    }
}
