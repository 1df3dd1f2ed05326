/*
 * Small helpers that read a value out of a JSON object or JSON text and write a map as JSON text.
 * They return null instead of throwing when the input is missing or malformed.
 */
package com.sellelor.calendarsdk.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class JSONUtil {
    private static final String TAG = "JSONUtil";

    /** The integer under key, or null when json has none. */
    public static Integer getInteger(JSONObject json, String key) {
        if (json == null || !json.has(key)) {
            return null;
        }
        try {
            // getInt also accepts numeric strings such as "12"; any other value throws, and this
            // returns null.
            return json.getInt(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The value under key in the JSON object text json, or null. */
    public static String getValueByKey(String json, String key) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // getString gives the text form of non-string values, so a number 5 comes back as "5";
            // text that isn't a JSON object is logged and gives null.
            return object.has(key) ? object.getString(key) : null;
        } catch (JSONException e) {
            LogUtil.w(TAG, "getValueByKey->%s", e.getMessage());
            return null;
        }
    }

    public static String map2Json(Map<String, Object> map) {
        return new JSONObject(map).toString();
    }
}
