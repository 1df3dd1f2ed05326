/*
 * Fetches banners of a given type by POSTing the shared public parameters plus "type" to
 * /advertise/advertiseList. The type is also kept as the request tag so that handleResponse can
 * read it back. For type 2 the raw JSON is cached through TBBannerJson under the current user id.
 * Data that fails the validity check gives an empty list.
 */
package com.rennorex.net.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.base.BaseApplication;
import com.rennorex.bean.Banner;
import com.rennorex.db.TBBannerJson;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取首页广告
 *
 */
@NBSInstrumented
public class BannerRequest extends BaseRestRequest<List<Banner>> {

    public static BannerRequest newInstance(int adverType, Response.Listener<List<Banner>> listener, Response.ErrorListener errorListener) {
        // The public parameters come from BaseRestRequest, and "type" is added on top of them,
        // replacing any key of the same name.
        Map<String, Object> params = buildPublicParams();
        params.put("type", adverType);

        String tostr;
        Gson localGson = new Gson();
        tostr = !(localGson instanceof Gson) ? localGson.toJson(params) : NBSGsonInstrumentation.toJson(localGson, params);
        return new BannerRequest(Request.Method.POST, adverType,
                "/advertise/advertiseList",
                tostr,
                listener,
                errorListener);
    }

    private BannerRequest(int method, int adverType, String url, String tostr, Response.Listener<List<Banner>> listener, Response.ErrorListener errorListener) {
        super(method, url, tostr, listener, errorListener);
        // The int is boxed into an Integer here, and handleResponse casts it back with (int), so
        // the tag must stay an Integer.
        setTag(adverType);
    }

    @Override
    protected List<Banner> handleResponse(int code, String message, String data) throws Exception {
        // Starting from an empty list means the listener never receives null, even when data is
        // invalid.
        List<Banner> bannerList = new ArrayList<>();
        if (ValidUtils.isValid(data)) {
            bannerList.addAll(JsonUtils.jsonToList(data, Banner.class));

            // Only type 2 is cached, and only after jsonToList has returned, so JSON that makes it
            // throw is never saved.
            if ((int) getTag() == 2) {
                TBBannerJson.saveJson(BaseApplication.getApplication().getLoginInfo().getUserid(), data);
            }
        }
        return bannerList;
    }
}
