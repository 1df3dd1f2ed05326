/*
 * Stand-in for the vendor silent-liveness SDK's device-properties builder: the JSON text that
 * goes, encrypted, in front of each uploaded image.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.property;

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

    public String build(Context context, String serial, String key, String secret, JSONObject customer,
                        boolean livenessEnable) {
        JSONObject json = new JSONObject();
        try {
            json.put("serial", serial);
            json.put("api_key", key);
            json.put("package_name", context == null ? null : context.getPackageName());
            json.put("device", Build.MODEL);
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("liveness", livenessEnable);
            json.put("customer", customer);
        } catch (JSONException ignore) {
        }
        return json.toString();
    }
}
