/*
 * Builds one Retrofit setup at a time for the REST layer and hands out API proxies from it. A
 * caller gets the shared object from getInstance, calls one of the three init methods to pick a
 * base URL and response converter, then calls createApi. Each init call replaces the stored
 * Retrofit, so proxies made afterwards use the latest setup. Each init also builds its own
 * OkHttpClient with logging, retry on HTTP 444, the user agent interceptor and a cookie jar.
 */
package com.cydelix.http.util;

import com.cydelix.TangSdkApp;
import com.cydelix.http.cookie.PersistentCookieJar;
import com.cydelix.http.cookie.cache.SetCookieCache;
import com.cydelix.http.cookie.persistence.GnetSharedPrefsCookiePersistor;
import com.cydelix.http.util.interceptor.LoggingInterceptor;
import com.cydelix.http.util.interceptor.RetryInterceptor;
import com.cydelix.http.util.interceptor.UserAgentInterceptor;
import com.cydelix.http.util.join.JoinConferenceFactory;
import com.cydelix.net.utils.LogUtil;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import com.cydelix.tangmeeting.util.SharedUtils;

import java.util.concurrent.TimeUnit;

/**
 *  Retrofit初始化和Url定制
 **/
public class RetrofitUtil {
    public static final String BETA = "https://uniformmb.example" + "/rest/";
    public static final String ONLINE = "https://uniform.example" + "/rest/";
    public static final String OFFLINE = "https://uniformm.example" + "/rest/";


    /**
     * Default base URL when no "key_base_url" preference is stored; like the other hosts it ends
     * in a slash, which Retrofit requires of a base URL.
     */
    public static final String BASE_URL = ONLINE;
    public static final String BASE_MEET_SERVICE_URL = "https://meetservice.example/rest/";

    private static RetrofitUtil singleton;

    //Retrofit对象
    private Retrofit retrofit;

    private RetrofitUtil() { }

    /**
     * Returns the shared object, creating it on the first call.
     */
    public static RetrofitUtil getInstance() {
        if (singleton == null) {
            synchronized (RetrofitUtil.class) {
                singleton = new RetrofitUtil();
            }
        }

        return singleton;
    }

    /**
     * 创建Retrofit实例
     */
    public RetrofitUtil initRetrofit() {
        // A stored preference takes priority over BASE_URL, so the host can change at runtime; the
        // value is cast to String, so it must be stored as one.
        String url = (String) SharedUtils.get(TangSdkApp.getAppContext(), "key_base_url", BASE_URL);
        LogUtil.i("TAG", "RetrofitUtil--url-->" + url);
        retrofit = new Retrofit.Builder()
            .baseUrl(url)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())  //RxJava 适配器
            .addConverterFactory(GsonConverterFactory.create())     //设置数据解析器，Gson解析
            .client(initOkHttpClient())
            .build();
        return this;
    }

    //for 开会初始化会议时，使用特定的serviceurl
    public RetrofitUtil initMeetingServiceRetrofit() {
        String url = (String) SharedUtils.get(TangSdkApp.getAppContext(), "meeting_service_url", BASE_MEET_SERVICE_URL);
        LogUtil.i("TAG", "MeetingServiceRetrofit--url-->" + url);
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())  //RxJava 适配器
                .addConverterFactory(GsonConverterFactory.create())     //设置数据解析器，Gson解析
                .client(initOkHttpClient())
                .build();
        return this;

    }

    public RetrofitUtil initForceUpgradeRetrofit() {
        // Same URL lookup as initRetrofit, but JoinConferenceFactory replaces Gson as the
        // converter, so responses go through JoinConferenceConverter and status 52229 yields a
        // BaseResponse holding a ForceVersion.
        String url = (String) SharedUtils.get(TangSdkApp.getAppContext(), "key_base_url", BASE_URL);
        LogUtil.i("TAG", "RetrofitUtil--url-->" + url);
        retrofit = new Retrofit.Builder()
            .baseUrl(url)
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())  //RxJava 适配器
            .addConverterFactory(JoinConferenceFactory.create())     //设置数据解析器，Gson解析
            .client(initOkHttpClient())
            .build();
        return this;
    }

    /**
     * 初始化OkHttpClient
     */
    private OkHttpClient initOkHttpClient() {

        // Logging is added first, making it the outermost interceptor: it sees the request once
        // and only the final response left after RetryInterceptor's resends.
        LoggingInterceptor logging = new LoggingInterceptor(new LoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtil.i("TAG", "Tang: " + message);
            }
        });
        logging.setLevel(LoggingInterceptor.Level.BODY);


        // Each client gets a new jar, whose cookies go through the shared-preference persistor
        // built on the app context.
        PersistentCookieJar jar = new PersistentCookieJar(new SetCookieCache(),new GnetSharedPrefsCookiePersistor(TangSdkApp.getAppContext()));

        // A connection fails after 5 seconds, while reads and writes may each wait up to 2
        // minutes.
        return new OkHttpClient.Builder().readTimeout(2, TimeUnit.MINUTES)
            .connectTimeout(5, TimeUnit.SECONDS)
            .writeTimeout(2, TimeUnit.MINUTES)
            .addInterceptor(logging)
            .addInterceptor(new RetryInterceptor())
            .addInterceptor(new UserAgentInterceptor())
            .cookieJar(jar)
            .build();
    }

    /**
     * 通过Retrofit实例创建Api接口对象
     */
    public <Api> Api createApi(Class<Api> clazz) {
        // Precondition: one of the init methods has run; before that, retrofit is null and this
        // throws NullPointerException.
        return retrofit.create(clazz);
    }
}
