/*
 * Checks and converts mail-message JSON into a MailModel with Gson. toModel calls valid first and
 * returns null when the text fails that check.
 */
package com.rennorex.communication.im.function.mail;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MailConfig {

    /**
     * The text must be wrapped in braces and contain the quoted keys "mailTime" and "title". This
     * is a substring match, not a parse.
     */
    public static boolean valid(String js) {
        return !TextUtils.isEmpty(js)
                && js.startsWith("{")
                && js.endsWith("}")
                && js.contains("\"mailTime\"")
                && js.contains("\"title\"");
    }

    /**
     * No exception is caught here, so text that passes valid but is malformed JSON lets Gson's
     * exception reach the caller.
     */
    public static MailModel toModel(String js) {

        if (!valid(js)) {
            return null;
        }

        MailModel model;

        Gson gson = new Gson();
        model = NBSGsonInstrumentation.fromJson(gson, js, MailModel.class);

        return model;
    }

}
