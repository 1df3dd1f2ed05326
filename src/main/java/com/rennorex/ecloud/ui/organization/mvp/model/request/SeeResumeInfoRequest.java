/*
 * Reports that the logged-in user opened another user's resume. The body matches SeePhoneRequest:
 * viewer login name, viewed user code, device id, OS version and IP, on top of the public
 * parameters. The content of the reply is never read.
 */
package com.rennorex.ecloud.ui.organization.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.base.BaseApplication;
import com.rennorex.communication.ECloudApp;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.SystemUtils;

import java.util.Map;

/**
 * Description:上报访问简历信息
 */
public class SeeResumeInfoRequest extends BaseRestRequest<String> {

    public static SeeResumeInfoRequest newInstance(String userCode, Response.Listener<String> listener,
                                                   Response.ErrorListener errListener) {
        Map<String, Object> requestBody = buildPublicParams();
        // Requires a logged-in session, since the viewer comes from ECloudApp's login info.
        requestBody.put("usercode", ECloudApp.i().getLoginInfo().getLoginName());
        requestBody.put("userCodeViewed", userCode);
        requestBody.put("deviceId", SystemUtils.getDeviceId(BaseApplication.getApplication()));
        requestBody.put("osType", SystemUtils.getSystemVersion());
        requestBody.put("ip", SystemUtils.getIpAddress());
        return new SeeResumeInfoRequest(Request.Method.POST, "/resume/resumeInfoNew",
                new Gson().toJson(requestBody), listener, errListener);
    }

    private SeeResumeInfoRequest(int method, String url, String requestBody,
                                 Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected String handleResponse(int statusCode, String jsonRaw, String json) throws Exception {
        // Whatever the server returns, the listener gets an empty string, so the listener call
        // itself is the only result a caller sees.
        return "";
    }
}
