package com.rennorex.ecloud.ui.todo.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.ecloud.ui.todo.bean.TodoItem;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class TodoListRequest extends BaseRestRequest<List<TodoItem>> {

    public static TodoListRequest newInstance(Response.Listener<List<TodoItem>> listener,
                                              Response.ErrorListener errorListener) {
        Gson gson = new Gson();
        Map<String, Object> map = buildPublicParams();
        String json;
        if (gson instanceof Gson) {
            json = NBSGsonInstrumentation.toJson(gson, map);
        } else {
            json = gson.toJson(map);
        }
        return new TodoListRequest(json, listener, errorListener);
    }

    private TodoListRequest(String paramString,
                           Response.Listener<List<TodoItem>> listener,
                           Response.ErrorListener errorListener) {
        super(Request.Method.POST, "/todo/getTodoList", paramString, listener, errorListener);
    }

    /**
     * Subscribers always get a list, never null. When ValidUtils rejects the data, the result is a
     * new empty list.
     */
    @Override
    protected List<TodoItem> handleResponse(int code, String message, String data) throws Exception {
        if (ValidUtils.isValid(data)) {
            return JsonUtils.jsonToList(data, TodoItem.class);
        } else {
            return new ArrayList<>();
        }
    }
}
