/*
 * Requests an SSO cookie by POSTing the public parameters, a usercode and the stored login
 * password to /user/ssoCookie. When the response is valid, the cookie, the current user id and the
 * save time go into shared preferences, and the cookie is returned. An invalid response returns an
 * empty string. The usercode is chosen in this order: the argument, then the login info's
 * usercode, then a saved preference value.
 */
package com.rennorex.net.request;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.rennorex.base.R;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.utils.ValidUtils;
import com.rennorex.config.Dictionaries;
import com.rennorex.net.volley.BaseRestRequest;
import com.rennorex.utils.DateUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Map;

@NBSInstrumented
public class CookieRequest extends BaseRestRequest<String> {

    public static CookieRequest newInstance(String usercode, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Map<String, Object> params = buildPublicParams();
        // An invalid argument is replaced by the usercode held in the login info.
        if (!ValidUtils.isValid(usercode)) {
            usercode = ECloudApp.i().getLoginInfo().getUsercode();
        }

        // If the usercode is still invalid, "userCodeNewSave" is read from the preferences named
        // by R.string.packagename. The invalid value is that read's default, so it is sent
        // unchanged when the key is missing.
        params.put("usercode", !ValidUtils.isValid(usercode)
                ? (ECloudApp.i().getSharedPreferences(ECloudApp.i().getResources().getString(R.string.packagename), Context.MODE_PRIVATE))
                .getString("userCodeNewSave", usercode) : usercode);

        // The password is taken from the login info, not from the caller.
        params.put("password", ECloudApp.i().getLoginInfo().getLoginPassword());
        String tostr;
        Gson localGson = new Gson();
        tostr = !(localGson instanceof Gson) ? localGson.toJson(params) : NBSGsonInstrumentation.toJson(localGson, params);
        return new CookieRequest(Request.Method.POST,
                "/user/ssoCookie",
                tostr,
                listener,
                errorListener);
    }

    private CookieRequest(int method, String url, String tostr, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, tostr, listener, errorListener);
    }

    @Override
    protected String handleResponse(int code, String message, String data) throws Exception {
        if (ValidUtils.isValid(data)) {
            // These values are written to the preferences named by Dictionaries.PACKAGE_NAME, not
            // to the R.string.packagename file that newInstance reads.
            SharedPreferences.Editor editor = ECloudApp.i()
                    .getSharedPreferences(Dictionaries.PACKAGE_NAME, Context.MODE_PRIVATE).edit();
            editor.putString("app_cookie", data);
            //保存一份app_cookie对应的userid到sp文件
            editor.putString("app_cookie_userid", String.valueOf(ECloudApp.i().getLoginInfo().getUserid()));
            // This records when the cookie was saved, next to the cookie and its user id.
            editor.putLong("app_cookie_time", DateUtils.getCurrentTimeStamp());
            // apply commits in memory at once and writes to disk asynchronously, so the values can
            // be read before they are persisted.
            editor.apply();

            return data;
        }
        // Invalid data leaves any previously stored cookie untouched and gives the listener ""
        // rather than null.
        return "";
    }
}
