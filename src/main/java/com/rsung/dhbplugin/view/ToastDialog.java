/*
 * The constructor builds the whole toast, so the caller only needs to call show.
 */
package com.rsung.dhbplugin.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rs.bcxsh66666.com.R;

/**
 * A short toast showing an icon above a text, in the middle of the screen.
 */
public class ToastDialog extends Toast {

    public ToastDialog(Context context, String text, int iconRes) {
        super(context);
        // The view is inflated with no parent, so the size attributes of the layout's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.toast_dialog, null);
        ((ImageView) view.findViewById(R.id.toast_icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.toast_text)).setText(text);
        setView(view);
        setDuration(LENGTH_SHORT);
        // Zero offsets keep the toast exactly centred on the screen.
        setGravity(Gravity.CENTER, 0, 0);
    }
}
