/*
 * Posts the public parameters plus a list of app ids to Api.Rest.UPDATE_USER_APP and reports every
 * reply that reaches handleResponse as true.
 */
package com.rennorex.ecloud.ui.home.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.Api;
import com.rennorex.net.volley.BaseRestRequest;
import java.util.List;
import java.util.Map;

/**
 * Saves the common apps (group 0) in the given order. A reply without error means saved.
 */
public class UpdateUserAppRequest extends BaseRestRequest<Boolean> {

    public static UpdateUserAppRequest newInstance(List<Integer> appIds, Response.Listener<Boolean> listener, Response.ErrorListener errorListener) {
        Map<String, Object> params = buildPublicParams();
        // Gson writes the list as a JSON array that keeps list order, so ids 3, 7, 1 are sent as
        // [3,7,1]. That order is the order being saved.
        params.put("appIds", appIds);
        return new UpdateUserAppRequest(new Gson().toJson(params), listener, errorListener);
    }

    private UpdateUserAppRequest(String requestBody, Response.Listener<Boolean> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, Api.Rest.UPDATE_USER_APP, requestBody, listener, errorListener);
    }

    @Override
    protected Boolean handleResponse(int code, String message, String data) throws Exception {
        // code, message and data are not read at all; reaching this method is itself taken as
        // success.
        return true;
    }
}
