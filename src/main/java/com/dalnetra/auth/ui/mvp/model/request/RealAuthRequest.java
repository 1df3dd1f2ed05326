/*
 * Sends the ID card identification call: newInstance serializes the caller's map with Gson and
 * posts it to the identify endpoint, with no fields added or checked here.
 */
package com.dalnetra.auth.ui.mvp.model.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.volley.BaseNewAttendanceRequest;

import java.util.Map;

public class RealAuthRequest extends BaseNewAttendanceRequest<String> {
    public static RealAuthRequest newInstance(
            Map<String, Object> paramsMap,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ){
        return new RealAuthRequest(
                new Gson().toJson(paramsMap),
                listener,
                errorListener
        );
    }

    private RealAuthRequest(
            String params,
            Response.Listener<String> listener,
            Response.ErrorListener errorListener
    ){
        super(
                Method.POST,
                "/eoop-api/identify/idCardIdentify",
                params,
                listener,
                errorListener
        );
    }

    @Override
    protected String handleResponse(int statusCode, String headers, String res) throws Exception {
        // The raw response text is passed through unparsed, so callers decode it themselves.
        return res;
    }
}
