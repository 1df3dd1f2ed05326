/*
 * Loads quick-reply data with a POST of the inherited public parameters to quickreply/get, and
 * maps the reply body onto a QuickReply object for the listener.
 */
package com.rennorex.ecloud.ui.chat.mvc.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.ecloud.ui.chat.bean.QuickReply;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.JsonUtils;

import java.util.Map;

public class QuickReplyRequest extends BaseRestRequest<QuickReply> {

    private QuickReplyRequest(int method, String url, String requestBody, Response.Listener<QuickReply> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }

    public static QuickReplyRequest newInstance(Response.Listener<QuickReply> listener, Response.ErrorListener errorListener){
        Gson gson = new Gson();
        Map<String, Object> params = buildPublicParams();
        return new QuickReplyRequest(
                Request.Method.POST,
                "/quickreply/get",
                gson.toJson(params),
                listener,
                errorListener
        );
    }

    @Override
    protected QuickReply handleResponse(int statusCode, String url, String responseData) throws Exception {
        // The body goes straight to JsonUtils.jsonToObject without a ValidUtils check, so that
        // helper alone decides what an empty or malformed body produces.
        return JsonUtils.jsonToObject(responseData, QuickReply.class);
    }
}
