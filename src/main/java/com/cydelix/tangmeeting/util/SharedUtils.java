/*
 * Every call opens the same private preferences file from the given context. put chooses the typed
 * setter from the value's runtime class, and get chooses the typed getter from the default's
 * class, so a key must be read with a default of the type it was stored as.
 */
package com.cydelix.tangmeeting.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The meeting module's settings, kept in one shared-preferences file. get returns the stored
 * value typed like the default.
 */
public class SharedUtils {
    private static final String FILE_NAME = "gnet_meeting_settings";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double, is stored as its toString text; a null value removes
            // the key, because putString with null acts as remove.
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = preferences(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default also ends up here; reading a key that was stored as another type throws
        // ClassCastException from the preferences.
        return sp.getString(key, (String) defaultValue);
    }

    public static boolean contains(Context context, String key) {
        return preferences(context).contains(key);
    }
}
