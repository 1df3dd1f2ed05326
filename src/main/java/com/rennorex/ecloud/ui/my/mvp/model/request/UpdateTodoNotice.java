package com.rennorex.ecloud.ui.my.mvp.model.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.communication.ECloudApp;
import com.rennorex.net.volley.BaseRestRequest;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 * @Description: 更新待办开关状态
 */

@NBSInstrumented
public class UpdateTodoNotice extends BaseRestRequest<String> {

    public static UpdateTodoNotice newInstance(int switchStatus,
                                               Response.Listener<String> listener,
                                               Response.ErrorListener errorListener) {

        Map<String, Object> params = buildPublicParams();
        params.put("usercode", ECloudApp.i().getLoginInfo().getUsercode());
        params.put("switchStatus", switchStatus);

        return new UpdateTodoNotice(Method.POST, "/todo/updateNotificationSwitchStatus",
                NBSGsonInstrumentation.toJson(new Gson(), params),
                listener, errorListener);
    }

    private UpdateTodoNotice(int method, String url, String params, Response.Listener<String> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    @Override
    protected String handleResponse(int responseCode, String url, String response) throws Exception {
        // No parsing happens here. The listener receives the response string exactly as
        // BaseRestRequest supplied it.
        return response;
    }

}
