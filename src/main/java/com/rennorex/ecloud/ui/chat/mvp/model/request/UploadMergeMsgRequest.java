/*
 * Uploads a merged-forward message. The caller builds the complete JSON body, and the raw response
 * string reaches the listener without any parsing.
 */
package com.rennorex.ecloud.ui.chat.mvp.model.request;

import com.android.volley.Response;
import com.rennorex.net.volley.IMNewBaseRequest;

public class UploadMergeMsgRequest extends IMNewBaseRequest<String> {

    /**
     * newInstance adds no fields, so the body must already hold everything the upload needs.
     */
    public static UploadMergeMsgRequest newInstance(String requestBody, Response.Listener<String> listener,
                                                    Response.ErrorListener errorListener) {
        return new UploadMergeMsgRequest(requestBody, listener, errorListener);
    }

    private UploadMergeMsgRequest(String requestBody, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(requestBody, listener, errorListener);
    }

    @Override
    protected String getAction() {
        return "uploadMergeMsgReq";
    }

    @Override
    protected String getMsg() {
        return "UploadMergeMsgReq";
    }

    @Override
    protected String parseResponse(String response) throws Exception {
        return response;
    }
}
