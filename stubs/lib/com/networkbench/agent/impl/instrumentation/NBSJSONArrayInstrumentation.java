// Stand-in for the networkbench APM agent (not served): the app only calls these members;
// the wrappers parse and print as JSONArray does.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

public class NBSJSONArrayInstrumentation {
    public static JSONArray init(String json) throws JSONException {
        return new JSONArray(json);
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
