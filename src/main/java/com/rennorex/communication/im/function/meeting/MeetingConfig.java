/*
 * Maps meeting-message JSON onto a ConferenceModel with Gson, and returns null for empty text,
 * text not wrapped in braces, or any parse failure.
 */
package com.rennorex.communication.im.function.meeting;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennorex.communication.im.function.FunctionConfig;
import com.rennorex.communication.im.function.meeting.model.ConferenceModel;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MeetingConfig {


    /**
     * It declares no keys of its own and only reuses FunctionConfig.Json.
     */
    public interface Json extends FunctionConfig.Json {
    }

    public static ConferenceModel fromJson(String js) {

        if (TextUtils.isEmpty(js) || !js.startsWith("{") || !js.endsWith("}")) {
            return null;
        }

        ConferenceModel model = null;

        // Every exception is printed and swallowed, so model stays null on failure.
        try {
            Gson gson = new Gson();
            model = NBSGsonInstrumentation.fromJson(gson, js, ConferenceModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return model;
    }
}
