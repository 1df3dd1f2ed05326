/*
 * Holds a cookie both as a raw "name=value;" string and as a name-to-value map, and can push each
 * pair into a CookieManager for a URL. The two forms resync only through updateToMap and
 * updateToStr, so after changing one, call the matching method before reading the other.
 */
package com.rennorex.view.browser.bean;

import com.tencent.smtt.sdk.CookieManager;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class BrowserCookie {

    private String value;
    private HashMap<String, String> mapValue;

    public BrowserCookie(String cookie) {
        value = cookie;
        mapValue = convertToMap();
    }

    /**
     * Splits on ";" and then "=", keeping only pieces with exactly one "=": "a=1; b=2=3" gives
     * {a=1}. Spaces after ";" stay in keys, so "a=1; c=2" yields key " c". A repeated name keeps
     * the later value, and a null string gives a null map.
     */
    private HashMap<String, String> convertToMap() {
        if (value == null) {
            return null;
        }
        String[] params = value.split(";");
        HashMap<String, String > map = new HashMap<>();
        for (String param : params) {
            String[] str = param.split("=");
            if (str.length == 2)
                map.put(str[0], str[1]);
        }
        return map;
    }

    private String convertToString() {
        if (mapValue == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : mapValue.entrySet()) {
            builder.append(entry.getKey())
                    .append("=")
                    .append(URLEncoder.encode(entry.getValue()))
                    .append(";");
        }
        // Values are URL-encoded and the trailing ";" is dropped; an empty map gives null.
        return builder.length() > 1 ? builder.substring(0, builder.length() - 1) : null;
    }

    public void updateCookies(String url, CookieManager cookieManager) {
        if (mapValue == null || cookieManager == null) {
            return;
        }

        for (Map.Entry<String, String> entry : mapValue.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Each pair is set on its own, with the value as parsed and not encoded.
            cookieManager.setCookie(url, key + "=" + value);
        }
    }

    public String toStringValue() {
        return value;
    }

    /**
     * Returns the live map, so edits to it reach the next updateToStr.
     */
    public HashMap<String, String> toMapValue() {
        return mapValue;
    }

    public void updateToMap() {
        mapValue = convertToMap();
    }

    public void updateToStr() {
        value = convertToString();
    }

    @Override
    public String toString() {
        return value;
    }
}
