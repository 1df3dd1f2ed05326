package com.rennorex.communication.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.rennorex.communication.AliveThread;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.MeetingManager;
import com.rennorex.communication.R;
import com.rennorex.communication.communication.CommunicationBinder;
import com.rennorex.communication.communication.ReceiveChatMessage;
import com.rennorex.communication.communication.ScheduleReconnect;
import com.rennorex.communication.communication.event.CommunicationEvent;
import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.impl.ECloudMessengerFactory;
import com.rennorex.communication.communication.protocol.outgoing.Out0021;
import com.rennorex.communication.communication.protocol.outgoing.Out0023;
import com.rennorex.communication.communication.protocol.outgoing.Out0027;
import com.rennorex.communication.communication.protocol.outgoing.Out0045;
import com.rennorex.communication.communication.protocol.outgoing.Out0061;
import com.rennorex.communication.communication.protocol.outgoing.Out0069;
import com.rennorex.communication.communication.protocol.outgoing.Out0083;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.store.VirtualGroupDAO;
import com.rennorex.communication.utils.AlbumDownLoadManager;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.RsaUtils;
import com.rennorex.communication.utils.UpgradeDownloadUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.HashSet;
import java.util.LinkedHashMap;

@SuppressLint("UseSparseArrays")
@NBSInstrumented
public class CommunicationService extends Service {

    private static final String NotificationManager = null;
    private final CommunicationEvent eCloudEventAdapter;
    private ECloudApp app;
    private NotificationManager mNotiManager;
    private ChatDAO chatDAO;
    private VirtualGroupDAO virtualGroupdao;
    private OrganizationDAO orgDao;
    private Out0027 out0027;
    private CommunicationBinder communicationBinder;
    private LinkedHashMap<Long, Out0061> out0061Queue;
    private boolean isServiceRuning;
    private boolean isConnectivityUnregister = false;
    private String mobileVision = "";

    public ECloudMessenger messenger;
    private AliveThread aliveThread;
    private ECloudMessengerFactory messengerFactory;
    public SharedPreferences mPrefs;
    private ConnectivityManager mConnMan;
    private Intent aliveIntent = new Intent();
    private boolean mStarted = false;
    private boolean isBackground = false;
    private ScheduleReconnect scheduleReconnect;
    public CommunicationService serviceinevent;

    private HashSet<Integer> needUpdateContacts;
    public int userid;
    private long keepAliveTime = 0L;
    private ReceiveChatMessage receiveChatMessage;

    public LinkedHashMap<Long, Out0069> out0069Queue;
    private BroadcastReceiver mConnectivityChanged;

    private BroadcastReceiver mHuaweiTokenReceiver;
    private AlbumDownLoadManager albumDownLoadManager;
    private int i;

    @Override
    public IBinder onBind(Intent intent) {
        Log.i("CommunicationService", "CommunicationService onBind");
        return communicationBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("CommunicationService", "CommunicationService onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        aliveIntent.setClass(this, CommunicationService.class);
        aliveIntent.setAction("com.wanda.ecloud.communication.KEEP_ALIVE");

        app = ECloudApp.i();
        mConnMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mPrefs = getSharedPreferences(app.getResources().getString(R.string.packagename), 0);
        mNotiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // mobileVision is still "" here because it is set further down, so this call always takes
        // the AlarmManager branch of stopKeepAlives.
        stopKeepAlives();

        RsaUtils rsaUtils = new RsaUtils(this);
        rsaUtils.initRsa();

        messenger = new ECloudMessenger();
        messenger.setCommunicationEvent(eCloudEventAdapter);
        communicationBinder = new CommunicationBinder(this);
        // The "started" and "Background" flags are read back from preferences so that a restarted
        // service keeps the previous login state.
        mStarted = mPrefs.getBoolean("started", false);
        isBackground = mPrefs.getBoolean("Background", false);
        app.setRepeatLogin(mPrefs.getBoolean("repeatlogin", false));
        chatDAO = ChatDAO.getInstance();
        virtualGroupdao = VirtualGroupDAO.getInstance();
        orgDao = OrganizationDAO.getInstance();
        mobileVision = Build.MODEL;
        serviceinevent = this;
        scheduleReconnect = new ScheduleReconnect(this);
        scheduleReconnect.start();
        receiveChatMessage = new ReceiveChatMessage(this);
        out0061Queue = new LinkedHashMap<>();
        out0069Queue = new LinkedHashMap<>();
        // By now mobileVision holds Build.MODEL, so on models starting with "MI" this call reaches
        // the thread branch instead.
        if (mStarted) {
            stopKeepAlives();
        }

        registerReceiver(mConnectivityChanged, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(mHuaweiTokenReceiver, new IntentFilter("com.wanda.ecloud.im.huaweitoken"));
        Log.i("CommunicationService", "CommunicationService onCreate");
        DBLog.writeLoseMesage("CommunicationService onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        isServiceRuning = true;
        // A restarted sticky service can be handed a null intent; it only keeps running.
        if (intent == null) {
            return START_STICKY;
        }

        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return START_STICKY;
        }

        if (action.equals("com.wanda.ecloud.communication.KEEP_ALIVE")) {
            keepAlive();
        } else if (action.equals("com.wanda.ecloud.communication.STOP")) {
            DBLog.writeLoseMesage("onStartCommand:执行logout方法");
            logout();
            stopSelf();
        } else if (action.equals("com.wanda.ecloud.communication.FOREGROUND")) {
            isBackground = true;
            mPrefs.edit().putBoolean("Background", true).commit();
        } else if (action.equals("com.wanda.ecloud.communication.BACKGROUND")) {
            try {
                isBackground = false;
                mPrefs.edit().putBoolean("Background", false).commit();
                mNotiManager.cancelAll();
                if (mPrefs.getBoolean("showIcon", true)) {
                    // stopForeground runs only while the "showIcon" preference is true, which is
                    // its default.
                    stopForeground(true);
                }
                // 10*60 = 600 seconds. onLineIntervalTime is reset only after more than ten
                // minutes; from its initial 0 the first check is always true.
                if (mStarted && (int) ((System.currentTimeMillis() - onLineIntervalTime) / 1000) > 10*60) {
                    onLineIntervalTime = System.currentTimeMillis();
                }
                L.e("已经发送广播start : " + mStarted + ",connect : " + ECloudApp.i().isConnect() + ",no netWord:" + ECloudApp.i().isNoNetwork());
                /*************** 重连机制 **********************/
                NetworkInfo.State mobile = null;
                NetworkInfo.State wifi = null;
                try {
                    if (mConnMan == null) {
                        mConnMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    }
                    // Index 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI.
                    // getNetworkInfo returns null for a missing network type, and the catch then
                    // leaves the state null.
                    mobile = (mConnMan.getNetworkInfo(0)).getState();// Mobile
                    wifi = (mConnMan.getNetworkInfo(1)).getState();// WIFI
                } catch (Exception e) {
                    e.printStackTrace();
                }
                L.e("isConnect : " + ECloudApp.i().isConnect() + ",scheduleReconnect.isConnecting(): "
                        + scheduleReconnect.isConnecting() + ",mobile:" + mobile + ",wifi:" + wifi);
                // Stops when already connected, when a reconnect is already running, or when
                // either network state could not be read.
                if (ECloudApp.i().isConnect() || scheduleReconnect.isConnecting() || mobile == null || wifi == null) {// 当前已经联网
                    return START_STICKY;
                }
                if (mStarted) {
                    Log.e("CommunicationService", "onStartCommand: reConnect");

                    // Either connected network triggers a direct reconnect. notifyConnect below
                    // still runs when neither is connected, so the schedule keeps retrying.
                    if (mobile.equals(NetworkInfo.State.CONNECTED)) { // 2g,3g,4g
                        reconnectIfNecessary();
                    } else if (wifi.equals(NetworkInfo.State.CONNECTED)) {// wifi
                        reconnectIfNecessary();
                    }
                    // 调度重连计划
                    scheduleReconnect.notifyConnect();
                } else {
                    DBLog.writeLoseMesage("mConnectivityChanged：正在执行定时重连计划");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action.equals("com.wanda.ecloud.im.downloadapp")) {
            String upgradleurl;

            SharedPreferences msharePreferences = getSharedPreferences(app.getResources().getString(R.string.packagename), 0);
            // The URL from ECloudApp wins. Otherwise the stored "upgradeurl2" is used, and that
            // falls back to an empty string.
            if (TextUtils.isEmpty(ECloudApp.i().getOptVersionURL())) {
                upgradleurl = msharePreferences.getString("upgradeurl2", "");
            } else {
                upgradleurl = ECloudApp.i().getOptVersionURL();
            }
            Log.i("ln", "communicationservice.upgradleurl:" + upgradleurl);
            UpgradeDownloadUtils.downloadAPK(this, upgradleurl);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("CommunicationService", "CommunicationService onDestroy");
        Log.i("CommunicationService", "服务已停止");
        DBLog.writeLoseMesage("服务已经停止");
        mNotiManager.cancelAll();
        stopKeepAlives();
        // reconnectIfNecessary unregisters the connectivity receiver when a forced upgrade is
        // needed and sets this flag; unregistering the same receiver a second time throws
        // IllegalArgumentException.
        if (!isConnectivityUnregister) {
            unregisterReceiver(mConnectivityChanged);
        }
        unregisterReceiver(mHuaweiTokenReceiver);
        // This is cleared so that the next onCreate restores repeatLogin as false.
        mPrefs.edit().putBoolean("repeatlogin", false).commit();
        mPrefs.edit().putString("sharePath", "").commit();
        mStarted = false;
        userid = 0;
        if (scheduleReconnect != null) {
            scheduleReconnect.stopSchedule();
        }
        // Killing the process and calling System.exit ends everything at once, so every cleanup
        // step (receivers, preferences, reconnect schedule) must come before these lines.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * If the service has been started, reconnects to the server and sends
     * the login request again.
     */
    public boolean reconnectIfNecessary() {

        if (mStarted) {
            // The old connection and its keep-alives are torn down before a new messenger start,
            // so two connections never run at once.
            disconnect();
            Log.i("CommunicationService", "Connecting...");

            String serviceip;
            int serviceport;
            messengerFactory = ECloudMessengerFactory.getInstance();

            if (messengerFactory.initService(this)) {
				// 用户需要强制更新时
                if (ECloudApp.i().isNeedUpgrade()) {
                    try {
                        // The empty catch absorbs the IllegalArgumentException thrown when the
                        // receiver is not registered, for example on a second forced-upgrade pass.
                        unregisterReceiver(mConnectivityChanged);
                    } catch (Exception e) {
                    }
                    scheduleReconnect.notifyCancelConnect();
                    isConnectivityUnregister = true;
                    Log.i("CommunicationService", "需要强制升级，不进行重连");
                    return false;
                }

                serviceip = messengerFactory.getServiceip();
                serviceport = messengerFactory.getServiceport();

                SharedPreferences mSharedPreferences = app.getSharedPreferences(app.getResources()
                                .getString(R.string.packagename), MODE_PRIVATE);
                SharedPreferences.Editor editor = mSharedPreferences.edit();

                // These values are what login() reads later as "serviceip" and "serviceport".
                editor.putString("serviceip", messengerFactory.getServiceip());
                editor.putInt("serviceport", messengerFactory.getServiceport());
                editor.putString("version", messengerFactory.getUpgradeVer());
                editor.putString("upgradeurl", messengerFactory.getUpgradeUrl());
                editor.commit();
                // The logout thread can set messenger to null, so it is recreated with the event
                // adapter before starting.
                if (messenger == null) {
                    messenger = new ECloudMessenger();
                    messenger.setCommunicationEvent(eCloudEventAdapter);
                }
                if (messenger.start(serviceip, serviceport)) { // 连接开户服务器成功
                    Out0021 out0021 = new Out0021(app.getLoginInfo().getLoginName(), app.getLoginInfo().getLoginPassword(),
                            app.getCurrentVersion());
                    messenger.send(out0021);// 通知ECloud服务器，已经代理的人员登陆
                    DBLog.writeLoseMesage("reconnectIfNecessary() 已发送重新登录请求");
                    return true;
                } else {
                    DBLog.writeLoseMesage("reconnectIfNecessary() messenger.start()失败");
                }
            } else {
                DBLog.writeLoseMesage("reconnectIfNecessary() messengerFactory.initService()失败");
            }
        }
        return false;
    }

    public boolean isBackground() {
        return isBackground;
    }

    private synchronized void disconnect() {
        stopKeepAlives();
        if (messenger != null) {
            messenger.stop();
        }
        Log.i("CommunicationService", "service disconnect..");
    }

    public synchronized void keepAlive() {
        DBLog.writeLoseMesage("enter keepAlive() 进入心跳发送");
        // messenger is null after the logout thread has finished, and a late alarm can still
        // arrive.
        if (messenger == null) {
            DBLog.writeLoseMesage("enter keepAlive(), messenger == null");
            return;
        }
        if (mStarted == true) {
            // A missing out0027 is only logged; the Out0083 packet below is sent either way.
            if (out0027 != null) {
                messenger.send(out0027);
            } else {
                DBLog.writeLoseMesage("enter keepAlive(), out0027 == null");
            }
            Out0083 out0083 = new Out0083();
            messenger.send(out0083);

            // 3 * 60 * 1000 = 180000 ms, so a reconnect is scheduled when keepAliveTime is more
            // than three minutes old. While it holds its initial 0, the difference is the whole
            // epoch time and the condition is true.
            if (System.currentTimeMillis() - keepAliveTime > 3 * 60 * 1000) {
                Log.i("CommunicationService", "重连触发来自keepAlive()");
                DBLog.writeLoseMesage("CommunicationService：重连触发来自keepAlive()");
                scheduleReconnect.notifyConnect();
            }
        } else {
            DBLog.writeLoseMesage("enter keepAlive(), mStarted == false");
        }
    }

    /**
     * Register a PendingIntent to be launched in the future. We use this to
     * trigger our service to perform a ping at predetermined intervals.
     */
    private void startKeepAlives() {
        DBLog.writeV10Mesage("手机型号:" + mobileVision);
        // Models whose name starts with "MI" use AliveThread instead of AlarmManager.
        // stopKeepAlives must apply the same test to stop the matching mechanism.
        if (mobileVision.startsWith("MI")) {
            aliveThread = new AliveThread(this);
            aliveThread.start();
            DBLog.writeLoseMesage("MI, started KeepAlive");
            return;
        }
        // Request code 0 and the same aliveIntent are used in stopKeepAlives, so the PendingIntent
        // built there matches this one and AlarmManager.cancel can remove the alarm.
        PendingIntent pi = PendingIntent.getService(this, 0, aliveIntent, 0);
        AlarmManager alm = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP wakes the device; the first ping fires 60000 ms (one minute) from now and
        // then repeats every 60000 ms.
        alm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 60000L,
                60000L, pi);
        DBLog.writeLoseMesage("not MI, started KeepAlive");
    }

    /**
     * Remove the scheduled pings.
     */
    private synchronized void stopKeepAlives() {
        if (mobileVision.startsWith("MI")) {
            if (aliveThread != null) {
                aliveThread.stopAlive();
                aliveThread = null;
            }
        } else {
            PendingIntent pi = PendingIntent.getService(this, 0, aliveIntent, 0);
            AlarmManager alm = (AlarmManager) getSystemService(ALARM_SERVICE);
            alm.cancel(pi);
        }
    }

    // clean schedule chat message in database
    private void deleteScheduleChat() {
        chatDAO.deleteChat("000000000000000001", userid);
        // 日程小秘书
        mPrefs.edit().remove("schedule_help").commit();
        mPrefs.edit().remove("schedule_opened").commit();

    }

    // update info for invalid contact
    private void updateContactInfo() {
        // A fresh set per call merges ids reported by both DAOs, so each contact gets exactly one
        // Out0045 request.
        needUpdateContacts = new HashSet<Integer>();
        orgDao.getNeedUpdateUser(userid, needUpdateContacts);
        chatDAO.getNeedUpdateUser(userid, needUpdateContacts);
        for (int e : needUpdateContacts) {
            Out0045 out = new Out0045(e, 1);
            messenger.send(out);
        }
    }

    public boolean login(String name, String pwd) {
        // This depends on reconnectIfNecessary having stored the address. Without it, start gets
        // "" and port 0.
        String serverip = mPrefs.getString("serviceip", "");
        int port = mPrefs.getInt("serviceport", 0);
        if (messenger == null) {
            messenger = new ECloudMessenger();
            messenger.setCommunicationEvent(eCloudEventAdapter);
        }
        boolean startSuc = messenger.start(serverip, port);
        if (startSuc) {
            Out0021 out0021 = new Out0021(name, pwd, app.getCurrentVersion());
            messenger.send(out0021);
        }
        return startSuc;
    }


    public void exitApp() {
        DBLog.writeLoseMesage("exitApp:执行logout方法");
        if (messenger != null) {
            // The logout packet and the app-level logout run only while a messenger exists. The
            // local logout below always runs.
            Out0023 out0023 = new Out0023(0, ECloudApp.i().getLoginInfo().getUserid());
            messenger.send(out0023);
        //关闭会议
        MeetingManager.inst.logOut();
            app.logout();
        }
        logout();
    }

    private synchronized boolean logout() {
        app.isLoginAndWait = false;
        // This guard makes logout run once. onStartCommand sets the flag back to true on every
        // start.
        if (!isServiceRuning) {
            return true;
        }

        isServiceRuning = false;

        if (albumDownLoadManager != null) {
            albumDownLoadManager.stopDown();
            albumDownLoadManager = null;
        }
        DBLog.writeLoseMesage("CommunicationService logout()退出");
        final CommunicationService service = this;
        // The messenger is stopped and destroyed off the calling thread, and stopSelf is called
        // only afterwards; the resulting onDestroy ends the process.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBLog.writeLoseMesage("CommunicationService logout()线程启动退出");
                if (messenger != null) {
                    messenger.stop();
                    messenger.destroy();
                    messenger = null;
                }
                service.stopSelf();
                DBLog.writeLoseMesage("CommunicationService logout()退出结束");

            }
        }).start();
        return true;
    }

    private long onLineIntervalTime;

    /**
     * 清理本地保存的联系人更新时间，强制重新获取联系人
     */
    private void clearLocalContactTimeStamp() {
        // All three timestamps are zeroed and then persisted through saveCompanyInfo.
        ECloudApp.i().getCompanyInfo().setdupdatetime(0);
        ECloudApp.i().getCompanyInfo().setduupdatetime(0);
        ECloudApp.i().getCompanyInfo().setuupdatetme(0);
        orgDao.saveCompanyInfo();
    }


}
