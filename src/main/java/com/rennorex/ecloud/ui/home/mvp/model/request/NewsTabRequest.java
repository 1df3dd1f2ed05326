/*
 * Posts the public parameters to Api.Rest.NEWS_TAB_LIST and hands the reply's data string to the
 * listener exactly as received.
 */
package com.rennorex.ecloud.ui.home.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.Api;
import com.rennorex.net.volley.BaseRestRequest;

import java.util.Map;

/**
 * News tabs of the home page; the data is kept as JSON so the model can cache it.
 */
public class NewsTabRequest extends BaseRestRequest<String> {

    public static NewsTabRequest newInstance(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Map<String, Object> params = buildPublicParams();
        // The body carries nothing beyond buildPublicParams.
        return new NewsTabRequest(new Gson().toJson(params), listener, errorListener);
    }

    private NewsTabRequest(String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, Api.Rest.NEWS_TAB_LIST, requestBody, listener, errorListener);
    }

    @Override
    protected String handleResponse(int code, String message, String data) throws Exception {
        // No parsing happens here; a null or empty data string reaches the listener unchanged.
        return data;
    }
}
