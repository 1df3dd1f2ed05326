/*
 * Fetches a user's EHR label list. The factory merges the user code into the shared public
 * parameters, serializes them to JSON and posts them, and handleResponse maps the reply body
 * straight onto an EHRLabel.
 */
package com.rennorex.ecloud.ui.organization.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.ecloud.ui.organization.bean.EHRLabel;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.JsonUtils;

import java.util.Map;

/**
 * ehr标签列表请求
 */

public class EHRLabelRequest extends BaseRestRequest<EHRLabel> {
    public static EHRLabelRequest newInstance(String userCode, Response.Listener<EHRLabel> listener,
                                              Response.ErrorListener errListener) {
        Map<String, Object> requestBody = buildPublicParams();
        // The key is all lower case here, unlike the userCode key ContactInfoRequest sends, so the
        // two are not interchangeable.
        requestBody.put("usercode", userCode);
        return new EHRLabelRequest(Request.Method.POST, "/user/EhrLabel",
                new Gson().toJson(requestBody), listener, errListener);
    }

    private EHRLabelRequest(int method, String url, String requestBody,
                            Response.Listener<EHRLabel> listener,
                            Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected EHRLabel handleResponse(int statusCode, String jsonRaw, String json) throws Exception {
        return JsonUtils.jsonToObject(json, EHRLabel.class);
    }
}
