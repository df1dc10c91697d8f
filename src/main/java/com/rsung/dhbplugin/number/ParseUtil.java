package com.rsung.dhbplugin.number;

import com.rsung.dhbplugin.text.StringUtils;

public class ParseUtil {

    /** The number in s, or 0 when s is not a number. */
    public static Double parseDouble(String s) {
        return StringUtils.toDouble(s);
    }
}
