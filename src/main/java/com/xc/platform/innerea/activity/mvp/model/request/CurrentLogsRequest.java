/*
 * Requests the logged-in user's current punch record with a POST whose JSON body holds only the
 * login name, then maps the whole reply onto Result. If ValidUtils rejects the parsed object, an
 * empty Result is delivered in its place.
 */
package com.xc.platform.innerea.activity.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.base.BaseApplication;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.xc.platform.innerea.bean.Result;
import com.xc.platform.innerea.net.volley.BaseAttendanceRequest;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class CurrentLogsRequest extends BaseAttendanceRequest<Result> {
    public static CurrentLogsRequest newInstance(
            Response.Listener<Result> listener,
            Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginName", BaseApplication.getApplication().getLoginInfo().getLoginName());
        return new CurrentLogsRequest(
                Request.Method.POST,
                "/eoop-api/r/sys/punchcardV2/queryUserCurrRecord",
                NBSGsonInstrumentation.toJson(new Gson(), map),
                listener,
                errorListener);
    }

    private CurrentLogsRequest(int method, String requestURL, String requestBody,
                               Response.Listener<Result> listener,
                               Response.ErrorListener errorListener) {
        super(method, requestURL, requestBody, listener, errorListener);
    }

    @Override
    protected Result handleResponse(String response) throws Exception {
        // Unlike CardLogsRequest and GPSPointRequest, ResponseCode is not checked here. Whatever
        // fields parse are passed on, and success must be judged from the Result itself.
        Result result = JsonUtils.jsonToObject(response, Result.class);
        // The validity test is made on the parsed object; a rejected parse becomes new Result()
        // rather than an error.
        return ValidUtils.isValid(result) ? result : new Result();
    }
}
