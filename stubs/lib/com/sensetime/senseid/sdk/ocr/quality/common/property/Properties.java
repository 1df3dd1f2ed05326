/*
 * Stand-in for the vendor ID-card OCR quality SDK's device-properties builder: the JSON text that
 * goes, encrypted, in front of each uploaded image.
 */
package com.sensetime.senseid.sdk.ocr.quality.common.property;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public final class Properties {
    private static final Properties INSTANCE = new Properties();

    private Properties() {
    }

    public static Properties getInstance() {
        return INSTANCE;
    }

    public String build(Context context, String uuid, String from, String sdkVersion, JSONObject extraProperties,
                        boolean llmEnabled) {
        JSONObject json = new JSONObject();
        try {
            json.put("uuid", uuid);
            json.put("from", from);
            json.put("sdk_version", sdkVersion);
            json.put("package_name", context == null ? null : context.getPackageName());
            json.put("device", Build.MODEL);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("llm", llmEnabled);
            json.put("extra", extraProperties);
        } catch (JSONException ignore) {
        }
        return json.toString();
    }
}
