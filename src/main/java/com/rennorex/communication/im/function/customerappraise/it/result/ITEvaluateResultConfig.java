/*
 * Parses a customer-appraisal result message by taking the string under its "show" key and handing
 * that string to Gson, which maps it onto ITEvaluateShowResultModel. Input that is empty or not
 * wrapped in braces yields null without any parsing.
 */
package com.rennorex.communication.im.function.customerappraise.it.result;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennorex.communication.im.function.FunctionConfig;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 * IT 评价结果
 */

@NBSInstrumented
public class ITEvaluateResultConfig {
    public interface Json extends FunctionConfig.Json {
        /**
         * This title key differs from the appraisal request's "customer_appraise", which keeps the
         * two message kinds apart.
         */
        String TITLE = "customer_appraise_result";
    }

    public static ITEvaluateShowResultModel fromJson(String js) {

        if (TextUtils.isEmpty(js) || !js.startsWith("{") || !js.endsWith("}")) {
            return null;
        }

        try {
            Gson gson = new Gson();
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(js);
            // Despite its name, title holds the raw text of the "show" value, not a title field.
            String title = jsonObject.optString("show");
            // Gson maps only this inner string, so the outer object's other fields are not read
            // here.
            return NBSGsonInstrumentation.fromJson(gson, title, ITEvaluateShowResultModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
