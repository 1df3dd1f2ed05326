package com.rennorex.ecloud.ui.todo.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.ecloud.ui.todo.bean.TodoItem;
import com.rennorex.net.volley.BaseRestRequest;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

@NBSInstrumented
public class UpdateTodoRequest extends BaseRestRequest<String> {

    public static UpdateTodoRequest newInstance(TodoItem todoItem,
                                             Response.Listener<String> listener,
                                             Response.ErrorListener errorListener) {
        // Six fields are copied from the item, each under its own key. These key names are the
        // request contract, so renaming one changes what is posted.
        Map<String, Object> map = buildPublicParams();
        map.put("id", todoItem.getId());
        map.put("title", todoItem.getTitle());
        // The boxed getter values are stored as returned, so a null is put into the map as null.
        map.put("isComplete", todoItem.getIsComplete());
        map.put("dueTime", todoItem.getDueTime());
        map.put("isPresent", todoItem.getIsPresent());
        map.put("taskType", todoItem.getTaskType());
        Gson gson = new Gson();
        String json;
        if (gson instanceof Gson) {
            json = NBSGsonInstrumentation.toJson(gson, map);
        } else {
            json = gson.toJson(map);
        }
        return new UpdateTodoRequest(json, listener, errorListener);
    }

    private UpdateTodoRequest(String paramString,
                           Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(Request.Method.POST, "/todo/updateTodo", paramString, listener, errorListener);
    }

    /**
     * Like the add and delete requests, this returns only the data string.
     */
    @Override
    protected String handleResponse(int code, String message, String data) throws Exception {
        return data;
    }
}
