/*
 * Stand-in for the native meeting SDK (com.tang.gnettangsdk, SWIG-generated Java over a native library):
 * plain Java with only the members the app uses; the conference state comes from the local meeting server.
 */
package com.tang.gnettangsdk;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/** One participant of the conference, as the meeting server lists it. */
public class IGNetTangUser {
    private final Map<String, Object> values = new HashMap<>();

    IGNetTangUser(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, json.opt(key));
        }
    }

    /** Stores a property; returns the previous value. */
    synchronized CGNetTangVariant put(String name, Object value) {
        CGNetTangVariant old = getProperty(name);
        values.put(name, value);
        return old;
    }

    private long number(String name) {
        Object value = values.get(name);
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    private String text(String name) {
        Object value = values.get(name);
        return value == null || value == JSONObject.NULL ? "" : value.toString();
    }

    public long getUserID() {
        return number("userId");
    }

    public String getUserName() {
        return text("userName");
    }

    public long getUserType() {
        return number("userType");
    }

    public long getAudioStatus() {
        return number("audioStatus");
    }

    public long getRoles() {
        return number("userRoles");
    }

    public String getEmail() {
        return text("email");
    }

    public String getMobile() {
        return text("mobile");
    }

    public String getPhoneNumber() {
        return text("phoneNum");
    }

    public synchronized CGNetTangVariant getProperty(String name) {
        Object value = values.get(name);
        if (value == JSONObject.NULL) {
            value = null;
        }
        if (value instanceof Number && !(value instanceof Long)) {
            value = ((Number) value).longValue();
        }
        if (value == null && !name.equals("imagePath") && !name.equals("department") && !name.equals("jobTitle")
                && !name.equals("userCustomizedRoles")) {
            value = 0L;
        }
        return CGNetTangVariant.of(value == null ? "" : value);
    }
}
