package com.rsung.dhbplugin.text;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.rs.dhb.goods.model.NOptionsResult;
import com.rsung.dhbplugin.json.JsonUtils;

import java.io.IOException;
import java.util.List;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isTextEmpty(EditText edit) {
        // Reads the field's current text; a field holding only spaces does not count as empty.
        return isEmpty(edit.getText().toString());
    }

    /** A plain decimal number such as "3", "-2" or "1.5". */
    public static boolean isNumber(String s) {
        // Accepts a sign, "3." and ".5"; rejects blanks, exponents such as "1e3", and surrounding
        // spaces.
        return s != null && s.matches("[-+]?(\\d+\\.?\\d*|\\.\\d+)");
    }

    public static boolean isZero(String s) {
        // "-0" and "0.00" also count as zero.
        return isNumber(s) && Double.parseDouble(s) == 0;
    }

    /** The number in s, or 0 when s is not a number. */
    public static double toDouble(String s) {
        // The pattern is tested first, so Double.valueOf never throws here.
        return isNumber(s) ? Double.valueOf(s) : 0d;
    }

    public static String join(String separator, List<String> items) {
        return TextUtils.join(separator, items);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Stage prices (a goods line's number_price list) as stored with a cart line: a JSON list of
     * {start, end, price} objects. {@link #parseList} reads it back.
     */
    public static String toJsonString(List<?> numberPrices) throws IOException {
        return JsonUtils.toJson(numberPrices);
    }

    public static List<NOptionsResult.NumberPrice> parseList(String stagePrice) throws IOException {
        try {
            // The anonymous TypeToken keeps the element type at run time; with a bare List.class,
            // Gson would return maps instead of NumberPrice objects.
            return JsonUtils.GSON.fromJson(stagePrice, new TypeToken<List<NOptionsResult.NumberPrice>>() {
            }.getType());
        } catch (JsonParseException e) {
            // Bad JSON becomes an IOException, which matches the checked signature of
            // toJsonString.
            throw new IOException(e);
        }
    }
}
