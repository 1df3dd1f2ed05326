/*
 * Turns a customer-appraisal message from JSON text into an ITEvaluateModel, or returns null.
 * fromJson reads the top-level type fields, then parses the nested "show" object and, inside that,
 * the nested "tab" object, building one show model that holds a title, a service number, a member
 * id and a list of tabs.
 */
package com.rennorex.communication.im.function.customerappraise.it;

import android.text.TextUtils;

import com.rennorex.communication.im.function.FunctionConfig;
import com.rennorex.communication.im.function.customerappraise.model.ITEvaluateModel;
import com.rennorex.communication.im.function.customerappraise.model.ITEvaluateShowModel;
import com.rennorex.communication.im.function.customerappraise.model.ITEvaluateTab;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * IT 评价
 */

@NBSInstrumented
public class ITEvaluateConfig {

    /**
     * Adds the message title key to the shared FunctionConfig.Json keys.
     */
    public interface Json extends FunctionConfig.Json {
        String TITLE = "customer_appraise";
    }

    public static ITEvaluateModel fromJson(String js) {

        // This is a cheap textual check; text that starts with "{" and ends with "}" but is not
        // valid JSON still reaches the parser and ends in the catch below.
        if (TextUtils.isEmpty(js) || !js.startsWith("{") || !js.endsWith("}")) {
            return null;
        }

        try {
            ITEvaluateModel model = new ITEvaluateModel();
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(js);

            model.setType(jsonObject.optString("type"));
            model.setMsg_type(jsonObject.optString("msg_type"));

            // "show" and "tab" are each read as a string and parsed again as their own object, so
            // any parse failure at either level returns null for the whole model.
            JSONObject showObject = NBSJSONObjectInstrumentation.init(jsonObject.optString("show"));
            ITEvaluateShowModel showModel = new ITEvaluateShowModel();
            showModel.setServiceNum(showObject.optString("serviceNum"));

            JSONObject tab = NBSJSONObjectInstrumentation.init(showObject.optString("tab"));
            String tab1 = tab.optString("1");
            String tab2 = tab.optString("2");
            String tab3 = tab.optString("3");
            // The list always holds exactly three tabs, with ids 1 to 3. A missing key gives an
            // empty-string label from optString rather than dropping the tab.
            List<ITEvaluateTab> tabs = new ArrayList<>();
            tabs.add(new ITEvaluateTab(1, tab1));
            tabs.add(new ITEvaluateTab(2, tab2));
            tabs.add(new ITEvaluateTab(3, tab3));
            showModel.setTab(tabs);

            showModel.setTitle(showObject.optString("title"));
            // A missing or non-numeric memberId becomes 0 through optInt.
            showModel.setMemberId(showObject.optInt("memberId"));
            model.setShow(showModel);
            return model;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
