/*
 * Posts the public parameters to Api.Rest.APP_LIST_HOME and parses the reply's data into a list of
 * GroupApp. It is built and parsed exactly as AllAppRequest is; only the endpoint differs.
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
 * Apps of the home page: group 0 the common apps, group 1 the top apps.
 */
public class HomeAppRequest extends BaseRestRequest<List<GroupApp>> {

    public static HomeAppRequest newInstance(Response.Listener<List<GroupApp>> listener, Response.ErrorListener errorListener) {
        Map<String, Object> params = buildPublicParams();
        // No parameters are added beyond buildPublicParams.
        return new HomeAppRequest(new Gson().toJson(params), listener, errorListener);
    }

    private HomeAppRequest(String requestBody, Response.Listener<List<GroupApp>> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, Api.Rest.APP_LIST_HOME, requestBody, listener, errorListener);
    }

    @Override
    protected List<GroupApp> handleResponse(int code, String message, String data) throws Exception {
        // Data that fails ValidUtils.isValid yields an empty ArrayList, so the listener gets an
        // empty list and never null.
        return ValidUtils.isValid(data) ? JsonUtils.jsonToList(data, GroupApp.class) : new ArrayList<>();
    }
}
