/*
 * Stand-in for the vendor ID-card OCR quality SDK's upload content base type.
 */
package com.sensetime.senseid.sdk.ocr.quality.common.type;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractContentType {
    public abstract JSONObject generateContentJson(Context context, long duration, int resultCode, String sdkVersion);

    /**
     * The fields every upload carries before the content's own.
     */
    public JSONObject generateCommonContentJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", "android");
        } catch (JSONException ignore) {
        }
        return json;
    }
}
