/*
 * Base class for calls to the IM xservice gateway. getHeaders adds the call's name, message and a
 * Base64 copy of the body to the parent's headers. parseNetworkResponse unwraps the gateway's
 * reply bean and passes its dat string to the subclass's parseResponse. Every failure on that path
 * comes back as a Volley error, never as an exception.
 */
package com.rennorex.net.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.rennorex.base.R;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.http.Api;
import com.rennorex.communication.http.request.RequestFactory;
import com.rennorex.exception.HttpException;
import com.rennorex.net.volley.base.BaseJsonRequest;
import com.rennorex.utils.encrypt.Encrypt;

import java.util.Map;

/**
 * A JSON call to the IM xservice gateway (Api.XSERVICE_HOST): the headers name the call and carry
 * the body in Base64, as RequestFactory does. The reply is {code, dat}: code 0 hands dat to
 * parseResponse.
 */
public abstract class IMNewBaseRequest<T> extends BaseJsonRequest<T> {
    /**
     * The raw body is kept here because getHeaders needs it again after construction.
     */
    private final String body;

    public IMNewBaseRequest(String body, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, Api.XSERVICE_HOST, body, listener, errorListener);
        this.body = body;
    }

    protected abstract String getAction();

    protected abstract String getMsg();

    @Override
    public Map<String, String> getHeaders() {
        // The four gateway headers go on top of whatever the parent returns, and they replace any
        // entries with the same names.
        Map<String, String> headers = super.getHeaders();
        headers.put(RequestFactory.HEADER_METHOD, RequestFactory.HEADER_METHOD_JSON);
        headers.put(RequestFactory.HEADER_ACTION, getAction());
        headers.put(RequestFactory.HEADER_MSG, getMsg());
        // The same body is also sent as the request body through the super call, so it travels
        // twice.
        headers.put(RequestFactory.HEADER_DATA, Encrypt.base64(body));
        return headers;
    }

    /** Unwraps the gateway's reply; the subclass parses its dat. */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The bytes are decoded as UTF-8 and Gson maps them onto the gateway's reply bean.
            com.rennorex.communication.http.request.bean.response.Response reply = new Gson().fromJson(
                    new String(response.data, "UTF-8"), com.rennorex.communication.http.request.bean.response.Response.class);
            // A non-200 status, an empty reply or a reply the bean rejects all end with the same
            // generic message.
            if (response.statusCode != 200 || reply == null || !reply.isValid()) {
                return Response.error(new HttpException(ECloudApp.i().getString(R.string.net_work_error_try_later)));
            }
            // A missing dat becomes "", so parseResponse always gets a string; a dat that is not a
            // string is passed as its toString.
            String dat = reply.getDat() == null ? "" : reply.getDat().toString();
            return Response.success(parseResponse(dat), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any exception, including one thrown by the subclass's parseResponse, becomes a
            // VolleyError carrying its message.
            return Response.error(new VolleyError(e.getMessage()));
        }
    }
}
