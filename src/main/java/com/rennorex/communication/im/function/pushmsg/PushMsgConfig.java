/*
 * Parses a push message from JSON into a PushMsgModel and lists the JSON key names it uses.
 */
package com.rennorex.communication.im.function.pushmsg;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennorex.communication.im.function.FunctionConfig;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PushMsgConfig {

    public interface Json extends FunctionConfig.Json {
        String MSG_TYPE = "msgtype";
        String TITLE = "title";
        String URL = "url";
        String CONTENT = "content";
    }

    /**
     * Returns null for null or empty text, for text not starting with { and ending with }, e.g. a
     * JSON array, and when Gson throws, after printing the stack trace.
     */
    public static PushMsgModel fromJson(String json) {
        PushMsgModel shareCardModel = null;
        if (TextUtils.isEmpty(json) || (!json.startsWith("{") ||
                !json.endsWith("}"))) {
            return null;
        }

        try {
            Gson gson = new Gson();
            shareCardModel = NBSGsonInstrumentation.fromJson(gson, json, PushMsgModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareCardModel;
    }
}
