/*
 * One shared Gson converts objects to and from JSON; getValue walks a parsed tree by a path of
 * keys, and isJson tests the shape at the top level.
 */
package com.rsung.dhbplugin.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class JsonUtils {

    public static final Gson GSON = new Gson();

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * The value found by following keys down the JSON object: text for a string or number, the
     * JSON element itself for an object or array, null when a key is missing.
     */
    public static Object getValue(String json, String... keys) {
        // Malformed text throws here, because only isJson catches parse errors.
        JsonElement e = JsonParser.parseString(json);
        for (String key : keys) {
            // A path that runs into a primitive or an array stops here: for {"a":1} with keys a
            // and b, the second step finds no object.
            if (e == null || !e.isJsonObject()) {
                return null;
            }
            e = e.getAsJsonObject().get(key);
        }
        if (e == null || e.isJsonNull()) {
            return null;
        }
        // Numbers come back as text: {"n":3} with key n gives "3". With no keys at all, the root
        // itself is returned.
        return e.isJsonPrimitive() ? e.getAsString() : e;
    }

    /** Whether text is a JSON object or array. */
    public static boolean isJson(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() || e.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }
}
