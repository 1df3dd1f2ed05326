/*
 * Submits a customer-service evaluation. newInstance looks up the virtual group for the robot and
 * builds the public parameters for that group id instead of a user id. It then adds robotId, the
 * int memberId, the nested ITEvaluateRequestModel and the logged-in user's id as toUserId, and
 * posts the JSON to commitCustomerAppraise. handleResponse returns the requestBody argument
 * unchanged.
 */
package com.rennorex.ecloud.ui.chat.mvc.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.store.VirtualGroupDAO;
import com.rennorex.ecloud.ui.chat.mvc.model.ITEvaluateRequestModel;
import com.rennorex.net.volley.BaseCustomerServiceRequest;

import java.util.Map;

public class ITEvaluateRequest extends BaseCustomerServiceRequest<String> {

    private ITEvaluateRequest(int method, String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public static ITEvaluateRequest newInstance(int memberId, String robotId, ITEvaluateRequestModel requestModel,
                                                              Response.Listener<String> listener, Response.ErrorListener errorListener){
        // The lookup has to run before buildPublicParams, because its result is the id those
        // parameters are built for.
        String virtualgroupId = VirtualGroupDAO.getInstance().getVirtualGroupIdByUserId(robotId);
        Map<String, Object> params = buildPublicParams(virtualgroupId);
        params.put("robotId", robotId);
        params.put("memberId", memberId);
        params.put("customerAppraise", requestModel);
        // Login info must be present when this is called, because getUserid is called on it
        // directly.
        params.put("toUserId", ECloudApp.i().getLoginInfo().getUserid());
        return new ITEvaluateRequest(
                Request.Method.POST,
                "/customer-service/commitCustomerAppraise",
                new Gson().toJson(params),
                listener,
                errorListener
        );
    }

    @Override
    protected String handleResponse(int statusCode, String url, String requestBody, String responseData) throws Exception {
        return requestBody;
    }

}
