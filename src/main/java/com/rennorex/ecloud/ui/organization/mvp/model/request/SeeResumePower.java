/*
 * Checks whether the current session may view a given user's resume. The viewed user code is added
 * to the public parameters, and the reply's hasPower field becomes a Boolean.
 */
package com.rennorex.ecloud.ui.organization.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.JsonUtils;

import java.util.Map;

/**
 * Description:查询是否有查看简历的权限
 */
public class SeeResumePower extends BaseRestRequest<Boolean> {

    public static SeeResumePower newInstance(String userCode, Response.Listener<Boolean> listener,
                                             Response.ErrorListener errListener) {
        Map<String, Object> requestBody = buildPublicParams();
        requestBody.put("userCodeViewed", userCode);
        return new SeeResumePower(Request.Method.POST, "/resume/resumePowerNew",
                new Gson().toJson(requestBody), listener, errListener);
    }

    private SeeResumePower(int method, String url, String requestBody,
                           Response.Listener<Boolean> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    @Override
    protected Boolean handleResponse(int statusCode, String jsonRaw, String json) throws Exception {
        // Only exactly 1 counts as permission; 0, 2 or any other value gives false.
        return JsonUtils.jsonToInt(json, "hasPower") == 1;//是否有权限 1-有
    }
}
