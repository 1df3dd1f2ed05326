/*
 * Builds a POST to Api.Rest.APP_LIST whose body is the shared public parameters serialized by
 * Gson. The reply's data string is then turned into a list of GroupApp.
 */
package com.rennorex.ecloud.ui.home.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.Api;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.ecloud.ui.home.bean.GroupApp;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * All apps in groups; group 0 holds the common apps.
 */
public class AllAppRequest extends BaseRestRequest<List<GroupApp>> {

    /**
     * No extra fields are added, so the body holds only what buildPublicParams returns.
     */
    public static AllAppRequest newInstance(Response.Listener<List<GroupApp>> listener, Response.ErrorListener errorListener) {
        Map<String, Object> params = buildPublicParams();
        return new AllAppRequest(new Gson().toJson(params), listener, errorListener);
    }

    private AllAppRequest(String requestBody, Response.Listener<List<GroupApp>> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, Api.Rest.APP_LIST, requestBody, listener, errorListener);
    }

    @Override
    protected List<GroupApp> handleResponse(int code, String message, String data) throws Exception {
        // Data that fails ValidUtils.isValid gives an empty mutable list instead of null, so
        // listeners can loop over the result without a check.
        return ValidUtils.isValid(data) ? JsonUtils.jsonToList(data, GroupApp.class) : new ArrayList<>();
    }
}
