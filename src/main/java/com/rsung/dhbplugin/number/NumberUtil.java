/*
 * BigDecimal.valueOf goes through the double's shortest text, so format(2.675, 2) rounds 2.675 up
 * to "2.68".
 */
package com.rsung.dhbplugin.number;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {

    /** value with the given number of decimals, rounded half up: format(25, 2) is "25.00". */
    public static String format(double value, int decimals) {
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
