package com.rennorex.ecloud.ui.todo.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.volley.BaseRestRequest;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

@NBSInstrumented
public class AddTodoRequest extends BaseRestRequest<String> {

    public static AddTodoRequest newInstance(String title,
                                             String dueTime,
                                             Response.Listener<String> listener,
                                             Response.ErrorListener errorListener) {
        Map<String, Object> map = buildPublicParams();
        map.put("title", title);
        map.put("dueTime", dueTime);
        Gson gson = new Gson();
        String json;
        if (gson instanceof Gson) {
            json = NBSGsonInstrumentation.toJson(gson, map);
        } else {
            json = gson.toJson(map);
        }
        return new AddTodoRequest(json, listener, errorListener);
    }

    private AddTodoRequest(String paramString,
                                  Response.Listener<String> listener,
                                  Response.ErrorListener errorListener) {
        super(Request.Method.POST, "/todo/addTodo", paramString, listener, errorListener);
    }

    @Override
    protected String handleResponse(int code, String message, String data) throws Exception {
        // code and message are not used, and whatever the base class passes as data reaches the
        // listener as it is.
        return data;
    }
}
