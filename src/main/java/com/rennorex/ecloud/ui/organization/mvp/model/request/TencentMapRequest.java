/*
 * Geocodes a free-text address through the Tencent Maps geocoder web service. It extends Volley's
 * JsonRequest directly, so no shared public parameters are added and its own parseNetworkResponse
 * decides success. The reply must be HTTP 200 and carry a valid result field, which is then mapped
 * onto TencentMapResult.
 */
package com.rennorex.ecloud.ui.organization.mvp.model.request;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.rennorex.communication.ECloudApp;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.organization.bean.TencentMapResult;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ValidUtils;

import java.util.HashMap;

/**
 * @Description 腾讯地图定位信息
 */
public class TencentMapRequest extends JsonRequest<TencentMapResult> {


    public static TencentMapRequest newInstance(String address, Response.Listener<TencentMapResult> listener,
                                                Response.ErrorListener errListesner) {
        // The map stays empty, so Gson turns it into the body {}; the address travels only in the
        // query string.
        HashMap<String, Object> requestBody = new HashMap<>();
        // Uri.encode escapes spaces, ampersands and non-ASCII characters, so an address such as "A
        // & B" cannot split the query into extra parameters.
        String url =
                String.format("https://apis.map.qq.com/ws/geocoder/v1/?address=%s&key=YOUR_TENCENT_MAP_KEY", Uri.encode(address));

        return new TencentMapRequest(Request.Method.GET, url, new Gson().toJson(requestBody), listener, errListesner);
    }

    private TencentMapRequest(int method, String url, String requestBody,
                              Response.Listener<TencentMapResult> listener,
                              Response.ErrorListener errListener) {
        super(method, url, requestBody, listener, errListener);
        // 日志中隐藏 key
        LogU.e("url:" + (url == null ? null : url.replaceAll("key=[^&]*", "key=***")) + " requestBody" + requestBody);
    }

    @Override
    protected Response<TencentMapResult> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            String resultStr;

            LogU.e("statusCode:" + response.statusCode + ",responseData:" + json);

            // The assignment inside the condition runs only after the first two checks pass, so
            // resultStr is always set when the success branch is taken.
            if (response.statusCode == 200
                    && ValidUtils.isValid(json)
                    && ValidUtils.isValid(resultStr = JsonUtils.jsonToString(json, "result"))) {
                return Response.success(JsonUtils.jsonToObject(resultStr, TencentMapResult.class),
                        HttpHeaderParser.parseCacheHeaders(response));
            }

            // A 200 reply without a usable result, or any other status, becomes a generic
            // localized network error.
            return Response.error(new VolleyError(ECloudApp.i().getString(R.string.net_work_error_try_later)));
        } catch (Exception e) {
            e.printStackTrace();
            // Decoding or parsing failures surface as a VolleyError that carries the exception
            // message, which may be null.
            return Response.error(new VolleyError(e.getMessage()));
        }
    }

}
