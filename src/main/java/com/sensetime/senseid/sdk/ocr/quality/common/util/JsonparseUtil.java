/*
 * Reads one named value out of a JSON object text, parsing the whole string again on every call
 * through an instrumented JSONObject factory. The get methods let JSONException escape when the
 * text does not parse, the key is missing or the value cannot be converted. The opt methods catch
 * parse failures, print the stack trace and return the caller's default; their two-argument
 * overloads use false, 0 or an empty string as that default.
 */
package com.sensetime.senseid.sdk.ocr.quality.common.util;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: Json 解析工具类
 */
@NBSInstrumented
public final class JsonparseUtil {


    /**
     * Besides real booleans, org.json also accepts the strings "true" and "false" here and
     * converts them.
     */
    public static boolean getBoolean(String jsonContent, String name) throws JSONException {
        JSONObject obj = null;
        obj = NBSJSONObjectInstrumentation.init(jsonContent);
        return obj.getBoolean(name);
    }

    public static double getDouble(String jsonContent, String name) throws JSONException {
        JSONObject obj = null;
        obj = NBSJSONObjectInstrumentation.init(jsonContent);
        return obj.getDouble(name);
    }

    /**
     * Numbers and numeric strings are converted by truncation, so 3.7 or "3.7" both give 3.
     */
    public static int getInt(String jsonContent, String name) throws JSONException {
        JSONObject obj = null;
        obj = NBSJSONObjectInstrumentation.init(jsonContent);
        return obj.getInt(name);
    }

    public static long getLong(String jsonContent, String name) throws JSONException {
        JSONObject obj = null;
        obj = NBSJSONObjectInstrumentation.init(jsonContent);
        return obj.getLong(name);
    }

    /**
     * A value that is not a string comes back as its text form, so the number 5 returns "5".
     */
    public static String getString(String jsonContent, String name) throws JSONException {
        JSONObject obj = null;
        obj = NBSJSONObjectInstrumentation.init(jsonContent);
        return obj.getString(name);
    }

    public static boolean optBoolean(String jsonContent, String name) {
        return optBoolean(jsonContent, name, false);
    }

    /**
     * Malformed text returns d. A value that is present but not a boolean also returns d, because
     * optBoolean falls back to d instead of throwing.
     */
    public static boolean optBoolean(String jsonContent, String name, boolean d) {
        JSONObject obj = null;
        try {
            obj = NBSJSONObjectInstrumentation.init(jsonContent);
            return obj.optBoolean(name, d);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static double optDouble(String jsonContent, String name) {
        return optDouble(jsonContent, name, 0D);
    }

    /**
     * optDouble is the only opt method that checks its inputs before parsing.
     */
    public static double optDouble(String jsonContent, String name, double d) {
        // A null or empty text or name returns d with nothing printed, so optDouble("", "x", 1.5)
        // gives 1.5.
        if (TextUtils.isEmpty(jsonContent)) {
            return d;
        }
        if (TextUtils.isEmpty(name)) {
            return d;
        }
        JSONObject obj = null;
        try {
            obj = NBSJSONObjectInstrumentation.init(jsonContent);
            return obj.optDouble(name, d);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return d;
    }

    public static int optInt(String jsonContent, String name) {
        return optInt(jsonContent, name, 0);
    }

    /**
     * Numeric strings are converted, so optInt("{\"a\":\"7\"}", "a", -1) returns 7, while "{}"
     * returns -1.
     */
    public static int optInt(String jsonContent, String name, int i) {
        JSONObject obj = null;
        try {
            obj = NBSJSONObjectInstrumentation.init(jsonContent);
            return obj.optInt(name, i);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return i;
    }

    public static long optLong(String jsonContent, String name) {
        return optLong(jsonContent, name, 0);
    }

    public static long optLong(String jsonContent, String name, long l) {
        JSONObject obj = null;
        try {
            obj = NBSJSONObjectInstrumentation.init(jsonContent);
            return obj.optLong(name, l);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * The default is an empty string, not null, so a missing key and unparsable text both give "".
     */
    public static String optString(String jsonContent, String name) {
        return optString(jsonContent, name, "");
    }

    public static String optString(String jsonContent, String name, String string) {
        JSONObject obj = null;
        try {
            obj = NBSJSONObjectInstrumentation.init(jsonContent);
            return obj.optString(name, string);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }
}
