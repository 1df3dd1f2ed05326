/*
 * Asks the server for one user's phone number while reporting who is looking. The factory sends
 * the logged-in user's login name as the viewer and the given code as the viewed user, plus device
 * id, OS version and IP address. Only the phone field of the reply is kept.
 */
package com.rennorex.ecloud.ui.organization.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.base.BaseApplication;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.SystemUtils;

import java.util.Map;

public class SeePhoneRequest extends BaseRestRequest<String> {

    public static SeePhoneRequest newInstance(String userCode, Response.Listener<String> listener,
                                              Response.ErrorListener errListener) {
        Map<String, Object> requestBody = buildPublicParams();
        // Requires a logged-in session, because the viewer is read from ECloudApp's login info and
        // is not passed in.
        requestBody.put("usercode", ECloudApp.i().getLoginInfo().getLoginName());
        requestBody.put("userCodeViewed", userCode);
        requestBody.put("deviceId", SystemUtils.getDeviceId(BaseApplication.getApplication()));
        requestBody.put("osType", SystemUtils.getSystemVersion());
        requestBody.put("ip", SystemUtils.getIpAddress());
        return new SeePhoneRequest(Request.Method.POST, "/user/getHidePhone",
                new Gson().toJson(requestBody), listener, errListener);
    }

    private SeePhoneRequest(int method, String url, String requestBody,
                            Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected String handleResponse(int statusCode, String jsonRaw, String json) throws Exception {
        // An invalid body yields an empty string rather than null, so listeners can test isEmpty
        // without a null check.
        if (ValidUtils.isValid(json)) {
            return JsonUtils.jsonToString(json, "phone");
        } else {
            return "";
        }
    }
}
