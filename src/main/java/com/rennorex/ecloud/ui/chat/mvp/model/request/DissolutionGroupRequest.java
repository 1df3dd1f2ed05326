/*
 * Builds a request that dissolves a group. It sends the logged-in user's uid and usercode together
 * with the given group id as a JSON body. The response string is handed to the listener unparsed,
 * so callers must read it themselves to learn whether the dissolve succeeded.
 */
package com.rennorex.ecloud.ui.chat.mvp.model.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.communication.ECloudApp;
import com.rennorex.net.volley.IMNewBaseRequest;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

@NBSInstrumented
public class DissolutionGroupRequest extends IMNewBaseRequest<String> {


    public static DissolutionGroupRequest newInstance(String groupId, Response.Listener<String> listener,
                                                      Response.ErrorListener errorListener) {
        Map<String, Object> map = new HashMap<>();
        // The uid and usercode are read from the current login info when the request is built. A
        // request built before the user changes still carries the earlier identity.
        map.put("uid", ECloudApp.i().getLoginInfo().getUserid());
        map.put("usercode", ECloudApp.i().getLoginInfo().getUsercode());
        map.put("groupid", groupId);
        return new DissolutionGroupRequest(NBSGsonInstrumentation.toJson(new Gson(), map), listener, errorListener);
    }

    private DissolutionGroupRequest(String requestBody, Response.Listener<String> listener,
                                    Response.ErrorListener errorListener) {
        super(requestBody, listener, errorListener);
    }

    @Override
    protected String getAction() {
        // The action name is lowerCamel and getMsg returns the same name capitalised, following
        // the pattern of the other requests.
        return "groupDissolveReq";
    }

    @Override
    protected String getMsg() {
        return "GroupDissolveReq";
    }

    @Override
    protected String parseResponse(String response) throws Exception {
        return response;
    }

}
