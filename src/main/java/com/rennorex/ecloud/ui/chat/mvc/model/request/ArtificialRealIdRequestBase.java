/*
 * Asks the customer-service getMemberId endpoint about a user and a robot. newInstance builds the
 * inherited public parameters for the user, adds robotId and sends them as a JSON POST; the
 * listener then receives whatever string the base class passes in as requestBody.
 */
package com.rennorex.ecloud.ui.chat.mvc.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.volley.BaseCustomerServiceRequest;

import java.util.Map;

public class ArtificialRealIdRequestBase extends BaseCustomerServiceRequest<String> {

    private ArtificialRealIdRequestBase(int method, String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public static ArtificialRealIdRequestBase newInstance(String userId, String robotId, Response.Listener<String> listener, Response.ErrorListener errorListener){
        Map<String, Object> params = buildPublicParams(userId);
        params.put("robotId", robotId);
        return new ArtificialRealIdRequestBase(
                Request.Method.POST,
                "/customer-service/getMemberId",
                new Gson().toJson(params),
                listener,
                errorListener
        );
    }

    @Override
    protected String handleResponse(int statusCode, String url, String requestBody, String responseData) throws Exception {
        // statusCode and responseData are not read; the requestBody argument is returned
        // unchanged.
        return requestBody;//客服对象的真实userid
    }

}
