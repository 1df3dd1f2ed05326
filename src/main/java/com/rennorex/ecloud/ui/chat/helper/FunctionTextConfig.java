/*
 * Turns a chat string that looks like a JSON object into a FunctionText, after changing "&nbsp;"
 * to spaces and removing "<br>". It returns null for invalid or non-object text, or when Gson
 * fails.
 */
package com.rennorex.ecloud.ui.chat.helper;

import com.google.gson.Gson;
import com.rennorex.ecloud.ui.chat.bean.FunctionText;
import com.rennorex.utils.ValidUtils;

public class FunctionTextConfig {

    public static FunctionText fromJson(String json) {
        if (!ValidUtils.isValid(json)) {
            return null;
        }
        if (json.startsWith("{") && json.endsWith("}")) {
            String format = json.replaceAll("&nbsp;", " ").replaceAll("<br>", "");
            try {
                Gson gson = new Gson();
                return gson.fromJson(format, FunctionText.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
