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
 * @Description: 待办通知查询
 */

@NBSInstrumented
public class TodoStateNotice extends BaseRestRequest<Boolean> {

    public static TodoStateNotice newInstance(Response.Listener<Boolean> listener,
                                              Response.ErrorListener errorListener) {

        Map<String, Object> params = buildPublicParams();
        params.put("usercode", ECloudApp.i().getLoginInfo().getUsercode());

        return new TodoStateNotice(Method.POST, "/todo/queryNotificationSwitchStatus",
                NBSGsonInstrumentation.toJson(new Gson(), params),
                listener, errorListener);
    }

    private TodoStateNotice(int method, String url, String params, Response.Listener<Boolean> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    protected Boolean handleResponse(int responseCode, String url, String response) {
        // When ValidUtils.isValid rejects the response, no field is read and the default true is
        // returned.
        boolean success = true;

        if (ValidUtils.isValid(response)) {
            int state = JsonUtils.jsonToInt(response, "switchStatus");
            // A switchStatus of exactly 1 gives true, while 0, 2 or any other value gives false.
            success = state == 1;
        }

        return success;
    }

}
