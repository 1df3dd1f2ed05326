/*
 * Implements INetProxy on OkHttp: enqueue turns a com.rennorex.net.Request into an OkHttp request,
 * sends it asynchronously and hands the body text to handleBody, which passes it through as a
 * String or parses it with Gson into clazz. Network errors, non-2xx codes, body read errors,
 * invalid bodies and JSON syntax errors each end in the failed callback as a NetException. The
 * client uses the platform's default certificate store and hostname verifier with TIME_OUT-second
 * timeouts. Callbacks run on OkHttp's dispatcher thread.
 */
package com.rennorex.net.proxy;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.rennorex.net.NetException;
import com.rennorex.net.Request;
import com.rennorex.utils.ValidUtils;
import com.rennorex.utils.action.IAction1;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

@NBSInstrumented
public class OkHttpLocalProxy implements INetProxy {

    /**
     * Static, so it is already set when the instance field initializer below calls
     * createSSLSocketFactory, which reads it.
     */
    private static final X509TrustManager TRUST_MANAGER = defaultTrustManager();

    Gson mGson = new Gson();

    /**
     * COMPATIBLE_TLS together with CLEARTEXT lets the client reach both https and plain http URLs.
     */
    OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(TIME_OUT, TimeUnit.SECONDS)
            .connectionSpecs(Arrays.asList(ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT))
            .sslSocketFactory(createSSLSocketFactory(), TRUST_MANAGER)
            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            .build();


    /**
     * Builds a TLS context around the default trust manager; if setup throws, the stack trace is
     * printed and null is returned.
     */
    private static SSLSocketFactory createSSLSocketFactory() {

        SSLSocketFactory ssfFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{TRUST_MANAGER}, new SecureRandom());
            ssfFactory = sc.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ssfFactory;
    }

    /**
     * The null KeyStore makes the factory use the platform's default store; the first
     * X509TrustManager found is returned, and IllegalStateException is thrown if none exists or
     * the factory fails.
     */
    private static X509TrustManager defaultTrustManager() {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("no default X509TrustManager");
    }

    @Override
    public <T> void enqueue(Request request, IAction1<T> success, IAction1<NetException> failed, @NonNull Class<T> clazz) {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        // Any method other than GET is sent as POST with the body as JSON.
        if (Request.Method.GET.equals(request.getMethod())) {
            builder.get();
        } else {
            builder.post(buildJsonBody(request.getBody()));
        }
        builder.tag(request.getUrl());

        Map<String, String> headers = request.getHeader();
        // Headers are copied only when ValidUtils.isValid accepts the map.
        if (ValidUtils.isValid(headers)) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                builder.addHeader(entry.getKey(), entry.getValue());
            }
        }
        mClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed.invoke(new NetException(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Non-2xx responses go through onFailure, so the caller gets a NetException whose
                // message carries the code, e.g. response not success: 404.
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    if (ValidUtils.isValid(responseBody)) {
                        String s;
                        try {
                            s = responseBody.string();
                        } catch (IOException e) {
                            // A failure while reading the body takes the same path as a network
                            // failure.
                            onFailure(call, e);
                            return;
                        }
                        handleBody(s, success, failed, clazz);
                    } else {
                        failed.invoke(new NetException("invalid response body"));
                    }
                } else {
                    onFailure(call, new IOException("response not success: " + response.code()));
                }
            }
        });
    }

    /**
     * A String clazz receives the raw text through an unchecked cast, and any other class is
     * parsed by Gson through the NBS instrumentation wrapper. A JsonSyntaxException is reported to
     * onFailed, yet the method still returns true; the result only reflects whether
     * ValidUtils.isValid accepted the body, and enqueue ignores it.
     */
    private <T> boolean handleBody(String body, IAction1<T> onSuccess, IAction1<NetException> onFailed, @NonNull Class<T> clazz) {
        if (ValidUtils.isValid(body)) {
            try {
                if (String.class.equals(clazz)) {
                    onSuccess.invoke((T) body);
                } else {
                    onSuccess.invoke(NBSGsonInstrumentation.fromJson(mGson, body, clazz));
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                onFailed.invoke(new NetException(e.getMessage()));
            }
            return true;
        } else {
            // The body is wrapped in quotes so its exact contents show in the message.
            onFailed.invoke(new NetException("body invalid: '" + body + "'"));
            return false;
        }
    }


    @NonNull
    private RequestBody buildJsonBody(String content) {
        return RequestBody.create(MediaType.parse(MEDIA_TYPE_JSON), content);
    }

    @NonNull
    private RequestBody buildUrlEncodeBody(String content) {
        return RequestBody.create(MediaType.parse(MEDIA_TYPE_URL_ENCODE), content);
    }

    protected boolean enableLocal() {
        return true;
    }

}
