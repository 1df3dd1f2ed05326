/*
 * Cleans two HTML fragments out of a share card message, parses it into a ShareCardModel, and
 * names the JSON key for that message type.
 */
package com.rennorex.communication.im.function.sharecard;

import com.google.gson.Gson;
import com.rennorex.communication.im.function.FunctionConfig;
import com.rennorex.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ShareCardConfig {

    public interface Json extends FunctionConfig.Json {
        String WX_LINK_MSG = "wxlinkmsg";
    }

    /**
     * Returns null when ValidUtils rejects the text, when it lacks enclosing braces, or when Gson
     * throws.
     */
    public static ShareCardModel fromJson(String message) {
        if (!ValidUtils.isValid(message)) {
            return null;
        }
        ShareCardModel shareCardModel = null;
        if (message.startsWith("{") &&
                message.endsWith("}")) {
            //替换特殊字符
            message = message.replaceAll("&nbsp;", " ");
            // E.g. {"k":"a&nbsp;b<br>"} becomes {"k":"a b"}; neither pattern has regex
            // metacharacters, so replaceAll matches both literally.
            message = message.replaceAll("<br>","");
            try {
                Gson gson = new Gson();
                shareCardModel = NBSGsonInstrumentation.fromJson(gson, message, ShareCardModel.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return shareCardModel;
    }
}
