/*
 * Parses a card message's JSON into CallCardModel with Gson. FunctionConfig sends messages here
 * when their type equals CALL_CARD, and the Json keys list the fields such a message carries.
 */
package com.rennorex.communication.im.function.callcard;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.rennorex.communication.im.function.FunctionConfig;

public class CallCardConfig {

    public interface Json extends FunctionConfig.Json{
        String CALL_CARD = "callcard";

        String NAME = "name";
        String LOGO = "logo";
        String URL = "url";
        String JOB = "job";
        String EID = "eid";
    }

    public static CallCardModel fromJson(String msgJson) {

        CallCardModel callCardConfig = null;
        if (!TextUtils.isEmpty(msgJson) && msgJson.startsWith("{") && msgJson.endsWith("}")) {
            try {
                Gson gson = new Gson();
                callCardConfig = gson.fromJson(msgJson, CallCardModel.class);
            } catch (Exception e) {
                // Unlike NoticeConfig, errors are logged with only their message, and null is
                // returned.
                Log.e("CallCardConfig", "fromJson: "+e.getMessage());
            }
        }
        return callCardConfig;

    }
}
