/*
 * Sends a scanned QR string, together with the public parameters, to /misc/scanQRCode by POST and
 * maps the response's data string to a ScanResultBean. Instances come only from newInstance.
 */
package com.rennorex.net.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.bean.ScanResultBean;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

/**
 * 扫描二维码，获取结果
 *
 */
@NBSInstrumented
public class ScanResultRequest extends BaseRestRequest<ScanResultBean> {

    public static ScanResultRequest newInstance(String qrstring, Response.Listener<ScanResultBean> listener,
                                                Response.ErrorListener errorListener) {
        Map<String, Object> params = buildPublicParams();
        // The scanned text is sent exactly as given, with no validation here.
        params.put("qrstring", qrstring);

        String tostr;
        Gson localGson = new Gson();
        // localGson is never null, so the instrumented toJson path is always the one taken.
        tostr = !(localGson instanceof Gson) ? localGson.toJson(params) : NBSGsonInstrumentation.toJson(localGson, params);
        return new ScanResultRequest(Request.Method.POST, "/misc/scanQRCode", tostr, listener, errorListener);
    }

    private ScanResultRequest(int method, String url, String tostr, Response.Listener<ScanResultBean> listener, Response.ErrorListener errorListener) {
        super(method, url, tostr, listener, errorListener);
    }

    @Override
    protected ScanResultBean handleResponse(int code, String message, String data) throws Exception {
        // Unlike BannerRequest, data is parsed with no validity check, so JsonUtils.jsonToObject
        // alone handles empty input.
        return JsonUtils.jsonToObject(data, ScanResultBean.class);
    }
}
