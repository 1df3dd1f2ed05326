/*
 * Wraps a Volley JSON request so that every response body becomes a typed result or an error.
 * parseNetworkResponse decodes the bytes as UTF-8 and passes the text to the subclass's
 * parseResponse only when the status is 200. Any other status, and any exception thrown along the
 * way, is turned into an error response. getHeaders attaches the saved cookie, the app version,
 * the device model and the OS version. It also adds an id generated once in the constructor, so
 * the same id is sent in the header and written to the log when that request fails.
 */
package com.rennorex.net.volley.base;

import android.app.Activity;
import android.content.SharedPreferences;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.rennorex.base.R;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.profile.ProfileManager;
import com.rennorex.exception.HttpException;
import com.rennorex.net.NetException;
import com.rennorex.utils.LogU;
import com.rennorex.utils.SystemUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 返回Json类型的请求
 */
public abstract class BaseJsonRequest<T> extends JsonRequest<T> {
    private static final int SUCCESS = 200;
    /**
     * Opened when the request is constructed, but "app_cookie" is read again on each getHeaders
     * call, so a cookie saved after construction is still sent.
     */
    protected SharedPreferences sp = ECloudApp.i().getSharedPreferences(ECloudApp.i().getResources().getString(R.string.packagename), Activity.MODE_PRIVATE);
    private String requestId;

    public BaseJsonRequest(int method, String url, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        // A random UUID with its dashes removed, giving 32 hex characters, fixed for the life of
        // this request object.
        requestId = UUID.randomUUID().toString().replaceAll("-", "");
    }

    protected abstract T parseResponse(String response) throws Exception;


    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data, "UTF-8");
            // Only exactly 200 counts as success, so a 201 or 204 takes the error branch even when
            // the body would parse.
            if (response.statusCode == SUCCESS) {
                return Response.success(parseResponse(jsonString),HttpHeaderParser.parseCacheHeaders(response));
            } else {
                LogU.e(String.format("响应ID:%s\n状态码：%s",requestId,response.statusCode));
                return Response.error(new VolleyError(ECloudApp.i().getString(R.string.net_work_error_try_later)));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A NetException thrown by parseResponse keeps its message, wrapped in HttpException;
            // every other exception, such as a parse failure, gets the generic retry-later
            // message.
            if(e instanceof NetException){
                return Response.error(new HttpException(e.getMessage()));
            }
            return Response.error(new VolleyError(ECloudApp.i().getString(R.string.net_work_error_try_later)));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>(16);
        //加入Cookie头部信息
        headers.put("Cookie", sp.getString("app_cookie", ""));
        headers.put("appVersion", ProfileManager.profile().getVersion());
        headers.put("phoneModel", SystemUtils.getSystemModel());
        headers.put("phoneSystemVersion", SystemUtils.getSystemVersion());
        headers.put("X-Request-ID", requestId);
        return headers;
    }

    protected String getRequestId() {
        return requestId;
    }
}
