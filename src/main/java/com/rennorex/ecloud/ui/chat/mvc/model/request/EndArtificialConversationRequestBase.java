/*
 * Releases a customer-service session. newInstance sends the user's public parameters plus robotId
 * and memberId as a JSON POST to releaseService, and handleResponse hands the base class's
 * requestBody argument to the listener unchanged.
 */
package com.rennorex.ecloud.ui.chat.mvc.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.volley.BaseCustomerServiceRequest;

import java.util.Map;

public class EndArtificialConversationRequestBase extends BaseCustomerServiceRequest<String> {

    private EndArtificialConversationRequestBase(int method, String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    /**
     * userId selects the public parameters built by the base class, and robotId and memberId are
     * put on top of them, so a public parameter with either name would be overwritten; none of the
     * ids is checked for null or empty.
     */
    public static EndArtificialConversationRequestBase newInstance(String userId, String robotId, String memberId,
                                                                   Response.Listener<String> listener, Response.ErrorListener errorListener){
        Map<String, Object> params = buildPublicParams(userId);
        params.put("robotId", robotId);
        params.put("memberId", memberId);
        return new EndArtificialConversationRequestBase(
                Request.Method.POST,
                "/customer-service/releaseService",
                new Gson().toJson(params),
                listener,
                errorListener
        );
    }

    @Override
    protected String handleResponse(int statusCode, String url, String requestBody, String responseData) throws Exception {
        // responseData is not read. The listener receives the reply's data.
        return requestBody;
    }

}
