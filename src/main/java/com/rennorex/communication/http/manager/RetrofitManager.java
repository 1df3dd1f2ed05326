/*
 * Lazily builds and caches one ApiService per host type, and all of them share a single
 * OkHttpClient with 30-second connect and read timeouts. getInstance is synchronized on the class,
 * so two threads asking for the same host never build two services, and the shared client is
 * created only once.
 */
package com.rennorex.communication.http.manager;

import android.util.SparseArray;

import com.rennorex.communication.http.Api;
import com.rennorex.communication.http.HostType;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit API per host type, built on first use against Api.getHost(hostType).
 */
public class RetrofitManager {
    /**
     * Keyed by the int host type; the capacity is only an initial size, so a host type beyond
     * TYPE_COUNT is still stored.
     */
    private static final SparseArray<ApiService> services = new SparseArray<ApiService>(HostType.TYPE_COUNT);
    private static OkHttpClient client;

    public static synchronized ApiService getInstance(@HostType.HostTypeChecker int hostType) {
        ApiService service = services.get(hostType);
        if (service == null) {
            // Built on the first call for any host and reused for every later host, so all
            // services share its connection pool and timeouts.
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .build();
            }
            service = new Retrofit.Builder()
                    .baseUrl(Api.getHost(hostType))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            // Never removed, so a later change in what Api.getHost returns for this type has no
            // effect on the cached service.
            services.put(hostType, service);
        }
        return service;
    }
}
