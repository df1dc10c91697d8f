/*
 * Rebuilds the text the edit would produce and tests it as a whole.
 */
package com.rsung.dhbplugin.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts only a number with at most the given count of digits after the decimal point.
 */
public class DecimalInputFilter implements InputFilter {

    private final String pattern;

    public DecimalInputFilter(int decimals) {
        // With 2, "12.34" passes and "12.345" fails; with 0, "12." still passes. Empty text
        // passes, and a minus sign never does.
        pattern = "\\d*(\\.\\d{0," + decimals + "})?";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // null keeps the edit; for a typed insertion, returning "" drops what was typed.
        return result.matches(pattern) ? null : "";
    }
}
