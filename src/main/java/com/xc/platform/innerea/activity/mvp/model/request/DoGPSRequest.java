/*
 * Submits one punch. newInstance builds a POST body holding the login name, the lower-cased device
 * id, the fixed device type "android", the place id, the address text, the coordinates and the
 * punch type. The reply is mapped onto Result without any check of ResponseCode. Acceptance or
 * rejection therefore has to be read from the Result fields by whoever subscribes through
 * AttendanceModel.
 */
package com.xc.platform.innerea.activity.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.base.BaseApplication;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.SystemUtils;
import com.rennorex.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.xc.platform.innerea.bean.Result;
import com.xc.platform.innerea.net.volley.BaseAttendanceRequest;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class DoGPSRequest extends BaseAttendanceRequest<Result> {
    public static DoGPSRequest newInstance(
            int placeId,
            String location,
            String longitude,
            String latitude,
            int status,
            Response.Listener<Result> listener,
            Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginName", BaseApplication.getApplication().getLoginInfo().getLoginName());
        // toLowerCase is called directly on the device id, so getDeviceId must return a non-null
        // string here.
        map.put("Device", SystemUtils.getDeviceId(BaseApplication.getApplication()).toLowerCase());
        map.put("DeviceType", "android");
        map.put("PlaceId", placeId);
        map.put("punchAddress", location);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        // The status value passed to AttendanceModel.requestDoGps arrives here as punchType.
        map.put("punchType", status);
        return new DoGPSRequest(
                Request.Method.POST,
                "/eoop-api/r/sys/punchcardV2",
                NBSGsonInstrumentation.toJson(new Gson(), map),
                listener,
                errorListener);
    }

    private DoGPSRequest(int method, String requestURL, String requestBody,
                         Response.Listener<Result> listener,
                         Response.ErrorListener errorListener) {
        super(method, requestURL, requestBody, listener, errorListener);
    }

    @Override
    protected Result handleResponse(String response) throws Exception {
        // Unlike CurrentLogsRequest, validity is tested on the raw response string before parsing.
        // A string that fails the test gives an empty Result.
        return ValidUtils.isValid(response) ? JsonUtils.jsonToObject(response, Result.class) : new Result();
    }
}
