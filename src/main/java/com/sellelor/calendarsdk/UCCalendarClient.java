/*
 * Static entry point of the SDK; every method is static and most reach the MyApplication singleton
 * that init fills with the context and config. login and both joinConfImmediately overloads first
 * pass a rate check kept in static fields, then hand work off: login to a LoginTask on the shared
 * thread pool, joins to JoinConfUtil. The other calls start ConferenceCalendarActivity or
 * AddConferenceActivity through intents with extras, or delegate to ConferenceMgrImpl. A call
 * dropped by a rate check returns without touching its callback or listener.
 */
package com.sellelor.calendarsdk;

import android.content.Context;
import android.content.Intent;

import com.sellelor.calendarsdk.activity.conf.AddConferenceActivity;
import com.sellelor.calendarsdk.activity.conf.ConferenceCalendarActivity;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.ConferenceMgrImpl;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;
import com.sellelor.calendarsdk.util.JoinConfUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.PreferenceMgr;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class UCCalendarClient {
    private final static String TAG = "UCCalendarClient";
    /**
     * Time of the last login that passed the check; rejected calls leave it unchanged, so the 10 s
     * window is measured from the last accepted call.
     */
    private static long lastLoginTime;
    /**
     * Logins accepted inside the current 10 s window after the first one; reset to 0 when a call
     * arrives after the window has closed.
     */
    private static int loginCount;
    /**
     * Join throttle state shared by both joinConfImmediately overloads; -1 as the start id matches
     * no conference, so the first join is never dropped as a repeat.
     */
    private static long lastJoinTime;
    private static int lastConfId = -1;

    // 初始化SDK
    public static void init(Context context, UCCalendarConfig config) {
        MyApplication.getInstance().init(context, config);
    }

    public static void addUserStatusListener(UCCalendarUserStatusListener listener) {
        MyApplication.getInstance().setUserStatusListener(listener);
    }

    /**
     * Example: the first call at t=0 resets the count to 0; calls 2 to 6, each within 10 s of the
     * one before, raise it to 1 through 5; a 7th call within 10 s sees 5, logs a warning and
     * returns, and the callback is never invoked.
     */
    public static void login(String userId, String userToken, UCCalendarLoginCallback callback) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastLoginTime < 10000) {
            if (loginCount >= 5) {
                LogUtil.w(TAG, "login too often");
                return;
            }
            loginCount++;
        } else {
            loginCount = 0;
        }
        lastLoginTime = curTime;
        LoginTask loginTask = new LoginTask(userId, userToken, callback);
        // No task parameters are passed; the user id, token and callback travel in the LoginTask
        // constructor.
        NBSAsyncTaskInstrumentation.executeOnExecutor(loginTask, ThreadPool.COMMON_THREAD_POOL, new Void[0]);
    }

    public static void logout() {
        MyApplication.getInstance().loginOut();
    }

    public static void showCalendar(Context activity) {
        Intent intent = new Intent(activity, ConferenceCalendarActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The id list is attached as OLD_USERIDS only when non-null, so the activity sees no extra at
     * all for null.
     */
    public static void createConference(Context context, ArrayList<String> oldUserIds) {
        Intent createIntent = new Intent();
        createIntent.setClass(context, AddConferenceActivity.class);
        if (oldUserIds != null) {
            createIntent.putStringArrayListExtra("OLD_USERIDS", oldUserIds);
        }
        context.startActivity(createIntent);
    }

    public static void setPhoneNumber(String phoneNumber) {
        UCCalendarConfig config = MyApplication.getInstance().getCalendarConfig();
        if (config != null) {
            config.setPhoneNumber(phoneNumber);
        }
        PreferenceMgr.getInstance(MyApplication.getInstance().getContext()).setStringConfigValue("phone_number", phoneNumber);
    }

    /**
     * Opens the calendar screen rather than joining directly, using the data_join_now flag and the
     * event id.
     */
    public static void joinConf(Context context, long reminderId) {
        Intent intent = new Intent(context, ConferenceCalendarActivity.class);
        intent.putExtra("data_join_now", true);
        intent.putExtra("data_eventId", reminderId);
        context.startActivity(intent);
    }

    /**
     * Only repeat joins of the same cid within 5 s are dropped. Example: join 7 at t=0 runs, 7 at
     * t=3000 is dropped, 8 at t=3000 runs and becomes the new last id.
     */
    public static void joinConfImmediately(Context context, int cid, String userName, String password) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastJoinTime < 5000) {
            if (cid == lastConfId) {
                LogUtil.w(TAG, "join too often");
                return;
            }
        }
        lastJoinTime = curTime;
        lastConfId = cid;

        JoinConfUtil.joinConfFromInnerLib(context, cid, 0, userName, null, password, "", null, false);
    }

    /**
     * Same throttle as the overload above, but the listener is passed on; it gets no call when the
     * join is dropped.
     */
    public static void joinConfImmediately(Context context, int cid, String userName, String password, OnTaskFinishListener<ReturnMessage> listener) {
        long curTime = System.currentTimeMillis();
        if (curTime - lastJoinTime < 5000) {
            if (cid == lastConfId) {
                LogUtil.w(TAG, "join too often");
                return;
            }
        }
        lastJoinTime = curTime;
        lastConfId = cid;

        JoinConfUtil.joinConfFromInnerLib(context, cid, 0, userName, null, password, "", listener, false);
    }

    public static void showConfDetail(Context context, long reminderId) {
        ConferenceMgrImpl.getInstance().showConfMsg(context, 0, 0, reminderId, true);
    }
}
