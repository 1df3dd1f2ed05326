/*
 * Builds the POST that fetches the logged-in user's punch log and parses the reply into CardLogs.
 * newInstance puts the login name and an empty queryMonth into a map that Gson, through the NBS
 * instrumentation wrapper, turns into the JSON body. handleResponse reads two string maps from the
 * reply when ResponseCode is 1. For any other code it returns an empty CardLogs, matching what
 * AttendanceModel emits on a network error.
 */
package com.xc.platform.innerea.activity.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rennorex.base.BaseApplication;
import com.rennorex.utils.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.xc.platform.innerea.bean.CardLogs;
import com.xc.platform.innerea.net.volley.BaseAttendanceRequest;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class CardLogsRequest extends BaseAttendanceRequest<CardLogs> {
    public static CardLogsRequest newInstance(
            Response.Listener<CardLogs> listener,
            Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginName", BaseApplication.getApplication().getLoginInfo().getLoginName());
        map.put("queryMonth", "");
        return new CardLogsRequest(
                Request.Method.POST,
                "/eoop-api/r/sys/punchcardV2/GetPunshRecord",
                NBSGsonInstrumentation.toJson(new Gson(), map),
                listener,
                errorListener);
    }

    private CardLogsRequest(int method, String requestURL, String requestBody,
                            Response.Listener<CardLogs> listener, Response.ErrorListener errorListener) {
        super(method, requestURL, requestBody, listener, errorListener);
    }

    @Override
    protected CardLogs handleResponse(String response) throws Exception {
        // Only code 1 counts as success. A reply with code 0 yields an empty CardLogs rather than
        // an exception, so to the caller it looks the same as a failed request.
        if (1 == JsonUtils.jsonToInt(response, "ResponseCode")) {
            JsonObject jsonObject = JsonUtils.jsonToJsonObject(response);
            // punchNormalMap and punchOutNewMap become the first and second arguments of CardLogs,
            // in that order.
            Map<String, String> reasonNormalMap = JsonUtils.jsonToMap(jsonObject, "punchNormalMap");
            Map<String, String> reasonNewMap = JsonUtils.jsonToMap(jsonObject, "punchOutNewMap");
            return new CardLogs(reasonNormalMap, reasonNewMap);
        } else {
            return new CardLogs();
        }
    }
}
