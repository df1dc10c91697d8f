/*
 * The TextView adds nothing of its own; DialogBuilder builds the whole dialog in create, so
 * setAnimStyle can still change the window before show. The confirm layout's cancel button is
 * hidden, and its ok button dismisses first, then calls the caller's listener with the ok view.
 */
package com.rs.dhb.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;

/**
 * A TextView; its DialogBuilder shows a list of lines in a dialog with one button.
 */
public class SuperTextView extends AppCompatTextView {

    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class DialogBuilder {
        private final Dialog dialog;

        private DialogBuilder(Context context, int theme, String title, String[] lines, String button,
                final View.OnClickListener listener) {
            dialog = new Dialog(context, theme);
            dialog.setContentView(R.layout.confirm_dialog);
            TextView titleV = (TextView) dialog.findViewById(R.id.confirm_title);
            // A null or empty title hides the title view.
            if (TextUtils.isEmpty(title)) {
                titleV.setVisibility(View.GONE);
            } else {
                titleV.setText(title);
            }
            ((TextView) dialog.findViewById(R.id.confirm_msg)).setText(TextUtils.join("\n", lines));
            dialog.findViewById(R.id.confirm_cancel).setVisibility(View.GONE);
            TextView okV = (TextView) dialog.findViewById(R.id.confirm_ok);
            // An empty button text keeps the layout's own label.
            if (!TextUtils.isEmpty(button)) {
                okV.setText(button);
            }
            okV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so the listener may show another dialog;
                    // a null listener just closes.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
        }

        /** title and button may be null (no title; the layout's button text). */
        public static DialogBuilder create(Context context, int theme, String title, String[] lines, String button,
                View.OnClickListener listener) {
            return new DialogBuilder(context, theme, title, lines, button, listener);
        }

        /**
         * Returns the builder so the call chains into show.
         */
        public DialogBuilder setAnimStyle(int animStyle) {
            dialog.getWindow().setWindowAnimations(animStyle);
            return this;
        }

        public void show() {
            dialog.show();
        }
    }
}
