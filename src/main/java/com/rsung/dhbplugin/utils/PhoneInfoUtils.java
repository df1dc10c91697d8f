/*
 * Returns Build constants, which are fixed for the device, so every call gives the same text.
 */
package com.rsung.dhbplugin.utils;

import android.os.Build;

public class PhoneInfoUtils {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
