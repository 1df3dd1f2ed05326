/*
 * Builds the face-identification POST request and parses its reply. newInstance puts the logged-in
 * user's name, the face data bytes, the face image bytes and the type into a map, and Gson turns
 * the map into a JSON body. The private constructor sends that body to the face identify endpoint.
 * For type 1, an attendance record is stamped with device details and embedded in the body.
 */
package com.dalnetra.auth.ui.mvp.model.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.base.BaseApplication;
import com.rennorex.bean.AttendanceInfo;
import com.rennorex.net.volley.BaseNewAttendanceRequest;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.SystemUtils;
import com.rennorex.utils.ValidUtils;
import com.dalnetra.auth.ui.bean.FaceAuthResult;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：人脸认证接口
 */

public class FaceAuthRequest extends BaseNewAttendanceRequest<FaceAuthResult> {
    public static FaceAuthRequest newInstance(
            int type,
            byte[] faceData,
            byte[] faceImg,
            AttendanceInfo attendanceInfo,
            Response.Listener<FaceAuthResult> listener,
            Response.ErrorListener errorListener
    ) {
        Map<String, Object> params = new HashMap<>();
        params.put("userCode", BaseApplication.getApplication().getLoginInfo().getLoginName());
        // Gson writes byte arrays as JSON arrays of numbers, not as Base64 text.
        params.put("faceData", faceData);
        params.put("faceImg", faceImg);
        params.put("type", type);//1、签到
        // Only type 1 reads attendanceInfo, so it must be non-null then and may be null otherwise;
        // the caller's object is changed in place.
        if (1 == type) {
            attendanceInfo.setDevice(SystemUtils.getDeviceId(BaseApplication.getApplication()).toLowerCase());
            attendanceInfo.setDeviceType("android");
            params.put("punchVO", attendanceInfo);
        }
        return new FaceAuthRequest(new Gson().toJson(params), listener, errorListener);
    }

    private FaceAuthRequest(
            String params,
            Response.Listener<FaceAuthResult> listener,
            Response.ErrorListener errorListener
    ) {
        super(
                Method.POST,
                "/eoop-api/identify/faceIdentify",
                params,
                listener,
                errorListener
        );
    }

    @Override
    protected FaceAuthResult handleResponse(int statusCode, String headers, String res) throws Exception {
        // A reply that fails the check yields an empty FaceAuthResult rather than null.
        if (ValidUtils.isValid(res)) {
            return JsonUtils.jsonToObject(res, FaceAuthResult.class);
        } else {
            return new FaceAuthResult();
        }
    }
}
