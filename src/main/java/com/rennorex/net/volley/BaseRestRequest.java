/*
 * Base class for JSON calls to the REST server. The body is encrypted in the constructor, before
 * it reaches the parent, and parseResponse undoes the same setting on the reply's data. Both the
 * send side and the receive side check the profile at the moment they run.
 */
package com.rennorex.net.volley;

import com.android.volley.Response;
import com.rennorex.communication.ECloudApp;
import com.rennorex.config.GlobalConstant;
import com.rennorex.net.NetException;
import com.rennorex.net.volley.base.BaseJsonRequest;
import com.rennorex.profile.AppProfileManager;
import com.rennorex.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A JSON request to the REST server (REST_BASE + path). The reply is {code, message, data}: code 0
 * hands message and data to handleResponse, any other code fails with the message. Body and data
 * are encrypted when the profile says so.
 */
public abstract class BaseRestRequest<T> extends BaseJsonRequest<T> {

    public BaseRestRequest(int method, String path, String jsonBody, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        // Public callers always get REST_BASE as the base.
        this(GlobalConstant.Net.REST_BASE, method, path, jsonBody, listener, errorListener);
    }

    /**
     * Package-private, so only classes in this package, such as the attendance request, can choose
     * another base.
     */
    BaseRestRequest(String base, int method, String path, String jsonBody, Response.Listener<T> listener,
                    Response.ErrorListener errorListener) {
        // encrypt is static because it runs inside the super call, before this object exists.
        super(method, base + path, encrypt(jsonBody), listener, errorListener);
    }

    /** What every request says about its sender. */
    public static Map<String, Object> buildPublicParams() {
        Map<String, Object> params = new HashMap<>();
        // The login info is read each time this is called, so the values belong to whoever is
        // logged in at that moment.
        params.put("userid", ECloudApp.i().getLoginInfo().getUserid());
        params.put("usercode", ECloudApp.i().getLoginInfo().getUsercode());
        params.put("appVersion", ECloudApp.i().getCurrentVersion());
        params.put("platform", "android");
        return params;
    }

    protected abstract T handleResponse(int code, String message, String data) throws Exception;

    @Override
    protected T parseResponse(String response) throws Exception {
        int code = JsonUtils.jsonToInt(response, "code");
        // The message is read before the check so that a failure can carry it.
        String message = JsonUtils.jsonToString(response, "message");
        if (code != 0) {
            throw new NetException(message);
        }
        String data = JsonUtils.jsonToString(response, "data");
        // Null or empty data is passed on unchanged, even when encryption is on.
        if (AppProfileManager.profile().restEncrypt() && data != null && !data.isEmpty()) {
            data = AppProfileManager.profile().decryptRestData(data);
        }
        return handleResponse(code, message, data);
    }

    private static String encrypt(String body) {
        // A null body stays null, and when the profile turns encryption off the body goes out as
        // given.
        return body != null && AppProfileManager.profile().restEncrypt()
                ? AppProfileManager.profile().encryptRestData(body) : body;
    }
}
