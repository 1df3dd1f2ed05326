/*
 * Sends recorded speech to Baidu's speech recognition service and returns the list of recognized
 * text. newInstance builds a JSON body with fixed format settings, the caller's token, speech and
 * length, and the device id. parseNetworkResponse accepts only a status 200 reply whose err_no is
 * 0. Every other outcome reaches the error listener with a generic network-error string or the
 * exception's message.
 */
package com.rennorex.ecloud.ui.chat.mvc.model.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.rennorex.communication.ECloudApp;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.bean.BaiduVoiceToText;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.SystemUtils;
import com.rennorex.utils.ValidUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百度语音转文字
 */

public class VoiceTranscriptionRequest extends JsonRequest<List<String>> {

    /**
     * Extends Volley's JsonRequest directly, so the app's base-request handling and public
     * parameters do not apply here; the constructor only logs the URL.
     */
    private VoiceTranscriptionRequest(int method, String url, String requestBody, Response.Listener<List<String>> listener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        LogU.e("url:" + url);
    }

    public static VoiceTranscriptionRequest newInstance(String token, String speech, int length, Response.Listener<List<String>> listener, Response.ErrorListener errorListener){
        // cuid is the device id read through SystemUtils at the moment the request is built.
        String devId = SystemUtils.getDeviceId(ECloudApp.i());
        Map<String, Object> params = new HashMap<>();
        // The settings are sent exactly as written. Gson writes dev_pid and len as JSON numbers
        // and rate and channel as strings, while token, speech and length are passed through
        // unchecked.
        params.put("dev_pid",1537);
        params.put("format","amr");
        params.put("rate","8000");
        params.put("token", token);
        params.put("cuid",devId);
        params.put("channel","1");
        params.put("len",length);
        params.put("speech",speech);
        return new VoiceTranscriptionRequest(
                Request.Method.POST,
                "https://vop.baidu.com/server_api",
                new Gson().toJson(params),
                listener,
                errorListener
        );
    }

    @Override
    protected Response<List<String>> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 whatever charset the response headers name.
            String responseData = new String(response.data, "UTF-8");
            LogU.e("statusCode:" + response.statusCode + ",responseData:" + responseData);
            if (response.statusCode == 200) {
                if(ValidUtils.isValid(responseData)){
                    BaiduVoiceToText baiduVoiceToText = JsonUtils.jsonToObject(responseData, BaiduVoiceToText.class);
                    // Success needs all three: status 200, a body that ValidUtils accepts, and
                    // err_no 0. The listener then gets getResult's list together with cache
                    // headers parsed from the response.
                    if(baiduVoiceToText.getErr_no() == 0){
                        return Response.success(baiduVoiceToText.getResult(),
                                HttpHeaderParser.parseCacheHeaders(response));
                    }else {
                        return Response.error(new VolleyError(ECloudApp.i().getString(R.string.net_work_error_try_later)));
                    }
                }else {
                    return Response.error(new VolleyError(ECloudApp.i().getString(R.string.net_work_error_try_later)));
                }
            } else {
                return Response.error(new VolleyError(ECloudApp.i().getString(R.string.net_work_error_try_later)));
            }
        } catch (Exception e) {
            // Any exception while decoding the body or reading its fields, such as a JSON parse
            // failure, becomes a VolleyError carrying that exception's message instead of escaping
            // parseNetworkResponse.
            e.printStackTrace();
            return Response.error(new VolleyError(e.getMessage()));
        }
    }

    private static String urlEncode(String str) {
        String tmp = null;
        try {
            tmp = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tmp;
    }

}
