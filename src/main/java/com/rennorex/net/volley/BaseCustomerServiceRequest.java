/*
 * Base class for JSON calls to the customer-service server. The url is fixed when the request is
 * made, and parseResponse checks the reply's code before a subclass sees it. buildPublicParams
 * gives callers the user fields to put in a body.
 */
package com.rennorex.net.volley;

import com.android.volley.Response;
import com.rennorex.communication.ECloudApp;
import com.rennorex.net.NetException;
import com.rennorex.net.volley.base.BaseJsonRequest;
import com.rennorex.profile.AppProfileManager;
import com.rennorex.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON request to the customer-service server (its base + path). The reply is {code, message,
 * data}: code 0 hands the url, the data and the whole reply to handleResponse.
 */
public abstract class BaseCustomerServiceRequest<T> extends BaseJsonRequest<T> {
    public BaseCustomerServiceRequest(int method, String path, String jsonBody, Response.Listener<T> listener,
                                      Response.ErrorListener errorListener) {
        // The base is read from the profile once, in the constructor, so a later profile change
        // does not move a request already built.
        super(method, AppProfileManager.profile().getCustomerServiceBase() + path, jsonBody, listener, errorListener);
    }

    /** What every request says about the user it is for. */
    public static Map<String, Object> buildPublicParams(String userId) {
        Map<String, Object> params = new HashMap<>();
        // The key here is "userId", spelled differently from the "userid" key that BaseRestRequest
        // sends.
        params.put("userId", userId);
        params.put("appVersion", ECloudApp.i().getCurrentVersion());
        params.put("platform", "android");
        return params;
    }

    protected abstract T handleResponse(int code, String url, String data, String response) throws Exception;

    @Override
    protected T parseResponse(String response) throws Exception {
        // The code is read first; any non-zero value throws NetException with the reply's message
        // and handleResponse is never called.
        int code = JsonUtils.jsonToInt(response, "code");
        if (code != 0) {
            throw new NetException(JsonUtils.jsonToString(response, "message"));
        }
        // The code passed on is always 0, because every other value has already thrown.
        return handleResponse(code, getUrl(), JsonUtils.jsonToString(response, "data"), response);
    }
}
