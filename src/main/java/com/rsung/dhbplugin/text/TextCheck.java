/*
 * isEmpty counts spaces as content; isInvalid does not.
 */
package com.rsung.dhbplugin.text;

/**
 * Checks of form input.
 */
public class TextCheck {

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    /** Null, or nothing but blanks. */
    public static boolean isInvalid(String s) {
        // trim drops only characters up to U+0020, so a full-width space still counts as content.
        return s == null || s.trim().length() == 0;
    }
}
