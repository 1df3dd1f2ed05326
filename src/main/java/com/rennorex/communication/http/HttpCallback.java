/*
 * Base Retrofit callback that sends every outcome to one of two methods. A 2xx reply with a
 * non-null body goes to onResponseSuccess, and everything else goes to onFailure. Subclasses
 * implement onResponseSuccess and may override onFailure, which by default only logs.
 */
package com.rennorex.communication.http;

import com.google.gson.Gson;
import com.rennorex.communication.utils.L;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) {
            // A non-2xx reply becomes an IOException that carries the status code, e.g. "response
            // failed: 404".
            onFailure(call, new IOException("response failed: " + response.code()));
            return;
        }
        T body = response.body();
        // The body is serialised for logging before the null check, so a null body is logged too.
        L.test(new Gson().toJson(body));
        if (body != null) {
            onResponseSuccess(call, body);
        } else {
            onFailure(call, new IOException("response failed: body null"));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        L.test(t.getMessage());
        t.printStackTrace();
    }

    /**
     * 响应成功并body非空
     */
    public abstract void onResponseSuccess(Call<T> call, T body);
}
