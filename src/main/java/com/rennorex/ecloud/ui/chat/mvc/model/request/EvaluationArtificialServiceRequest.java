/*
 * Posts a rating of the service to the evaluation server with its own JSON body of user_id,
 * feeling and the current time, without the shared public parameters. parseResponse turns the
 * reply's code into success or failure, and on success the listener receives an empty string, so
 * nothing from the reply body is passed on.
 */
package com.rennorex.ecloud.ui.chat.mvc.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.config.GlobalConstant;
import com.rennorex.net.NetException;
import com.rennorex.net.volley.base.BaseJsonRequest;
import com.rennorex.utils.DateUtils;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.LogU;

import java.util.HashMap;
import java.util.Map;

public class EvaluationArtificialServiceRequest extends BaseJsonRequest<String>{

    private EvaluationArtificialServiceRequest(int method, String url, String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        LogU.e("url:" + url + " requestBody" + requestBody);
    }

    public static EvaluationArtificialServiceRequest newInstance(String user_id, String feeling, Response.Listener<String> listener, Response.ErrorListener errorListener){
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("feeling", feeling);
        params.put("time", DateUtils.getCurDateStr("yyyy-MM-dd HH:mm:ss"));
        return new EvaluationArtificialServiceRequest(
                Request.Method.POST,
                GlobalConstant.Net.EVALUATION_BASE + "feeling",
                new Gson().toJson(params),
                listener,
                errorListener
        );
    }

    @Override
    protected String parseResponse(String response) throws Exception {
        int code = JsonUtils.jsonToInt(response, "code");
        String msg = JsonUtils.jsonToString(response, "msg");
        // Only code 200 counts as success; every other value throws NetException, whose message is
        // the reply's msg field.
        if(code == 200){
            return "";
        }else {
            throw new NetException(msg);
        }
    }

}
