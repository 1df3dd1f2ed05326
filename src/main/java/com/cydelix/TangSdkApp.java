/*
 * Sets up the meeting stack and keeps process-wide static state for the app. The same setup runs
 * from onCreate, or from initSdk when a host passes in its own context. mAppContext has to be
 * assigned first, because initMeeting, initEnvBeanList, the phone listeners and initPowerManager
 * all read it. Started activities are counted so that foreground and background changes go out as
 * BackstageEvent. The shared static state is a global ContentValues cache, a lazily built
 * DatabaseManager and ShareManger, cached login data, and a list of server environments. The
 * environment chosen under the "envs" preference writes the base and meeting-service URLs to
 * preferences.
 */
package com.cydelix;

import android.app.Application;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.db.DatabaseManager;
import com.cydelix.db.bean.BeanLoginData;
import com.cydelix.db.dao.DaoLoginData;
import com.cydelix.net.http.HttpErrorCode;
import com.cydelix.net.http.resp.bean.LoginResp;
import com.cydelix.net.utils.LogUtil;
import org.greenrobot.eventbus.EventBus;
import org.apache.commons.lang3.text.StrBuilder;
import com.cydelix.sdk.SDKConfig;
import com.cydelix.tangmeeting.bean.CmdlineBean;
import com.cydelix.tangmeeting.bean.EnvBean;
import com.cydelix.tangmeeting.chat.emoji.EmojiManager;
import com.cydelix.tangmeeting.rxbus.event.BackstageEvent;
import com.cydelix.tangmeeting.share.ShareManger;
import com.cydelix.tangmeeting.state.ConferenceContext;
import com.cydelix.tangmeeting.state.LoginContext;
import com.cydelix.tangmeeting.util.ActivityManager;
import com.cydelix.tangmeeting.util.CLogCatConfig;
import com.cydelix.tangmeeting.util.CrashHandler;
import com.cydelix.tangmeeting.util.SharedUtils;
import com.cydelix.tangmeeting.util.StatUtil;
import com.cydelix.tangmeeting.util.SystemUtils;
import com.tang.gnettangsdk.GNetTangSDKWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.List;
import java.util.Map;

/**
 * Application 相关
 * 初始化通用组件,获取全局参数等操作
 */
public class TangSdkApp extends MultiDexApplication {
    private static final String TAG = "TangSdkApp";
    /**
     * Set by onCreate or initSdk. initSdk treats a non-null value as "already initialized" and
     * returns early.
     */
    private static Context mAppContext = null;// 全局Context
    private Handler handler = new Handler();
    /**
     * Built at class load. clearUserCache removes its four user keys, and getGlobalParams rebuilds
     * it if it is ever null.
     */
    private static ContentValues paramCache = new ContentValues();// 缓存全局参数
    /**
     * Filled lazily by getLoginData from the database, or replaced through setLoginData.
     */
    private static LoginResp mLoginData;
    private static ShareManger mShareManger;
    private static DatabaseManager dbManager;
    private PhoneStateListener phoneStateListener;
    private TelephonyManager telephonyManager;
    private static CmdlineBean mCmdLine;
    private static String logPath;
    private static PowerManager powerManagerSdk;
    /**
     * Created by initPowerManager but not acquired there. enableKeepScreenOn needs
     * initPowerManager to have run first.
     */
    private static PowerManager.WakeLock wakeLockSdk;
    public static Map<String, Long> timeMap;

    /**
     * Built when the class loads. initMeeting starts it and onTerminate stops it.
     */
    private static SdkBroadcastPreProcess mSdkPreProcess = new SdkBroadcastPreProcess();
    /**
     * Counts activities between onActivityStarted and onActivityStopped. Zero means no activity is
     * started.
     */
    public int count=0;



    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");

        mCmdLine = new CmdlineBean();
        // Must be assigned before the init calls below, because they read mAppContext rather than
        // this.
        mAppContext = getApplicationContext();
        initMeeting(this);
        initEnvBeanList();
        initPhoneStateListener();
        initPowerManager();
        StatUtil.initStatService(this, true,true);

        // Writes the default only when the key is absent, so a saved false survives a restart.
        // initSdk instead overwrites it with true.
        if (!SharedUtils.contains(this, "showNetworkTip")) {
            SharedUtils.put(this, "showNetworkTip", true);
        }

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // The 0 to 1 step posts a foreground event. In a switch from A to B, B starts
                // before A stops, giving 1, 2, 1, so no event fires. Only when B later stops and
                // the count reaches 0 is a background event posted.
                if (count == 0) {
                    Log.i("DEVLOG","切到前台--->"+activity.getLocalClassName());
                    EventBus.getDefault().post(new BackstageEvent(false));
                }
                count++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // The count drops before the check, so the last stop takes it from 1 to 0 and
                // posts the background event.
                count--;
                if (count == 0) {
                    Log.i("DEVLOG","切到后台--->"+activity.getLocalClassName());
                    EventBus.getDefault().post(new BackstageEvent(true));
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes held in secondary dex files can load by the time
        // onCreate runs.
        MultiDex.install(this);
    }

    private static void initMeeting(Context context) {

        LogUtil.i(TAG,"LogPath--->" + getLogPath());
        // getLogPath returns whatever setLogPath stored, or the default folder. To change the SDK
        // log location, setLogPath has to be called before this runs.
        MainBusiness.getInstance().init(context,getLogPath());
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(ActivityManager.getInstance());

        EmojiManager.getInstance().loadEmojiPackage(context);

        // Starts the pre-sink only after MainBusiness.init above has run.
        mSdkPreProcess.start();

        HttpErrorCode.init(context);


        CrashHandler.getInstance().init(context);
        printVersionInfo();
    }

    /**
     * Entry point for hosts that do not run this Application's onCreate. It returns on a null
     * context, or when mAppContext is already set by onCreate or an earlier call, so repeat calls
     * do nothing. The context is stored exactly as passed.
     */
    public static void initSdk(Context context){

        if(context == null || TangSdkApp.mAppContext != null){
            return;
        }

        mCmdLine = new CmdlineBean();
        mAppContext = context;
        initMeeting(context);
        initEnvBeanList();
        // Uses the static listener fields, because no Application instance exists in this static
        // path.
        initPhoneStateListenerForSdk();
        initPowerManager();

        // Unlike onCreate, this forces the tip setting to true on every first init.
        SharedUtils.put(context, "showNetworkTip", true);
    }

    public static CmdlineBean getmCmdLine() {
        return mCmdLine;
    }

    public static void printVersionInfo() {
        // Builds the device, OS, platform and app version details into one string and logs it in a
        // single line.
        StrBuilder sb = new StrBuilder("");
        sb.append("---> android.os.Build.MANUFACTURER :" + android.os.Build.MANUFACTURER);
        sb.append(", model:" + android.os.Build.MODEL);
        sb.append(", sdk:" + android.os.Build.VERSION.SDK_INT);
        sb.append(",platform sdk version: "
                + GNetTangSDKWrapper.getGNetTangService().getGNetTangVersion());
        sb.append(",app version:" + SystemUtils.getAppVersion()+",appId:"+SystemUtils.getAppPackname());
        sb.append(",tangsdk version:"+ SDKConfig.SDK_VERSION);
        LogUtil.i(TAG, sb.toString());
    }

    private static void initPowerManager() {
        powerManagerSdk = (PowerManager) mAppContext.getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on but allows it to dim.
        wakeLockSdk = powerManagerSdk.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "");
    }

    public static void enableKeepScreenOn(boolean enable) {
        if (enable) { // enable keep screen on
            // The isHeld checks keep acquire and release paired. A default wake lock is reference
            // counted, so acquiring twice would need two releases, and releasing a lock that is
            // not held throws.
            if (!wakeLockSdk.isHeld()) {
                LogUtil.i(TAG, "--> keep screen on");
                wakeLockSdk.acquire();
            }
        } else {
            if (wakeLockSdk.isHeld()) {
                LogUtil.i(TAG, "--> cancel keep screen on");
                wakeLockSdk.release();
            }
        }
    }


    // 监听拨号和挂断事件
    private static PhoneStateListener phoneStateListenerSdk;
    /**
     * Used only by the initSdk path. onCreate uses the instance fields phoneStateListener and
     * telephonyManager.
     */
    private static TelephonyManager telephonyManagerSdk;

    private void initPhoneStateListener() {
        telephonyManager = (TelephonyManager) mAppContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new QsPhoneStateListener();
        // Subscribes to both call-state and data-connection changes. Each one becomes one of the
        // broadcasts below.
        telephonyManager.listen(phoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE
                        | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
    }

    public static void initPhoneStateListenerForSdk() {
        telephonyManagerSdk = (TelephonyManager) mAppContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListenerSdk = new QsPhoneStateListener();
        telephonyManagerSdk.listen(phoneStateListenerSdk,
                PhoneStateListener.LISTEN_CALL_STATE
                        | PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);
    }

    /**
     * Turns telephony callbacks into in-app broadcasts. setPackage limits delivery to this app's
     * own package. Receivers match the actions "phoneState" (extras phoneState, phoneNum) and
     * "dataStateChange" (extra dataState).
     */
    static class QsPhoneStateListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String phoneNum) {
            Intent mIntent = new Intent("phoneState");
            mIntent.setPackage(mAppContext.getPackageName());
            mIntent.putExtra("phoneState", state);
            mIntent.putExtra("phoneNum", phoneNum);
            mAppContext.sendBroadcast(mIntent);

        }

        @Override
        public void onDataConnectionStateChanged(int state) {
            Intent mIntent = new Intent("dataStateChange");
            mIntent.setPackage(mAppContext.getPackageName());
            mIntent.putExtra("dataState", state);
            mAppContext.sendBroadcast(mIntent);
        }

    }


    @Override
    public void onTerminate() {
        // Removes the MainBusiness pre-sink that initMeeting registered.
        mSdkPreProcess.stop();
        super.onTerminate();
    }

    /**
     * getApplicationContext()
     */
    public static Context getAppContext() {
        return mAppContext;
    }

    public Handler getHandler() {
        return handler;
    }

    public void clearDataCache() {

    }

    public void clearCache() {
        LogUtil.i(TAG, "clearCache->");
        // Only logs and asks the JVM to run garbage collection. Nothing is removed from any cache.
        System.gc();
    }

    /**
     * Drops the user-specific entries from the global params and logs the elapsed milliseconds.
     * clearDataCache is currently empty.
     */
    public void clearUserCache() {
        Log.i(TAG, "clearUserCache");
        long time = System.currentTimeMillis();
        clearDataCache();
        if (paramCache != null) {
            paramCache.remove("global_user_dbname");
            paramCache.remove("global_user_key");
            paramCache.remove("global_user_prefname");
            paramCache.remove("global_user_logintime");
        }
        LogUtil.i(TAG, "clearUserCache->use time: %dms",
                (System.currentTimeMillis() - time));
    }


    @Override
    public void onTrimMemory(int level) {
        // Only logs the trim level before the default handling.
        LogUtil.i(TAG, "onTrimMemory-> level =" + level);
        super.onTrimMemory(level);
    }

    /**
     * 系统内存不足，将会回调这个方法
     */
    @Override
    public void onLowMemory() {
        LogUtil.i(TAG, "onLowMemory-> will clear memory cache...");
        clearCache();
        super.onLowMemory();
    }

    @Override
    protected void finalize() throws Throwable {
        LogUtil.i(TAG, "finalize");
        // Clears the user keys from the shared params when this instance is finalized.
        clearUserCache();
        super.finalize();
    }

    /**
     * 获取公共参数对象，它以ContentValues的形式，记录了系统中一些对全局有用的参数。
     * 例如：登录用户的key -> value string值 等
     */
    public static ContentValues getGlobalParams() {
        // Double-checked creation that locks on mAppContext. Because paramCache is built at class
        // load, this branch runs only if the field has become null.
        if (paramCache == null) {
            synchronized (mAppContext) {
                if (paramCache == null) {
                    LogUtil.i(TAG,
                            "getGlobalParams->param cache is null, will create a new one");
                    paramCache = new ContentValues();
                }
            }
        }

        return paramCache;
    }

    public static DatabaseManager getDbManager() {
        // Built on first use from mAppContext, so init must have run before the first call.
        if (dbManager == null) {
            dbManager = new DatabaseManager(mAppContext);
        }
        return dbManager;
    }

    public static ShareManger getShareManger() {
        // Built lazily from mAppContext, in the same way as getDbManager.
        if (mShareManger == null) {
            mShareManger = new ShareManger(mAppContext);
        }
        return mShareManger;
    }

    public LoginResp getLoginData() {
        // When nothing is cached, loads the row for the current LoginContext user id. If there is
        // no row, it returns null and will query again on the next call.
        if (mLoginData == null) {
            int userId = LoginContext.getInstance().getLoginUserId();
            BeanLoginData beanLoginData = DaoLoginData.getInstance().getLoginDataByUserId(userId);
            if (beanLoginData != null) {
                mLoginData = beanLoginData.toLoginData();
            }


        }
        return mLoginData;
    }

    public static void setLoginData(LoginResp mLoginData) {
        // Passing null clears the cache, so the next getLoginData reloads from the database.
        TangSdkApp.mLoginData = mLoginData;
    }

    public boolean isDebugMode() {
        // Always true, whatever the build.
        return true;
    }





    //---------------------------------- 服务器切换 ---------------------------------------//
    private static List<EnvBean> envBeanList;

    /**
     * Builds the selectable server environments. Entry 0 reads its REST and meet-service URLs from
     * servers.properties, and the rest are fixed. The index saved under "envs" (default 0) picks
     * one entry. For example, envs 2 writes the third entry's url to key_base_url and its
     * meetServiceUrl to meeting_service_url.
     */
    private static void initEnvBeanList(){
        envBeanList = new ArrayList<>();
        // isOnlineServer treats index 0 as the online server. This entry uses
        // getServerUrl("rest/") for both its REST URL and its meet-service URL.
        envBeanList.add(new EnvBean("","线上",getServerUrl("rest/"),getServerUrl("fileshare"),getServerUrl("rest/")));
        envBeanList.add(new EnvBean("uniformmb","Beta","https://uniformmb.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("uniformq","线下D单套部署","https://uniformq.conf.example/rest/","https://meetnowq.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("uniformm","线下多套部署","https://uniformm.conf.example/rest/","https://meetnowm.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("uniformp","37环境","https://uniformp.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("uniformn","38环境","https://uniformn.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("uniformdev","整合版开发环境","https://uniformdev.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("uniformlab","MAX39环境","https://uniformlab.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("uniformc","线下C单套部署","https://uniformc.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("uniformsz","uniformsz","https://uniformsz.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("testa-uniform","苏州A环境","https://testa-uniform.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("testb-uniform","苏州B环境","https://testb-uniform.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("testd-uniform","苏州D环境","https://testd-uniform.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("easy-uniform","苏州EASY环境","https://easy-uniform.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("fox-uniform","苏州FOX环境","https://fox-uniform.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("fox-uniform","北京382环境","https://uniform-bj382.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("fox-uniform","北京383环境","https://uniform-bj383.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("fox-uniform","北京384环境","https://uniform-bj384.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("fox-uniform","北京385环境","https://uniform-bj385.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));
        envBeanList.add(new EnvBean("tangtest-aws-uniform","平台-aws环境","https://tangtest-aws-uniform.conf.example/rest/","https://meetnow.conf.example/fileshare","https://meetservicem.conf.example/rest/"));

        int selIndex = (int) SharedUtils.get(mAppContext, "envs",0);
        // An index at or past the end of the list leaves both URL preferences as they were.
        if (selIndex < envBeanList.size()) {
            SharedUtils.put(TangSdkApp.getAppContext(), "key_base_url",envBeanList.get(selIndex).url);
            SharedUtils.put(TangSdkApp.getAppContext(),"meeting_service_url",envBeanList.get(selIndex).meetServiceUrl);
            Log.i("TAG URL",envBeanList.get(selIndex).url);
        }
    }

    /**
     * Address of the meeting server named by the setting servers.properties (host, meeting.port)
     * in the app's assets, with the given path.
     */
    public static String getServerUrl(String path) {
        Properties servers = new Properties();
        // servers.properties is read again on every call. try-with-resources closes the stream,
        // and a missing asset becomes an IllegalStateException.
        try (InputStream in = mAppContext.getAssets().open("servers.properties")) {
            servers.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("servers.properties missing from the assets", e);
        }
        return "http://" + servers.getProperty("host") + ":" + servers.getProperty("meeting.port") + "/" + path;
    }

    public List<EnvBean> getEnvBeanList(){
        // Returns the live list itself, which is null until initEnvBeanList has run.
        return envBeanList;
    }

    public static boolean isShowNetworkTip(){
        // Falls back to false when the key is absent. onCreate and initSdk set it beforehand.
        return (boolean) SharedUtils.get(getAppContext(),"showNetworkTip",false);
    }

    public static boolean isOnlineServer(){
        // True only when the saved environment index is 0, which includes the case where nothing
        // has been saved.
        return (int) SharedUtils.get(getAppContext(), "envs",0) == 0;
    }

    public static String getLogPath(){
        // A null or empty logPath falls back to "log" under CLogCatConfig's external root
        // directory.
        if (TextUtils.isEmpty(logPath)) {
            return CLogCatConfig.getExternalRootDir() + "log";
        }
        return logPath;
    }

    public static void setLogPath(Context context,String logPath){
        // Stores the path for getLogPath and passes it on to ConferenceContext.
        TangSdkApp.logPath = logPath;
        ConferenceContext.getInstance().setLogPath(context,logPath);
    }

}
