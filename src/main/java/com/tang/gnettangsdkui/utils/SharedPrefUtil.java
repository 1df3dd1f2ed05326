/*
 * Stores and reads single values in one private SharedPreferences file, picking the typed accessor
 * from the runtime class of the value or default passed in. Only Integer, Boolean, String, Float
 * and Long are handled, so writers and readers must use the same boxed type for a key.
 */
package com.tang.gnettangsdkui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil {

    private static final String FILE_NAME = "gnettangsdk_config";

    public static final String KEY_VIDEONOTES_SHOW_COUNT = "videonotes_show_count";//视频笔记展示次数
    public static final String KEY_ISGUIDE_SHOWED = "is_guide_showed";//体验引导图是否展示过

    /**
     * 存储数据
     */
    public static void putData(Context context, String key, Object object) {

        // The simple class name selects the branch, so an autoboxed int literal such as 3 arrives
        // as Integer and goes to putInt; a null object fails here on getClass().
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();

        if ("Integer".equals(type)) {
            edit.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            edit.putBoolean(key, (Boolean) object);
        } else if ("String".equals(type)) {
            edit.putString(key, (String) object);
        } else if ("Float".equals(type)) {
            edit.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            edit.putLong(key, (Long) object);
        }

        // commit writes synchronously and still runs when no branch matched, in which case nothing
        // is stored; its boolean result is ignored.
        edit.commit();
    }

    /**
     * 获取存储的数据
     */
    public static Object getData(Context context, String key,
                                 Object defaultObject) {
        // The default must be non-null and of the stored type; it decides both the accessor and
        // the value returned when the key is absent.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // Any other default type yields null rather than the default.
        return null;
    }
}
