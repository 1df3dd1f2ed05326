/*
 * Sends the logged-in user's approval push choice to the server by POST and returns the raw reply
 * text to the listener. newInstance puts usercode and isReceivePush into the map from
 * buildPublicParams, serializes the map with Gson, and passes the string to BaseRestRequest.
 */
package com.rennorex.ecloud.ui.my.mvp.model.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.communication.ECloudApp;
import com.rennorex.net.volley.BaseRestRequest;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 * @Description: 更新审批通知
 */

@NBSInstrumented
public class UpdateApprovalNotice extends BaseRestRequest<String> {

    public static UpdateApprovalNotice newInstance(int isReceivePush,
                                                   Response.Listener<String> listener,
                                                   Response.ErrorListener errorListener) {

        Map<String, Object> params = buildPublicParams();
        params.put("usercode", ECloudApp.i().getLoginInfo().getUsercode());
        // isReceivePush goes out as the caller's int with no range check, and reading it back
        // through the status query maps only 1 to true.
        params.put("isReceivePush", isReceivePush);

        return new UpdateApprovalNotice(Method.POST, "/user/approvalPush",
                NBSGsonInstrumentation.toJson(new Gson(), params),
                listener, errorListener);
    }

    private UpdateApprovalNotice(int method, String url, String params, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    protected String handleResponse(int responseCode, String url, String response) throws Exception {
        // The reply is passed through unparsed, so the listener must interpret any status it
        // carries.
        return response;
    }

}
