/*
 * Holds the constants and helpers for location messages. fromJson maps brace-wrapped JSON text
 * onto a LocationModel with Gson, and getMapUrl fills a static-map image URL template with a
 * coordinate pair.
 */
package com.rennorex.communication.im.function.location;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rennorex.communication.im.function.FunctionConfig;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LocationConfig {

    /**
     * This has the same value, 0x64 (100), as LOCATION_SEARCH below.
     */
    public static final int LOCATION = 0x64;

    public interface Json extends FunctionConfig.Json {
        String LOCATION = "location";
        String ADDRESS = "address";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
    }

    /**
     * These repeat the field-name strings from the Json interface as top-level constants.
     */
    public static final String ADDRESS = "address";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";

    public static final String DIVIDER = "-";


    public static final String MAP_KEY = "YOUR_BAIDU_MAP_KEY";

    /**
     * The template has two %s slots, the map centre and the marker position. The same key fills
     * both the ak and mcode parameters, and the image size and zoom are fixed.
     */
    public static final String MAP_IMG_URL =
            "http://api.map.baidu.com/staticimage/" +
                    "v2?ak=" + MAP_KEY + "&center=%s&" +
                    "mcode=" + MAP_KEY +
                    "&width=675&height=420&zoom=18&dpiType=ph&markers=%s";

    /**
     * 定位搜索起始
     */
    public static final int LOCATION_SEARCH = 0x64;

    /**
     * 位置搜索取消
     */
    public static final int LOCATION_SEARCH_CANCEL = 0x65;

    /**
     * 位置搜索确定
     */
    public static final int LOCATION_SEARCH_OK = 0x66;

    /**
     * Empty input, or text not wrapped in braces, returns null.
     */
    public static LocationModel fromJson(String js) {

        if (TextUtils.isEmpty(js)) {
            return null;
        }

        if (!js.startsWith("{") || !js.endsWith("}")) {
            return null;
        }

        LocationModel model = null;

        // Only JsonSyntaxException is caught, so any other runtime exception from Gson goes to the
        // caller.
        try {
            Gson gson = new Gson();
            model = NBSGsonInstrumentation.fromJson(gson, js, LocationModel.class);
        } catch (JsonSyntaxException ignored) {
        }

        return model;
    }

    public static String getMapUrl(String latitude, String longitude) {
        // The order is longitude first. For example, latitude "31.2" and longitude "121.5" give
        // "121.5,31.2", which is used as both the centre and the marker.
        String center = longitude + "," + latitude;

        return String.format(MAP_IMG_URL, center, center);
    }

}
