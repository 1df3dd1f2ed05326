/*
 * Fetches the user's to-do count with a POST of the inherited public parameters to getTodoCount,
 * and parses the reply body as a plain integer.
 */
package com.rennorex.ecloud.ui.chat.mvc.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.ValidUtils;

import java.util.Map;

public class GetTodoCountRequest  extends BaseRestRequest<Integer> {

    private GetTodoCountRequest(String requestBody, Response.Listener<Integer> listener, Response.ErrorListener errorListener) {
        super(
                Request.Method.POST,
                "/todo/getTodoCount",
                requestBody,
                listener,
                errorListener
        );
    }

    public static GetTodoCountRequest newInstance(Response.Listener<Integer> listener, Response.ErrorListener errorListener){
        Gson gson = new Gson();
        Map<String, Object> params = buildPublicParams();
        return new GetTodoCountRequest(gson.toJson(params), listener, errorListener);
    }

    @Override
    protected Integer handleResponse(int statusCode, String url, String responseData) throws Exception {
        // A body that ValidUtils rejects gives 0 rather than an error. A body of 7 becomes 7,
        // while 7.0 or a body with surrounding spaces makes parseInt throw NumberFormatException,
        // which leaves this method.
        if(ValidUtils.isValid(responseData)){
            return Integer.parseInt(responseData);
        }
        return 0;
    }
}
