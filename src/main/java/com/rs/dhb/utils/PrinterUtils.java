/*
 * Builds one ESC/POS buffer per call: an alignment command, a character-size command, the encoded
 * text and a line feed. The buffer is written through the print manager held statically by
 * PrintSettingActivity.
 */
package com.rs.dhb.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;

import rs.dhb.manager.me.activity.PrintSettingActivity;

/**
 * Sends text to the Bluetooth printer connected in PrintSettingActivity, as ESC/POS commands.
 */
public class PrinterUtils {

    /**
     * Prints text in the given charset. size is the GS ! character size (0 normal, 17 double width
     * and height); align is the ESC a alignment (0 left, 1 centre, 2 right). Nothing is sent
     * without a print service.
     */
    public static void printText(Context context, String text, String charset, byte size, byte align)
            throws UnsupportedEncodingException {
        if (PrintSettingActivity.printManager == null) {
            return;
        }
        // getBytes throws UnsupportedEncodingException for an unknown charset name, before
        // anything is sent.
        byte[] body = text.getBytes(charset);
        // Seven extra bytes: three for ESC a n, three for GS ! n and one for the final line feed.
        // A 5-byte text gives a 12-byte buffer with the text at indexes 6 to 10.
        byte[] data = new byte[body.length + 7];
        data[0] = 0x1B; // ESC a n
        data[1] = 'a';
        data[2] = align;
        data[3] = 0x1D; // GS ! n
        data[4] = '!';
        data[5] = size;
        System.arraycopy(body, 0, data, 6, body.length);
        data[data.length - 1] = '\n';
        PrintSettingActivity.printManager.write(data);
    }
}
