/*
 * Posts the public parameters together with tabId, offset and size to Api.Rest.NEWS_LIST and
 * passes the data string of the reply back unparsed. NewsModel parses that string and caches the
 * first page.
 */
package com.rennorex.ecloud.ui.home.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.net.Api;
import com.rennorex.net.volley.BaseRestRequest;

import java.util.Map;

/**
 * One page of a news tab; the data is kept as JSON so the model can cache it.
 */
public class NewsListRequest extends BaseRestRequest<String> {

    public static NewsListRequest newInstance(int tabId, int offset, int size, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Map<String, Object> params = buildPublicParams();
        // The three ints are serialized by Gson as JSON numbers. NewsModel treats offset 1 as the
        // first page, which is the only page it caches.
        params.put("tabId", tabId);
        params.put("offset", offset);
        params.put("size", size);
        return new NewsListRequest(new Gson().toJson(params), listener, errorListener);
    }

    private NewsListRequest(String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, Api.Rest.NEWS_LIST, requestBody, listener, errorListener);
    }

    @Override
    protected String handleResponse(int code, String message, String data) throws Exception {
        // The data is returned untouched, so the caller receives the same text the server sent and
        // can store it.
        return data;
    }
}
