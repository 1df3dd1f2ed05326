/*
 * Sends a switch request for the logged-in user and a robot as a GET with both ids in the query
 * string. parseResponse logs the reply, then gives the listener an empty string when the code is
 * 200, or throws NetException otherwise.
 */
package com.rennorex.ecloud.ui.chat.mvc.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.rennorex.communication.ECloudApp;
import com.rennorex.net.NetException;
import com.rennorex.net.volley.base.BaseJsonRequest;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.LogU;

public class SwitchServiceRequest extends BaseJsonRequest<String>{

    private SwitchServiceRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, "", listener, errorListener);
        LogU.e(String.format("请求ID:%s\nURL:%s", getRequestId(), url));
    }

    public static SwitchServiceRequest newInstance(String baseUrl,String robotId, Response.Listener<String> listener, Response.ErrorListener errorListener){
       // With baseUrl B, user u1 and robot r2 the URL is B?userId=u1&robotId=r2. Values are
       // appended as given, so they must already be URL-safe, and baseUrl must not already hold a
       // query string.
       String url = baseUrl + "?userId="+ECloudApp.i().getLoginInfo().getUserid()+"&robotId="+robotId;
        return new SwitchServiceRequest(
                Request.Method.GET,
                url,
                listener,
                errorListener
        );
    }

    @Override
    protected String parseResponse(String response) throws Exception {
        LogU.e(String.format("详情ID:%s\nResponseData:%s", getRequestId(), response));
        int code = JsonUtils.jsonToInt(response, "code");
        // The error text is read from the message field, not from msg as the evaluation request
        // does.
        String msg = JsonUtils.jsonToString(response, "message");
        if(code == 200){
            return "";
        }else {
            throw new NetException(msg);
        }
    }

}
