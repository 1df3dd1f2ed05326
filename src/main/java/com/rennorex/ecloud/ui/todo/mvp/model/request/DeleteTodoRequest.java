package com.rennorex.ecloud.ui.todo.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.volley.BaseRestRequest;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

@NBSInstrumented
public class DeleteTodoRequest extends BaseRestRequest<String> {

    public static DeleteTodoRequest newInstance(Long id,
                                                Response.Listener<String> listener,
                                                Response.ErrorListener errorListener) {
        Map<String, Object> map = buildPublicParams();
        // The Long is stored in boxed form, so Gson writes it as a JSON number; for example, an id
        // of 42 becomes "id":42 in the body.
        map.put("id", id);
        Gson gson = new Gson();
        String json;
        if (gson instanceof Gson) {
            json = NBSGsonInstrumentation.toJson(gson, map);
        } else {
            json = gson.toJson(map);
        }
        return new DeleteTodoRequest(json, listener, errorListener);
    }

    private DeleteTodoRequest(String paramString,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(Request.Method.POST, "/todo/deleteTodo", paramString, listener, errorListener);
    }

    @Override
    protected String handleResponse(int code, String message, String data) throws Exception {
        return data;
    }
}
