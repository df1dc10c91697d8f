/*
 * Resource lookups go through DhbApplication.appCtx, so they need no activity but do need that
 * field to be set. The rest turns number strings into display text: prices rounded half-up to two
 * places, quantities to at most four places without trailing zeros, a span that resizes a price's
 * decimals, and goods names led by tag images. clearUserData and setManagerMode write preference
 * keys.
 */
package com.rs.dhb.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.tag.TagSpanBuilder;
import com.rsung.dhbplugin.util.PrefUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The app's resources without a Context at hand, and the number and price texts shown in lists.
 */
public class ResourceUtils {

    private static Context context() {
        return DhbApplication.appCtx;
    }

    public static int getDimen(int dimenRes) {
        // getDimensionPixelSize rounds to whole pixels, giving at least one pixel for any non-zero
        // size.
        return context().getResources().getDimensionPixelSize(dimenRes);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context(), colorRes);
    }

    /** Bounds are set to the drawable's own size, so it can go straight into setCompoundDrawables. */
    public static Drawable getDrawable(int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context(), drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    public static void setBackground(View view, Drawable background) {
        ViewCompat.setBackground(view, background);
    }

    /** Clears the saved filters and version; with clearLogin also the buyer skey. */
    public static void clearUserData(Context context, boolean clearLogin) {
        AppUtils.removeTags(context.getApplicationContext());
        PrefUtils.putString(context, "budgetFilter", null);
        PrefUtils.putString(context, "order_screening", null);
        PrefUtils.putString(context, "paymentrecordFilter", null);
        PrefUtils.putString(context, "newversion", null);
        if (clearLogin) {
            PrefUtils.putString(context, "p_skey", null);
            // Clears the in-memory skey too, so the running app stops using it without rereading
            // preferences.
            AppUtils.skey = null;
        }
    }

    public static void setManagerMode(Context context, boolean managerMode) {
        PrefUtils.putBoolean(context, "manager_mode", managerMode);
    }

    /** Two decimals: 12.5 gives "12.50". */
    public static String formatPrice(double amount) {
        // BigDecimal.valueOf goes through Double.toString, so 2.675 rounds to 2.68 rather than the
        // 2.67 its binary value would give. toPlainString never uses exponent form.
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Two decimals; a text that is not a number is returned as it is. */
    public static String formatPrice(String amount) {
        try {
            return formatPrice(Double.parseDouble(amount));
        } catch (NumberFormatException | NullPointerException e) {
            return amount;
        }
    }

    /** The amount with its decimal part (from the point on) in the size of dimenRes. */
    public static CharSequence formatPrice(String amount, int dimenRes) {
        SpannableString text = new SpannableString(amount);
        // amount must not be null. Only the first point counts: "12.50" gets the size on ".50",
        // and "12" gets no span.
        int point = amount.indexOf('.');
        if (point >= 0) {
            text.setSpan(new AbsoluteSizeSpan(getDimen(dimenRes)), point, amount.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /** Without trailing zeros, at most four decimals: "3.0" gives "3", "2.50" gives "2.5". */
    public static String formatNumber(String number) {
        try {
            // trim lets padded input through. Rounding is half-up at the fifth decimal before
            // zeros are stripped: "1.23456" gives "1.2346". "100" stays "100", because
            // toPlainString turns the stripped 1E+2 back into plain digits.
            return new BigDecimal(number.trim()).setScale(4, RoundingMode.HALF_UP).stripTrailingZeros()
                    .toPlainString();
        } catch (NumberFormatException | NullPointerException e) {
            return number;
        }
    }

    public static String formatNumber(double number) {
        // String.valueOf can give exponent text such as "1.0E-5"; BigDecimal parses it, and it
        // rounds to "0". NaN and infinities come back as "NaN" or "Infinity".
        return formatNumber(String.valueOf(number));
    }

    /** The goods name with the tag images of its codes (comma lists, e.g. "1,2") in front. */
    public static CharSequence decorateGoodsName(StringBuilder name, String goodsType, String goodsNewType) {
        StringBuilder labels = new StringBuilder();
        // goodsNewType codes come before goodsType codes, and null or empty parts are skipped so
        // no stray comma appears. New type "5" with type "1,2" gives "5,1,2"; both empty give "".
        for (String codes : new String[] {goodsNewType, goodsType}) {
            if (codes != null && codes.length() > 0) {
                labels.append(labels.length() > 0 ? "," : "").append(codes);
            }
        }
        return TagSpanBuilder.build(context(), name, labels.toString());
    }
}
