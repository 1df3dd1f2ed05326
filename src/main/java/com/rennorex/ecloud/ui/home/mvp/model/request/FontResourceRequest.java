/*
 * Sends the public parameters plus the caller's resource version as a POST to
 * Api.Rest.GET_FONT_RESOURCE. The reply's data string goes to the listener unparsed.
 */
package com.rennorex.ecloud.ui.home.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.Api;
import com.rennorex.net.volley.BaseRestRequest;

import java.util.Map;

/**
 * Asks whether an icon font newer than the given version exists.
 */
public class FontResourceRequest extends BaseRestRequest<String> {

    public static FontResourceRequest newInstance(String version, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Map<String, Object> params = buildPublicParams();
        // resourceVersion is put on top of the public parameters, and it overwrites any key of the
        // same name.
        params.put("resourceVersion", version);
        return new FontResourceRequest(new Gson().toJson(params), listener, errorListener);
    }

    private FontResourceRequest(String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, Api.Rest.GET_FONT_RESOURCE, requestBody, listener, errorListener);
    }

    @Override
    protected String handleResponse(int code, String message, String data) throws Exception {
        // The data is passed through as it is, null or empty included, and the listener decides
        // what it means.
        return data;
    }
}
