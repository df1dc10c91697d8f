/*
 * Makes a new SimpleDateFormat on each call because that class is not thread-safe and must not be
 * shared.
 */
package com.rsung.dhbplugin.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /** The current time in the given SimpleDateFormat pattern. */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }
}
