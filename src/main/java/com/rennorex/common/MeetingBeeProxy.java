/*
 * Implements IMeetingProxy on top of the UCCalendar SDK. init sets up the SDK and, in the main
 * process only, listens for session expiry. initCurrentUser then fetches a meeting token over
 * Retrofit and logs into the calendar service at most once. The preference flag isAlreadyInit
 * records that login: loginAuth sets it true, while session expiry and logOut clear it. mUserid
 * comes from the token response and is the fallback participant for createConference. init must
 * run before any other method, because they all use handler or mPrefs.
 */
package com.rennorex.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sellelor.calendarsdk.UCCalendarClient;
import com.sellelor.calendarsdk.UCCalendarConfig;
import com.sellelor.calendarsdk.UCCalendarError;
import com.sellelor.calendarsdk.UCCalendarLoginCallback;
import com.sellelor.calendarsdk.UCCalendarUserStatusListener;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.im.function.meeting.model.BeeUidRequestModel;
import com.rennorex.communication.im.function.meeting.model.BeeUidResModel;
import com.rennorex.communication.im.function.meeting.model.MeetingTokenModel;
import com.rennorex.communication.im.function.meeting.model.MeetingTokenRequestModel;
import com.rennorex.communication.im.function.meeting.model.MeetingTokenResModel;
import com.rennorex.communication.model.LoginInfo;
import com.rennorex.communication.proxy.IMeetingProxy;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.Encript;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MeetingBeeProxy implements IMeetingProxy {

    /**
     * Created in init with the calling thread's Looper. SDK callbacks post through it, so
     * preference writes and toasts run on that thread.
     */
    private Handler handler;
    private SharedPreferences mPrefs;
    //类似登录返回的userId,用于创建会议，
    private String mUserid = "";
    private boolean isAlreadyInit = false;

    @Override
    public void init(Context context) {
        handler = new Handler();
        // Preferences file named by the packagename string resource. It holds the isAlreadyInit
        // flag and the cached userid and login_user_code.
        mPrefs = context.getSharedPreferences(context.getResources().getString(R.string.packagename), Context.MODE_PRIVATE);

        UCCalendarConfig config = new UCCalendarConfig();
        config.setDebugMode(false);
        config.setLogPath(Environment.getExternalStorageDirectory().getAbsolutePath() + "/CalendarSDKDemo/log");
        config.setScheme("http://conference.example/calendar/");
        UCCalendarClient.init(context, config);

        int pid = android.os.Process.myPid();
        String processName = getAppName(pid, context);

        // 只在主进程中继续初始化
        if (processName != null && !processName.equalsIgnoreCase(context.getPackageName())) {
            Log.d("BaseApplication", "enter the service process!");
            return;
        }

        UCCalendarClient.addUserStatusListener(new UCCalendarUserStatusListener() {
            @Override
            public void onSessionInvalid() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing the flag lets the next initCurrentUser log in again.
                        mPrefs.edit().putBoolean("isAlreadyInit", false).apply();
                        Toast.makeText(ECloudApp.i(), "invalid user token", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pID 进程号
     * @return 进程名
     */
    private String getAppName(int pID, Context context) {
        // Scans the running app processes for the pid. It returns null when none matches or when
        // the lookup throws.
        String processName = null;
        try {
            Context appContext = context.getApplicationContext();
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            List l = am.getRunningAppProcesses();
            for (Object i : l) {
                ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i);
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return processName;
    }

    @Override
    public void initCurrentUser(LoginInfo loginUserInfo) {
        // The stored userid and login code win. The LoginInfo values are used only when those keys
        // are absent.
        int userid = mPrefs.getInt("userid", loginUserInfo.getUserid());
        String usercode = mPrefs.getString("login_user_code", loginUserInfo.getLoginName());
        // The mdkey is the lower-case md5 of the userid, the Unix time in seconds and a fixed
        // salt, joined as text. For example, userid 42 at t=1000 hashes "421000" followed by the
        // salt.
        long t = System.currentTimeMillis() / 1000;
        String w = userid + "" + t + "MDKEY_SALT_PLACEHOLDER";
        String mdkey = Encript.md5(w).toLowerCase();
        final MeetingTokenRequestModel model = new MeetingTokenRequestModel();
        model.setUsercode(usercode);
        model.setTerminal(1);
        model.setUserid((long) userid);
        model.setT(t);
        model.setMdkey(mdkey);

        L.test("----initCurrentUser---resp=");
        // The request is asynchronous, so this method returns before the token arrives.
        RetrofitManager.getInstance(4).requestMeetingToken(model).enqueue(new Callback<MeetingTokenResModel>() {
            @Override
            public void onResponse(Call<MeetingTokenResModel> call, Response<MeetingTokenResModel> response) {
                MeetingTokenResModel resp = response.body();
                L.test("----initCurrentUser---response=" + response.code());
                // In Retrofit, body() is null for unsuccessful responses as well as empty ones.
                // Both cases are only logged.
                if (resp == null) {
                    DBLog.writeLoseMesage("initCurrentUser fail, resp=null");
                    return;
                }

                L.test("----initCurrentUser---resp=" + resp.getStatus());

                MeetingTokenModel userM = resp.getResult();
                if (userM != null) {
                    if (!TextUtils.isEmpty(userM.getPhone())) {
                        setPhone(userM.getPhone());
                    }
                    // mUserid is refreshed on every response that carries a result, even when
                    // login is then skipped.
                    mUserid = userM.getUserId();
                    // This local is read from preferences and is separate from the field of the
                    // same name.
                    boolean isAlreadyInit = mPrefs.getBoolean("isAlreadyInit", false);
                    if (isAlreadyInit) {
                        LogUtil.i("initCurrentUser: ", "already init!");
                        DBLog.writeLoseMesage("initCurrentUser: already init!");
                    } else {
                        loginAuth(userM.getUserId(), userM.getAuthKey());
                        DBLog.writeLoseMesage("initCurrentUser success, mUserid=" + mUserid);
                        L.test("initCurrentUser success, mUserid=" + mUserid);
                    }
                } else {
                    L.test("initCurrentUser fail, mUserid=" + mUserid);
                }
            }

            @Override
            public void onFailure(Call<MeetingTokenResModel> call, Throwable t) {
                DBLog.writeLoseMesage("initCurrentUser error: " + t.getMessage());
                L.test("initCurrentUser error: " + t.getMessage());
            }
        });
    }

    /**
     * 日历服务授权登录
     */
    private void loginAuth(String userId, String authKey) {
        // Both callbacks post to handler before touching preferences or logs.
        UCCalendarClient.login(userId, authKey, new UCCalendarLoginCallback() {
            @Override
            public void onSuccess() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // commit writes synchronously, unlike the apply calls used elsewhere in
                        // this class.
                        mPrefs.edit().putBoolean("isAlreadyInit", true).commit();
                        LogUtil.i("loginAuth", "login success,mUserid=" + mUserid);
                        DBLog.writeLoseMesage("loginAuth success, mUserid=" + mUserid);
                    }
                });
            }

            @Override
            public void onError(UCCalendarError error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i("loginAuth", "login fail");
                        DBLog.writeLoseMesage("loginAuth fail, mUserid=" + mUserid);
                    }
                });
            }
        });
    }

    /**
     * 启动会议
     */
    @Override
    public void createConference(Context context, ArrayList<String> mTempUserModels) {
        // A null list starts nothing.
        if (mTempUserModels == null) {
            return;
        }
        // An empty list gets the current user's id, so a conference with no invitees holds only
        // this user. The caller's list is changed in place. Before initCurrentUser has succeeded,
        // mUserid still holds its initial empty value.
        if (mTempUserModels.isEmpty()) {
            mTempUserModels.add(mUserid);
            DBLog.writeLoseMesage("createConference, mUserid=" + mUserid);
        }
        UCCalendarClient.createConference(context, mTempUserModels);
    }

    @Override
    public void getBeeUid(Context context, int fromUid, ArrayList<Long> ecUidS) {
        long t = System.currentTimeMillis() / 1000;
        // Same signature scheme as initCurrentUser, keyed on fromUid instead of the stored userid.
        String w = fromUid + "" + t + "MDKEY_SALT_PLACEHOLDER";
        String mdkey = Encript.md5(w).toLowerCase();
        final BeeUidRequestModel model = new BeeUidRequestModel();
        // The calendar-side ids for ecUidS are requested in one call, and ecUidS must not be null.
        model.setUserIds(ecUidS.toArray(new Long[ecUidS.size()]));
        model.setTerminal(1);
        model.setUserid((long) fromUid);
        model.setT(t);
        model.setMdkey(mdkey);

        RetrofitManager.getInstance(4).requestBeeUid(model).enqueue(new Callback<BeeUidResModel>() {
            @Override
            public void onResponse(Call<BeeUidResModel> call, Response<BeeUidResModel> response) {
                BeeUidResModel resp = response.body();
                if (resp == null) {
                    return;
                }

                String[] strings = resp.getUserIds();
                // The returned ids start a conference through createConference. An empty array
                // starts nothing.
                if (strings.length != 0) {
                    ArrayList<String> temp = new ArrayList<>();
                    for (int i = 0; i < strings.length; i++) {
                        temp.add(strings[i]);
                    }
                    createConference(context, temp);
                }
            }

            @Override
            public void onFailure(Call<BeeUidResModel> call, Throwable t) {
                DBLog.writeLoseMesage("getBeeUid error: " + t.getMessage());
            }
        });

    }

    @Override
    public void logOut() {
        //登出
        UCCalendarClient.logout();
        //可以登录了
        mPrefs.edit().putBoolean("isAlreadyInit", false).apply();
        // mUserid is kept after logout and still appears in this log line.
        DBLog.writeLoseMesage("logOut, mUserid=" + mUserid);
    }

    @Override
    public void openCalendarActivity(Context context) {
        UCCalendarClient.showCalendar(context);
        DBLog.writeLoseMesage("openCalendarActivity, mUserid=" + mUserid);
    }

    @Override
    public void setPhone(String phone) {
        // A null or empty number is ignored, and the SDK keeps whatever number it already had.
        if (!TextUtils.isEmpty(phone)) {
            UCCalendarClient.setPhoneNumber(phone);
        }
    }

    @Override
    public void joinConf(Context context, long confId) {
        UCCalendarClient.joinConf(context, confId);
    }

    @Override
    public void showConferenceDetails(Context context, long confId) {
        UCCalendarClient.showConfDetail(context, confId);
    }
}
