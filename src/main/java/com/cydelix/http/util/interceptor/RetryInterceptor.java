/*
 * Resends a request while the server answers HTTP 444, stops after a fixed number of tries, and
 * returns the last response whatever its code.
 */
package com.cydelix.http.util.interceptor;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class RetryInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // retry counts the calls made so far; with the bound retry < 5 there are at most four
        // resends, five calls in all.
        int retry = 1;
        int maxRetryCount = 5;
        Request request = chain.request();
        Response response = chain.proceed(request);
        if(response!=null) {
            Log.i("TAG", "Code-->" + response.code());
            Log.i("TAG", "Cookie-->" + (response.headers().get("Set-Cookie") != null));
        }
        // retry while the server answers 444
        while (response != null && !response.isSuccessful() && response.code() == 444 && retry < maxRetryCount) {
            Log.i("TAG", "reConnect - " + retry);
            // The discarded response is closed before the next proceed so its connection is
            // released.
            response.close();
            response = chain.proceed(request);
            retry ++;
        }
        return response;
    }


}
