/*
 * Posts the public parameters to Api.Rest.GET_HOME_PAGE_AD and turns the data string of the reply
 * into a single HomeAd object for the listener.
 */
package com.rennorex.ecloud.ui.home.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.Api;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.ecloud.ui.home.bean.HomeAd;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;

import java.util.Map;

/**
 * The floating ad of the home page.
 */
public class HomeAdRequest extends BaseRestRequest<HomeAd> {

    public static HomeAdRequest newInstance(Response.Listener<HomeAd> listener, Response.ErrorListener errorListener) {
        Map<String, Object> params = buildPublicParams();
        // The body holds only the public parameters, serialized by a new Gson instance.
        return new HomeAdRequest(new Gson().toJson(params), listener, errorListener);
    }

    private HomeAdRequest(String requestBody, Response.Listener<HomeAd> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, Api.Rest.GET_HOME_PAGE_AD, requestBody, listener, errorListener);
    }

    @Override
    protected HomeAd handleResponse(int code, String message, String data) throws Exception {
        // When the data fails ValidUtils.isValid, the fallback is a freshly built HomeAd rather
        // than null, so the listener never has to test for a missing object.
        return ValidUtils.isValid(data) ? JsonUtils.jsonToObject(data, HomeAd.class) : new HomeAd();
    }
}
