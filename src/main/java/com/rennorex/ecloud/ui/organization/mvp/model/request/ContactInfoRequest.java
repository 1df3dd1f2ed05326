/*
 * Builds a POST request for one user's personal contact details and turns the reply into a
 * ContactInfo. The factory adds the user code to the shared public parameters, serializes them
 * with Gson and tags the request. The response hook hands a valid body to TBContactJson before
 * parsing it.
 */
package com.rennorex.ecloud.ui.organization.mvp.model.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.db.TBContactJson;
import com.rennorex.ecloud.ui.organization.bean.ContactInfo;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;

import java.util.Map;

/**
 * Description:获取用户联系信息
 */
public class ContactInfoRequest extends BaseRestRequest<ContactInfo> {

    public static ContactInfoRequest newInstance(String userCodes,
                                                 Response.Listener<ContactInfo> listener,
                                                 Response.ErrorListener errListener) {
        Map<String, Object> requestBody = buildPublicParams();
        requestBody.put("userCode", userCodes);
        // The user code doubles as the Volley tag, so a caller can cancel every pending lookup for
        // that code with RequestQueue.cancelAll.
        return new ContactInfoRequest(Request.Method.POST, "/user/personalInfo", userCodes,
                new Gson().toJson(requestBody), listener, errListener);
    }

    private ContactInfoRequest(int method, String url, String tag, String requestBody,
                               Response.Listener<ContactInfo> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
        setTag(tag);
    }

    @Override
    protected ContactInfo handleResponse(int statusCode, String jsonRaw, String json) throws Exception {
        if (ValidUtils.isValid(json)) {
            TBContactJson.saveJson(json, json);
        }
        // Parsing runs even when the body failed the validity check above; only storage depends on
        // that check.
        return JsonUtils.jsonToObject(json, ContactInfo.class);
    }

}
