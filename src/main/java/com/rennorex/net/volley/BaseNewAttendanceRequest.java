/*
 * Gives attendance calls their own server base while keeping every other REST behaviour.
 */
package com.rennorex.net.volley;

import com.android.volley.Response;
import com.rennorex.config.GlobalConstant;

/**
 * A JSON request to the attendance server (ATTENDANCE_BASE + path), with the REST reply shape.
 */
public abstract class BaseNewAttendanceRequest<T> extends BaseRestRequest<T> {

    public BaseNewAttendanceRequest(int method, String path, String jsonBody, Response.Listener<T> listener,
                                    Response.ErrorListener errorListener) {
        // Uses BaseRestRequest's package-private constructor, so body encryption and the code,
        // message and data handling are the same as for REST calls.
        super(GlobalConstant.Net.ATTENDANCE_BASE, method, path, jsonBody, listener, errorListener);
    }
}
