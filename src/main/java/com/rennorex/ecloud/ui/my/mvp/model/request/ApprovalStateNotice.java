/*
 * Asks the server by POST whether approval push notices are on for the logged-in user, and hands
 * the listener a Boolean. newInstance adds the user's usercode to the map from buildPublicParams
 * and turns the map into a JSON string with Gson for BaseRestRequest. BaseRestRequest later passes
 * the reply text to handleResponse, which maps a status of 1 to true.
 */
package com.rennorex.ecloud.ui.my.mvp.model.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.communication.ECloudApp;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 * @Description: 审批状态查询
 */

@NBSInstrumented
public class ApprovalStateNotice extends BaseRestRequest<Boolean> {

    public static ApprovalStateNotice newInstance(Response.Listener<Boolean> listener,
                                                  Response.ErrorListener errorListener) {

        Map<String, Object> params = buildPublicParams();
        params.put("usercode", ECloudApp.i().getLoginInfo().getUsercode());

        return new ApprovalStateNotice(Method.POST, "/user/approvalPushStatus",
                NBSGsonInstrumentation.toJson(new Gson(), params),
                listener, errorListener);
    }

    private ApprovalStateNotice(int method, String url, String params, Response.Listener<Boolean> listener,
                                Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    protected Boolean handleResponse(int responseCode, String url, String response) {
        // The default is true, so a response that ValidUtils.isValid rejects yields true, the same
        // result as a status of 1.
        boolean success = true;

        if (ValidUtils.isValid(response)) {
            // Only exactly 1 gives true. For example, a value of 0 gives false, and so does 2.
            int state = JsonUtils.jsonToInt(response, "isReceiveStatus");
            success = state == 1;
        }

        return success;
    }

}
