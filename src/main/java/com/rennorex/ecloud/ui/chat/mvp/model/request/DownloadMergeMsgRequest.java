/*
 * Downloads a merged-forward message body. The caller supplies the already-serialised JSON request
 * body. parseResponse extracts the "msg" field and deserialises it into a MergeMsgBody. A response
 * that fails the validity check yields null instead of a parsed body.
 */
package com.rennorex.ecloud.ui.chat.mvp.model.request;

import com.android.volley.Response;
import com.rennorex.ecloud.ui.chat.bean.MergeMsgBody;
import com.rennorex.net.volley.IMNewBaseRequest;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;

/**
 * 合并转发消息下载请求，解析响应中的 msg
 */
public class DownloadMergeMsgRequest extends IMNewBaseRequest<MergeMsgBody> {

    public static DownloadMergeMsgRequest newInstance(String requestBody, Response.Listener<MergeMsgBody> listener,
                                                      Response.ErrorListener errorListener) {
        return new DownloadMergeMsgRequest(requestBody, listener, errorListener);
    }

    private DownloadMergeMsgRequest(String requestBody, Response.Listener<MergeMsgBody> listener,
                                    Response.ErrorListener errorListener) {
        super(requestBody, listener, errorListener);
    }

    @Override
    protected MergeMsgBody parseResponse(String response) throws Exception {
        if (ValidUtils.isValid(response)) {
            // Decoding takes two steps. The value of msg is first read out as a string, and that
            // string is then parsed again as a MergeMsgBody.
            String msg = JsonUtils.jsonToString(response, "msg");
            return JsonUtils.jsonToObject(msg, MergeMsgBody.class);
        }
        return null;
    }


    @Override
    protected String getAction() {
        return "queryMergeMsgReq";
    }

    @Override
    protected String getMsg() {
        return "QueryMergeMsgReq";
    }
}
