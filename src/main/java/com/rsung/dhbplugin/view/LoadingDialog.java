/*
 * The static field is the only handle on the dialog, so dismiss works without the caller keeping a
 * reference.
 */
package com.rsung.dhbplugin.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;

/**
 * The one loading dialog of the app: show(Context, String) puts it up, dismiss() takes it down
 * (from any thread, e.g. when a reply arrives). A new show replaces the one still up.
 */
public final class LoadingDialog {

    private static Dialog dialog;

    private LoadingDialog() {
    }

    public static void show(Context context, String msg) {
        dismiss();
        dialog = new Dialog(context, R.style.LoadingDialog);
        dialog.setContentView(R.layout.loading_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView msgV = (TextView) dialog.findViewById(R.id.loading_msg);
        msgV.setText(msg);
        // A null or empty message hides the text view and leaves the rest of the layout.
        msgV.setVisibility(msg == null || msg.length() == 0 ? View.GONE : View.VISIBLE);
        dialog.show();
    }

    public static void dismiss() {
        Dialog d = dialog;
        // The field is cleared before dismissing, so a show or dismiss reached during the
        // dismissal sees no dialog.
        dialog = null;
        // A dialog already closed with the back key is no longer showing, so it is skipped.
        if (d != null && d.isShowing()) {
            d.dismiss();
        }
    }
}
