/*
 * Stand-in for the JsBridge library (com.github.lzyzsd:jsbridge, not served): the message and
 * handler types of the yy:// page bridge. Called members only.
 */
package com.github.lzyzsd.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One bridge message, as JSON {callbackId, responseId, responseData, data, handlerName}: a call
 * (handlerName, data, and callbackId when an answer is wanted) or an answer (responseId,
 * responseData).
 */
public class Message {
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put(CALLBACK_ID, callbackId);
            object.put(RESPONSE_ID, responseId);
            object.put(RESPONSE_DATA, responseData);
            object.put(DATA, data);
            object.put(HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * Reads a JSON array of messages. A data or responseData that the page sent as an object or
     * array is kept as its JSON text. Malformed input gives an empty list.
     */
    public static List<Message> toArrayList(String json) {
        List<Message> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Message message = new Message();
                message.callbackId = text(object, CALLBACK_ID);
                message.responseId = text(object, RESPONSE_ID);
                message.responseData = text(object, RESPONSE_DATA);
                message.data = text(object, DATA);
                message.handlerName = text(object, HANDLER_NAME);
                list.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static String text(JSONObject object, String key) {
        Object value = object.opt(key);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
