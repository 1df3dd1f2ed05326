/*
 * Posts a service request for a user and a robot to requestService with the public parameters plus
 * robotId. handleResponse stores any nickname found in the reply in shared preferences and passes
 * the requestBody argument on to the listener.
 */
package com.rennorex.ecloud.ui.chat.mvc.model.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.communication.ECloudApp;
import com.rennorex.ecloud.R;
import com.rennorex.net.volley.BaseCustomerServiceRequest;
import com.rennorex.utils.JsonUtils;

import java.util.Map;

public class ToArtificialServiceRequestBase extends BaseCustomerServiceRequest<String> {

    private ToArtificialServiceRequestBase(int method, String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public static ToArtificialServiceRequestBase newInstance(String userId, String robotId, Response.Listener<String> listener, Response.ErrorListener errorListener){
        Map<String, Object> params = buildPublicParams(userId);
        params.put("robotId", robotId);
        return new ToArtificialServiceRequestBase(
                Request.Method.POST,
                "/customer-service/requestService",
                new Gson().toJson(params),
                listener,
                errorListener
        );
    }

    @Override
    protected String handleResponse(int statusCode, String url, String requestBody, String responseData) throws Exception {
        // This is a plain substring test, so nickname appearing anywhere in the text, even inside
        // another value, triggers the JSON lookup. A reply without it leaves any nickname stored
        // earlier in place.
        if(responseData.contains("nickname")){
            // The preference file is named by the packagename string resource. apply updates
            // memory at once and writes to disk in the background, so a later read sees the value
            // without waiting.
            ECloudApp.i().getSharedPreferences(ECloudApp.i().getResources().getString(R.string.packagename), Context.MODE_PRIVATE).edit()
                    .putString("artificial_service_nickname", JsonUtils.jsonToString(responseData, "nickname"))
                    .apply();
        }
        // The listener gets the reply's data, the serving member's id. The nickname is only
        // available through the artificial_service_nickname preference.
        return requestBody;
    }

}
