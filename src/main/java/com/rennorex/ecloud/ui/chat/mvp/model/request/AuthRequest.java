/*
 * Builds the merged-forward authorization request. It signs the logged-in user's id and user code
 * with MD5 and sends uid and sign as a JSON body. On response, parseResponse reads the "secret"
 * and "token" fields, stores them on the application object, and then returns the whole raw
 * response unchanged. Callers therefore get the full JSON, while other code reads the stored
 * secret and token.
 */
package com.rennorex.ecloud.ui.chat.mvp.model.request;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.base.BaseApplication;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.utils.Md5;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.config.GlobalConstant;
import com.rennorex.net.volley.IMNewBaseRequest;
import com.rennorex.utils.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

/**
 * 合并转发鉴权，获取 secret 与 token
 */
@NBSInstrumented
public class AuthRequest extends IMNewBaseRequest<String> {

    public static AuthRequest newInstance(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        int uid = ECloudApp.i().getLoginInfo().getUserid();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", uid);
        // The sign is the lowercased MD5 of the uid, the user code and a fixed constant joined
        // with no separator. For example, uid 42 and user code "u1" hash "42u1" followed by the
        // constant.
        String sign = Md5.md5(uid + ECloudApp.i().getLoginInfo().getUsercode() +
                GlobalConstant.IM.MERGE_FORWARD_TOKEN).toLowerCase();
        map.put("sign", sign);
        return new AuthRequest(NBSGsonInstrumentation.toJson(new Gson(), map), listener, errorListener);
    }

    private AuthRequest(String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(requestBody, listener, errorListener);
    }

    @Override
    protected String parseResponse(String response) throws Exception {
        // When the response fails the validity check, neither setter runs and the previously
        // stored secret and token stay as they were.
        if (ValidUtils.isValid(response)) {
            BaseApplication.getApplication().setMergeMsgSecret(JsonUtils.jsonToString(response, "secret"));
            BaseApplication.getApplication().setMergeMsgToken(JsonUtils.jsonToString(response, "token"));
        }
        return response;
    }

    @Override
    protected String getAction() {
        // The action and message names are the only parts that tell this request apart from the
        // others built on the same base class.
        return "usrAuthReq";
    }

    @Override
    protected String getMsg() {
        return "UsrAuthReq";
    }
}
