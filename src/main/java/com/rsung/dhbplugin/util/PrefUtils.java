/*
 * Every method opens the same private preferences file and makes a single read or edit. The read
 * and save variants only forward, so a key has one meaning across all of them.
 */
package com.rsung.dhbplugin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every preference of the app lives in this one file. get and read, put and save are the same;
 * putting a null string removes the key.
 */
public class PrefUtils {

    private static final String FILE = "dhb_prefs";

    private static SharedPreferences prefs(Context context) {
        // The platform caches preferences per file name, so fetching them on every call is cheap.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        // A missing key gives null, the same result as a key removed by putString(null).
        return prefs(context).getString(key, null);
    }

    public static String readString(Context context, String key) {
        return getString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        if (value == null) {
            remove(context, key);
        } else {
            // apply updates memory at once and writes to disk in the background, so a getString
            // right after sees the new value.
            prefs(context).edit().putString(key, value).apply();
        }
    }

    public static void saveString(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing key reads as false here and as 0 in getInt, so a missing key and a stored
        // false or 0 look alike.
        return prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void saveInt(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void clear(Context context, String key) {
        remove(context, key);
    }
}
