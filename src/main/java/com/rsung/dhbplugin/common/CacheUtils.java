/*
 * Serialises the list with Gson and stores the text through PrefUtils, so getString under the same
 * key reads it back.
 */
package com.rsung.dhbplugin.common;

import android.content.Context;

import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.util.PrefUtils;

import java.util.List;
import java.util.Map;

public class CacheUtils {

    /** Keeps the list as JSON under key in the app's preferences. */
    public static void saveList(Context context, List<Map<String, String>> list, String key) {
        PrefUtils.putString(context, key, JsonUtils.toJson(list));
    }
}
