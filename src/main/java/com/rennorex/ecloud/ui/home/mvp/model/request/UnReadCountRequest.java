/*
 * Posts the public parameters plus an appId to Api.Rest.UNREAD_COUNT and turns the data of the
 * reply into an Integer count for the listener.
 */
package com.rennorex.ecloud.ui.home.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.Api;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.ValidUtils;
import java.util.Map;

/**
 * Unread count of one app, shown as its badge.
 */
public class UnReadCountRequest extends BaseRestRequest<Integer> {

    public static UnReadCountRequest newInstance(int appId, Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        Map<String, Object> params = buildPublicParams();
        // The id goes into the body as a JSON number next to the public parameters.
        params.put("appId", appId);
        return new UnReadCountRequest(new Gson().toJson(params), listener, errorListener);
    }

    private UnReadCountRequest(String requestBody, Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, Api.Rest.UNREAD_COUNT, requestBody, listener, errorListener);
    }

    @Override
    protected Integer handleResponse(int code, String message, String data) throws Exception {
        // Data that fails ValidUtils.isValid counts as 0, and "12" becomes 12. Text that is not a
        // decimal integer makes Integer.parseInt throw NumberFormatException, which leaves
        // handleResponse as declared.
        return ValidUtils.isValid(data) ? Integer.parseInt(data) : 0;
    }
}
