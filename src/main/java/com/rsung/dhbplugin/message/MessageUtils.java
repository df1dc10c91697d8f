/*
 * Static helpers that each act at once: a short toast, a width fold for typed account text, and
 * intents that open the dialer or a QQ chat.
 */
package com.rsung.dhbplugin.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Short messages to the user, and the phone and QQ contact actions.
 */
public class MessageUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** Full-width letters, digits and signs (as a Chinese input method types them) become plain ASCII. */
    public static String normalizeAccount(String account) {
        if (account == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(account.length());
        for (char c : account.toCharArray()) {
            // U+3000 is the full-width space, which lies outside the shifted block.
            if (c == '\u3000') {
                c = ' ';
            } else if (c >= '\uFF01' && c <= '\uFF5E') {
                // The block U+FF01–U+FF5E maps one-to-one onto ASCII 0x21–0x7E: U+FF21 minus
                // 0xFEE0 is 0x41, which is 'A'.
                c = (char) (c - 0xFEE0);
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /** Opens the dialer with the number filled in. */
    public static void callPhone(Context context, String number) {
        // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
        // permission is needed.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** Opens a QQ chat with the given QQ number. */
    public static void openQQ(Context context, String qq) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq)));
    }
}
