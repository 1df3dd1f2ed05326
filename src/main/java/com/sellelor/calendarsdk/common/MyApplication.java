/*
 * Holds process-wide SDK state in a lazily created singleton: context, config, the logged-in user,
 * a handler, a soft-reference object cache and global values. init must run first, because most
 * getters read the context. The user is serialized to a private file so that getUser can restore
 * it after a restart. clearUserCache removes login state from caches, the thread pool, the
 * database, preferences and that file. Several getters fall back from a field to stored
 * preferences when the field is empty.
 */
package com.sellelor.calendarsdk.common;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.UCCalendarConfig;
import com.sellelor.calendarsdk.UCCalendarUserStatusListener;
import com.sellelor.calendarsdk.activity.common.CalendarBindInfo;
import com.sellelor.calendarsdk.activity.common.LogoutTask;
import com.sellelor.calendarsdk.db.DBHelper;
import com.sellelor.calendarsdk.entity.ConfCalendarMgr;
import com.sellelor.calendarsdk.entity.ConferenceDeviceInfo;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.mq.UCACClient;
import com.sellelor.calendarsdk.msgmgr.SessionMgr;
import com.sellelor.calendarsdk.util.DeviceUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.PreferenceMgr;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cydelix.TangSdkApp;
import com.cydelix.sdk.TangInterface;
import com.tang.gnettangsdkui.TangSDKInstance;
import com.tang.gnettangsdkui.entity.CallState;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executor;

@NBSInstrumented
public class MyApplication {
    private final String TAG = MyApplication.class.getSimpleName();
    private static MyApplication instance = null;
    private Context context;
    private UCCalendarConfig config;//SDK配置表
    private UserInfo info;
    private Handler handler;
    /**
     * Entries are soft references, so the garbage collector may drop cached objects under memory
     * pressure; pullFromCache prunes such dead entries.
     */
    private HashMap<String, SoftReference<Object>> cache = new HashMap<String, SoftReference<Object>>(5);
    private ContentValues values = new ContentValues();//用户全局变量值的对象
    /**
     * Name of the app-private file that holds the serialized current user.
     */
    private final String CUR_LOGIN_USER = "cur_login_user";
    private String logPath;//日志全路径
    private HashMap<Integer, Integer> extPartRights;//记录外部团队权限 key 团队id  value:权限值 1：有权限 0：没有权限
    private UCCalendarUserStatusListener userStatusListener;//用户登录状态监听器
    private String UUID;
    private long lastSessionInvalidCallTime;
    private String scheme;

    private final String versionName = "1.0.101";

    /**
     * Synchronized so that concurrent first calls create only one instance; that instance has no
     * context until init is called.
     */
    public static synchronized MyApplication getInstance() {
        if (instance == null) {
            instance = new MyApplication();
        }
        return instance;
    }

    public Context getContext() {
        if (context == null) {
            LogUtil.e(TAG, "context is null");
            LogUtil.save();
        }
        return context;
    }

    /**
     * When init received no config, one is built here from the stored phone number and log path,
     * which needs the context to be set already.
     */
    public UCCalendarConfig getCalendarConfig() {
        if (config == null) {
            config = new UCCalendarConfig();
            config.setPhoneNumber(PreferenceMgr.getInstance(context).getStringConfigValue(context, "phone_number"));
            config.setLogPath(getLogPath());
        }
        return config;
    }

    /**
     * Order matters here: context and config are stored before anything else reads them, and
     * environment, preferences and log path are set before the SystemInit steps run.
     */
    public void init(Context context, UCCalendarConfig config){

        this.context = context;

        this.config = config;

        SDKInitializer.initialize(context);

        TangSdkApp.initSdk(context);

        // A null config counts as production, the same as a config with debug mode off.
        if(config == null || (!config.isDebugMode())) {
            TangInterface.initEnvironment(TangInterface.Environment.ONLINE);//正式版
            Constants.UC_CURRENT_ENV_SERVER = "prod-server.example";
        } else {
            TangInterface.initEnvironment(TangInterface.Environment.OFFLINE);//测试版
            Constants.UC_CURRENT_ENV_SERVER = "staging-server.example";
        }

        // This external-storage path is used unless the config supplies a non-empty log path.
        String defaultLogPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/calendarSDK/log";

        if (config != null) {
            String configLogPath = config.getLogPath();
            if (!StringUtil.isEmpty(configLogPath)) {//使用配置的路径
                defaultLogPath = configLogPath;
            }
            // Persisted so that getCalendarConfig and getScheme can recover these values when the
            // in-memory config or field is empty.
            PreferenceMgr.getInstance(MyApplication.getInstance().getContext()).setStringConfigValue("phone_number",config.getPhoneNumber());

            PreferenceMgr.getInstance(MyApplication.getInstance().getContext()).setStringConfigValue("scheme", config.getScheme());
        }

        setLogPath(defaultLogPath);//日志默认路径

        Locale locale = Locale.getDefault();// 获取设置的语言信息
        if (locale != null) {
            String languageCode = locale.getLanguage(); // en
            // Only an English default locale changes the SDK language; every other locale keeps
            // the SDK's own default.
            if ("en".equals(languageCode)) {
                TangInterface.initLanguage(context,TangInterface.Language.ENGLISH);
            }
        }

        // The no-argument Handler binds to the calling thread's Looper, so init must be called on
        // a thread that has one, such as the main thread.
        handler = new Handler();
        StringBuilder sb = new StringBuilder();
        sb.append("versionInfo: ")
                .append("uccalendarsdk").append('[').append(versionName).append("] ")
                .append("tangclientsdk").append('[').append(TangInterface.getSdkVersion()).append("] ")
                .append("genttangsdk").append('[').append(TangInterface.getGnetTangVersion())
                .append(']');
        LogUtil.i(TAG, sb.toString());

        SystemInit.initEnv(context);
        SystemInit.initAppRunningEnv(context);
        SystemInit.initDirectory(context);
        SystemInit.initFSFT(context);
    }

    public int getLoginUserId() {
        return getUser().userID;
    }

    /**
     * Checks memory first, then the serialized file. If the file cannot be read, a blank UserInfo
     * is returned without being cached, so later calls try the file again; the result is never
     * null.
     */
    public UserInfo getUser() {
        if (info == null) {
            Object obj = get(CUR_LOGIN_USER);
            if (obj != null && obj instanceof UserInfo) {
                info = ((UserInfo) obj);
            } else {
                LogUtil.e(TAG, "cur user is null");
                LogUtil.save();
                return new UserInfo();
            }
        }
        return info;
    }

    /**
     * An id of 0 means no logged-in user, as with the blank placeholder from getUser.
     */
    public boolean hasUser() {
        return getUser().userID != 0;
    }

    /**
     * Passing null clears only the field and leaves the file alone, so the next getUser reloads
     * the previously saved user.
     */
    public synchronized void setUser(UserInfo user) {
        this.info = user;
        if (this.info != null) {
            save(CUR_LOGIN_USER, user);
        }
    }

    /**
     * Overwrites the private file. With a null object, only the stream header is written; get then
     * fails on readObject and returns null, which is how clearUserCache erases the saved user.
     * Errors are printed and swallowed.
     */
    private void save(String filePath, Object object) {
        FileOutputStream out = null;
        ObjectOutputStream oos = null;
        try {
            out = getContext().openFileOutput(filePath, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(out);
            oos.reset(); // 重置
            if (object != null) {
                oos.writeObject(object);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Any failure, such as a missing file or an unreadable object, yields null instead of an
     * exception.
     */
    private Object get(String filePath) {
        FileInputStream in = null;
        ObjectInputStream ois = null;
        try {
            in = getContext().openFileInput(filePath);
            ois = new ObjectInputStream(in);
            return ois.readObject();
        } catch (Exception ex) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public String getVersionName() {
        return versionName;
    }

    public ContentValues getGlobalParams() {
        return values;
    }

    /**
     * Logout runs in the background on the common thread pool only when the call state is idle or
     * ended. A null call state, like an active call, leads to the alert instead.
     */
    public void loginOut() {
        CallState callState = TangSDKInstance.getInstance().getCallState();
        if (callState != null) {
            LogUtil.i(TAG, "device callstate: " + callState.name());
        }
        if (callState == CallState.CallState_Idle || callState == CallState.CallState_Ended) {
            //退出登录任务
            LogoutTask logoutTask = new LogoutTask(getContext(), null);
            Executor executor = ThreadPool.COMMON_THREAD_POOL;
            Void[] params = new Void[0];
            if (!(logoutTask instanceof AsyncTask)) {
                logoutTask.executeOnExecutor(executor, params);
            } else {
                NBSAsyncTaskInstrumentation.executeOnExecutor((AsyncTask) logoutTask, executor, params);
            }
        } else {
            PromptUtil.showAlertMessage(getContext().getString(R.string.call_prompt_title_text),  getContext().getString(R.string.call_owner_incall_cannot_exit_error), context, null, null, true);
        }
    }

    /**
     * Clears session and contact data, the thread pool, the object cache, the database helper, the
     * stored login keys, the per-user global values and the saved user file.
     */
    public void clearUserCache() {
        LogUtil.i(TAG, "clearUserCache");
        long startTime = System.currentTimeMillis();
        clearDataCache();
        ThreadPool.recycle();
        cache.clear();
        DBHelper.recycle();
        UCACClient.reset();
        PreferenceMgr prefMgr = PreferenceMgr.getInstance(context);
        if (prefMgr != null) {
            prefMgr.removeConfigValue("last_login_user_account");
            prefMgr.removeConfigValue("last_login_user_id");
            prefMgr.removeConfigValue("last_login_user_token");
        }
        PreferenceMgr.clearUserInstance();
        ConfCalendarMgr.getInstance().clearConfUpdateKey();//清除存内存中的会议列表更新key

        if (values != null) {
            values.remove("global_user_dbname");
            values.remove("global_user_key");
            values.remove("global_user_prefname");
            values.remove("global_user_logintime");
        }
        // Writes a header-only file, so that get returns null for the user after a restart.
        save(CUR_LOGIN_USER, null);
        LogUtil.i(TAG, "clearUserCache->use time: %dms", System.currentTimeMillis() - startTime);
    }

    /**
     * Clears only the stored conference devices; user state is handled separately by
     * clearUserCache.
     */
    public void clearCache() {
        Log.i(TAG, "clearCache->");
        ConferenceDeviceInfo.clearAllDevice();
    }

    public void clearDataCache() {
        //清除会话列表数据
        SessionMgr.getInstance().clearSessionCache(true);
        //清除联系人缓存
        ContacterMgr.getInstance().clearCache();
    }

    /**
     * 将对象存入缓存
     */
    public void pushToCache(String key, Object object) {
        if (key == null || "".equals(key))
            return;
        SoftReference<Object> softRef = cache.get(key);
        if (softRef != null) {
            softRef.clear();
        }
        softRef = new SoftReference<Object>(object);
        cache.put(key, softRef);
    }

    /**
     * 将缓存中的对象取出
     */
    public Object pullFromCache(String key) {
        if (key == null || "".equals(key))
            return null;
        SoftReference<Object> softRef = cache.get(key);
        if (softRef != null) {//对象存在与缓存中
            Object object = softRef.get();//获取软引用中保存的对象
            if (object == null) {//如果对象已被垃圾回收器回收掉则清除这条缓存
                softRef.clear();
                cache.remove(key);
            }
            return object;
        } else {//缓存中不存在该对象
            return null;
        }
    }

    /**
     * 清除缓存
     */
    public void removeFromCache(String key) {
        if (key == null || "".equals(key))
            return;
        SoftReference<Object> softRef = cache.remove(key);
        if (softRef != null) {//对象存在于缓存中则从缓存中清除此对象
            softRef.clear();
        }
    }

    public void setExtPartRights(HashMap<Integer, Integer> rights) {
        this.extPartRights = rights;
    }

    /**
     * Access is allowed unless the map gives this team id the value 0. With {5:0}, team 5 is
     * denied, while team 6, an empty map and a null map are all allowed.
     */
    public boolean getUserExtPartRights(Integer partId) {
        if (extPartRights == null || extPartRights.isEmpty()) {
            return true;
        }
        Integer rights = extPartRights.get(partId);
        if (rights == null || rights != 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getCurSiteId() {
        return 0;
    }

    /**
     * Loaded lazily from preferences, so the context must be set before the first call.
     */
    public String getLogPath() {
        if (logPath == null) {
            logPath = PreferenceMgr.getInstance(context).getStringConfigValue(context, "log_path");
        }
        return logPath;
    }

    public void setLogPath(String logPath) {
        this.logPath = logPath;
        PreferenceMgr.getInstance(context).setStringConfigValue("log_path", logPath);
    }

    public UCCalendarUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    public void setUserStatusListener(UCCalendarUserStatusListener userStatusListener) {
        this.userStatusListener = userStatusListener;
    }

    /**
     * Reads memory, then the shared "uuid" preference, and otherwise generates an id and commits
     * it, which keeps the id stable across launches.
     */
    public String getUUID() {
        if (UUID == null) {
            SharedPreferences sp = context.getSharedPreferences("calendar_share_key", Context.MODE_PRIVATE);
            UUID = sp.getString("uuid", null);
            if (TextUtils.isEmpty(UUID)) {
                UUID = DeviceUtil.getUUID(context);
                sp.edit().putString("uuid", UUID).commit();
            }
        }
        return UUID;
    }

    public String getLoginSessionID() {
        return null;
    }

    public long getLastSessionInvalidCallTime() {
        return lastSessionInvalidCallTime;
    }

    public void setLastSessionInvalidCallTime(long lastSessionInvalidCallTime) {
        this.lastSessionInvalidCallTime = lastSessionInvalidCallTime;
    }

    /**
     * Returns "" when nothing is stored. An empty result is not cached, so every call rereads
     * preferences until a scheme is saved.
     */
    public String getScheme() {
        if (TextUtils.isEmpty(scheme)) {
            scheme = PreferenceMgr.getInstance(getContext()).getStringConfigValue(getContext(), "scheme");
            if (TextUtils.isEmpty(scheme)) {
                LogUtil.w(TAG, "scheme is empty");
                return "";
            } else {
                return scheme;
            }
        } else {
            return scheme;
        }
    }

    public CalendarBindInfo getBindInfo() {
        return null;
    }

    /** The logged-in user's access token, or null. */
    public String getToken() {
        UserInfo user = getUser();
        return user != null ? user.getAuthToken() : null;
    }
}
