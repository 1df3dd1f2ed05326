package com.rennorex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.Consts;
import com.rennorex.common.LocationManager;
import com.rennorex.communication.ECloudApp;
import com.rennorex.db.base.AppDBHelper;
import com.rennorex.net.volley.VolleyProxy;
import com.rennorex.service.X5NetService;
import com.rennorex.utils.LogU;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.LogcatLogStrategy;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.HashSet;
import java.util.Set;

/**
 * Application class that keeps a static reference to itself and starts the shared services.
 */
public class BaseApplication extends ECloudApp {
    private static BaseApplication application;


    @Override
    public void onCreate() {
        super.onCreate();
        AppDBHelper.getInstance();
        initARouter();
        // The empty handler swallows RxJava errors that cannot be delivered, which would otherwise
        // go to the uncaught exception handler and crash the app.
        RxJavaPlugins.setErrorHandler(throwable -> {

        });
        VolleyProxy.inst.init();
        // getApplication() is already set here, because attachBaseContext runs before onCreate.
        LocationManager.inst.init(getApplication());
        initLogger();
    }

    private void initLogger() {
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false) // Whether to show thread info or not
                .methodCount(0) // How many method lines to show
                .methodOffset(7) // Hides internal method calls up to offset
                .logStrategy(new LogcatLogStrategy())// Changes the log strategy to print out
                .tag("APP_LOG")
                .build();
        // Logging is switched off for every priority and tag
        AndroidLogAdapter androidAdapter = new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        };
        Logger.addLogAdapter(androidAdapter);
    }

    private void preInitX5Core() {
        final Intent it = new Intent(BaseApplication.this, X5NetService.class);
        startService(it);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before onCreate, so initARouter and getApplication() never see null during startup.
        application = this;
        // A JVM host loads every class from its class path, as a multidex-capable VM does; its
        // version string doesn't tell MultiDex so.
        if (!"Dalvik".equals(System.getProperty("java.vm.name"))) {
            System.setProperty("java.vm.version", "2.1.0");
        }
        // Must run before any class from a secondary dex file is loaded.
        MultiDex.install(base);
    }

    /**
     * 设置ARouter
     */

    private void initARouter() {
        registerRouteClasses();
        ARouter.init(application);
    }

    /**
     * The route classes of the build: arouter-api's own and the app's. ARouter finds the ones
     * the app holds by scanning its dex files, which a JVM host has none of, so those found by
     * the class loader are handed to it in its route cache, for this version of the app.
     */
    private static final String[] ROUTE_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$module_authentication",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$module_authentication",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$module_attendance",
    };

    private void registerRouteClasses() {
        Set<String> routeClasses = new HashSet<>();
        for (String name : ROUTE_CLASSES) {
            try {
                Class.forName(name, false, getClassLoader());
                routeClasses.add(name);
            } catch (ClassNotFoundException | LinkageError e) {
                LogU.e("route class not in the app: " + name);
            }
        }
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, routeClasses)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static BaseApplication getApplication() {
        return application;
    }

    /**
     * 关闭程序
     */
    public static void finishActivity() {
        // Finishes every activity in the list and skips null entries.
        for (Activity activity : activityList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    private boolean isArtificial = false;


    public boolean isArtificial() {
        return isArtificial;
    }

    public void setArtificial(boolean artificial) {
        isArtificial = artificial;
    }

    private String mergeMsgToken, mergeMsgSecret;

    public String getMergeMsgToken() {
        return mergeMsgToken;
    }

    public void setMergeMsgToken(String mergeMsgToken) {
        this.mergeMsgToken = mergeMsgToken;
    }

    public String getMergeMsgSecret() {
        return mergeMsgSecret;
    }

    public void setMergeMsgSecret(String mergeMsgSecret) {
        this.mergeMsgSecret = mergeMsgSecret;
    }

    private int evaluateServiceId;

    public int getEvaluateServiceId() {
        return evaluateServiceId;
    }

    public void setEvaluateServiceId(int evaluateServiceId) {
        this.evaluateServiceId = evaluateServiceId;
    }

}
