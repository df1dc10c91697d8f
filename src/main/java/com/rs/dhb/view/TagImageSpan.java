/*
 * Only forwards the context and drawable resource to ImageSpan, which draws that picture instead
 * of the spanned text.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.text.style.ImageSpan;

/**
 * A label picture (new, hot, promotion ...) drawn in place of the characters it spans.
 */
public class TagImageSpan extends ImageSpan {

    public TagImageSpan(Context context, int drawableRes) {
        super(context, drawableRes);
    }
}
