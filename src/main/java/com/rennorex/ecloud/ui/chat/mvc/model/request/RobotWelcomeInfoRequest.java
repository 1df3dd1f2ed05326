/*
 * Fetches a robot's welcome information. newInstance posts the user's public parameters plus
 * robotId to queryVirtualgroupWelcomeInfo, and handleResponse maps the reply body onto a
 * WelcomeInfo.
 */
package com.rennorex.ecloud.ui.chat.mvc.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.ecloud.ui.chat.bean.WelcomeInfo;
import com.rennorex.net.volley.BaseCustomerServiceRequest;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;

import java.util.Map;

public class RobotWelcomeInfoRequest extends BaseCustomerServiceRequest<WelcomeInfo> {

    private RobotWelcomeInfoRequest(int method, String url, String requestBody, Response.Listener<WelcomeInfo> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public static RobotWelcomeInfoRequest newInstance(String userId, String robotId, Response.Listener<WelcomeInfo> listener, Response.ErrorListener errorListener){
        Map<String, Object> params = buildPublicParams(userId);
        params.put("robotId", robotId);
        return new RobotWelcomeInfoRequest(
                Request.Method.POST,
                "/virtualgroup/queryVirtualgroupWelcomeInfo",
                new Gson().toJson(params),
                listener,
                errorListener
        );
    }

    @Override
    protected WelcomeInfo handleResponse(int statusCode, String url, String requestBody, String responseData) throws Exception {
        // A body that ValidUtils rejects yields a freshly constructed WelcomeInfo with default
        // fields instead of null. A body that passes goes to JsonUtils.jsonToObject, and any
        // exception it throws leaves this method.
        if(ValidUtils.isValid(responseData)){
            return JsonUtils.jsonToObject(responseData, WelcomeInfo.class);
        }
        return new WelcomeInfo();
    }

}
