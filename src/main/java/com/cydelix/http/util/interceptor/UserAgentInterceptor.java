/*
 * Rebuilds every request with a User-Agent of the form GnetMeeting/ plus the app version and the
 * Android release. header() replaces any User-Agent already set rather than adding a second one.
 * The value is built anew for each request.
 */
package com.cydelix.http.util.interceptor;

import com.cydelix.tangmeeting.util.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Names the app and its version in the User-Agent of every request. */
public class UserAgentInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("User-Agent", "GnetMeeting/" + SystemUtils.getAppVersion() + " (Android " + android.os.Build.VERSION.RELEASE + ")")
                .build();
        return chain.proceed(request);
    }
}
