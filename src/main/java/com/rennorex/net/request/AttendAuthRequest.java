/*
 * Builds a POST request that asks for the logged-in user's attendance type and maps the returned
 * data string to an AttendanceType. The body is a JSON object holding only "userCode", set to the
 * current login name. Callers must go through newInstance because the constructor is private, and
 * handleResponse parses whatever data string it is given.
 */
package com.rennorex.net.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.base.BaseApplication;
import com.rennorex.bean.AttendanceType;
import com.rennorex.net.volley.BaseNewAttendanceRequest;
import com.rennorex.utils.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 查询用户的考勤类型
 *
 */
@NBSInstrumented
public class AttendAuthRequest extends BaseNewAttendanceRequest<AttendanceType> {

    /**
     * The login info must be available when this runs, because its login name is read at once to
     * fill "userCode".
     */
    public static AttendAuthRequest newInstance(Response.Listener<AttendanceType> listener, Response.ErrorListener errorListener) {
        Map<String, Object> params = new HashMap<>();
        params.put("userCode", BaseApplication.getApplication().getLoginInfo().getLoginName());
        String tostr;
        Gson localGson = new Gson();
        // A freshly created Gson is never null, so the instanceof test always holds and the map is
        // serialized through NBSGsonInstrumentation.toJson.
        tostr = !(localGson instanceof Gson) ? localGson.toJson(params) : NBSGsonInstrumentation.toJson(localGson, params);
        return new AttendAuthRequest(Request.Method.POST, "/eoop-api/identify/queryAttendanceType", tostr, listener, errorListener);
    }

    private AttendAuthRequest(int method, String url, String tostr, Response.Listener<AttendanceType> listener, Response.ErrorListener errorListener) {
        super(method, url, tostr, listener, errorListener);
    }

    @Override
    protected AttendanceType handleResponse(int code, String message, String data) throws Exception {
        return JsonUtils.jsonToObject(data, AttendanceType.class);
    }
}
