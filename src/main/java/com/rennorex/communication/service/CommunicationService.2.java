package com.rennorex.communication.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.MeetingManager;
import com.rennorex.communication.PermissionProfile;
import com.rennorex.communication.R;
import com.rennorex.communication.communication.ContactAck;
import com.rennorex.communication.communication.ReceiveChatMessage;
import com.rennorex.communication.communication.Result;
import com.rennorex.communication.communication.ScheduleReconnect;
import com.rennorex.communication.communication.event.CommunicationEvent;
import com.rennorex.communication.communication.exception.MessageNotSendException;
import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.communication.protocol.outgoing.Out0027;
import com.rennorex.communication.communication.protocol.outgoing.Out0037;
import com.rennorex.communication.communication.protocol.outgoing.Out0041;
import com.rennorex.communication.communication.protocol.outgoing.Out0043;
import com.rennorex.communication.communication.protocol.outgoing.Out0045;
import com.rennorex.communication.communication.protocol.outgoing.Out0061;
import com.rennorex.communication.communication.protocol.outgoing.Out0064;
import com.rennorex.communication.communication.protocol.outgoing.Out0069;
import com.rennorex.communication.communication.protocol.outgoing.Out0081;
import com.rennorex.communication.communication.protocol.outgoing.Out0085;
import com.rennorex.communication.communication.protocol.outgoing.Out0093;
import com.rennorex.communication.communication.protocol.outgoing.Out0106;
import com.rennorex.communication.communication.protocol.outgoing.Out0130;
import com.rennorex.communication.communication.protocol.outgoing.Out0133;
import com.rennorex.communication.communication.protocol.outgoing.Out0175;
import com.rennorex.communication.communication.protocol.outgoing.Out0201;
import com.rennorex.communication.communication.protocol.outgoing.Out0232;
import com.rennorex.communication.ec.data.PlatformChat;
import com.rennorex.communication.ec.model.Platform;
import com.rennorex.communication.ec.model.PlatformMessage;
import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.im.data.Broadcast;
import com.rennorex.communication.im.data.BroadcastChat;
import com.rennorex.communication.im.data.Chat;
import com.rennorex.communication.im.data.Contact;
import com.rennorex.communication.im.function.FunctionConfig;
import com.rennorex.communication.im.function.FunctionModel;
import com.rennorex.communication.im.function.customerappraise.it.result.ITEvaluateShowResultModel;
import com.rennorex.communication.model.ChangeEmployee;
import com.rennorex.communication.model.ChatContentModel;
import com.rennorex.communication.model.ChatMessage;
import com.rennorex.communication.model.ChatModel;
import com.rennorex.communication.model.DeptInfo;
import com.rennorex.communication.model.DeptTree;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.model.LoginParam;
import com.rennorex.communication.model.ReadedNotice;
import com.rennorex.communication.model.RobotUser;
import com.rennorex.communication.model.ScheduleModel;
import com.rennorex.communication.model.SpecialMemberModel;
import com.rennorex.communication.model.UserDept;
import com.rennorex.communication.model.UserRank;
import com.rennorex.communication.model.UserRegion;
import com.rennorex.communication.model.UserStatus;
import com.rennorex.communication.model.UserWork;
import com.rennorex.communication.model.VirtualGroupInfo;
import com.rennorex.communication.model.WhiteMemberModel;
import com.rennorex.communication.service.aidl.IBroadcastMessageCallback;
import com.rennorex.communication.service.aidl.IChatMessageCallback;
import com.rennorex.communication.service.aidl.IChatYhbyMessageCallback;
import com.rennorex.communication.service.aidl.IContactViewCallback;
import com.rennorex.communication.service.aidl.IConversationCallback;
import com.rennorex.communication.service.aidl.IEditUserCallback;
import com.rennorex.communication.service.aidl.IGroupChatCallback;
import com.rennorex.communication.service.aidl.ILoginCallback;
import com.rennorex.communication.service.aidl.IPlatformMessageCallback;
import com.rennorex.communication.service.aidl.IPublicshSheduleCallback;
import com.rennorex.communication.service.aidl.IQuitGroupCallback;
import com.rennorex.communication.service.aidl.IRoamDataEditCallback;
import com.rennorex.communication.service.aidl.IScheduleDeleteCallback;
import com.rennorex.communication.service.aidl.IUpdateChatCallback;
import com.rennorex.communication.service.aidl.IUserStatusCallback;
import com.rennorex.communication.service.aidl.IYhwyChatMessageCallback;
import com.rennorex.communication.store.BroadcastDAO;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.DatabaseHelper;
import com.rennorex.communication.store.LightAppDao;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.store.PlatFormDao;
import com.rennorex.communication.store.VirtualGroupDAO;
import com.rennorex.communication.store.YhbyDAO;
import com.rennorex.communication.utils.AlbumDownLoad;
import com.rennorex.communication.utils.AlbumDownLoadManager;
import com.rennorex.communication.utils.ContactsFileDownload;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.DatabaseDownload;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.LogUtil;
import com.rennorex.communication.utils.ScreenshotRegexp;
import com.rennorex.communication.utils.ShortCut;
import com.rennorex.communication.utils.ValidUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Runs the IM session: keeps the connection and reconnects, turns server events into local
 * database writes, broadcasts and notifications, and forwards them to the bound clients through
 * the RemoteCallbackLists below.
 */
@SuppressLint("UseSparseArrays")
@NBSInstrumented
public class CommunicationService extends Service {
    public final String TITLE_NAME = "titlename";
    public final String EXTRA_URL = "url";
    private ConnectivityManager mConnMan;
    public int userid;

    public ECloudMessenger messenger;
    public RemoteCallbackList<ILoginCallback> loginCallbacks = new RemoteCallbackList<ILoginCallback>();
    public RemoteCallbackList<IEditUserCallback> editUserInfoCallback = new RemoteCallbackList<IEditUserCallback>();
    public RemoteCallbackList<IConversationCallback> conversationCallback = new RemoteCallbackList<IConversationCallback>();
    public RemoteCallbackList<IContactViewCallback> contactInfoCallback = new RemoteCallbackList<IContactViewCallback>();
    public RemoteCallbackList<IChatMessageCallback> chatMessageCallback = new RemoteCallbackList<IChatMessageCallback>();
    public RemoteCallbackList<IUserStatusCallback> userStatusCallback = new RemoteCallbackList<IUserStatusCallback>();
    public RemoteCallbackList<IGroupChatCallback> groupChatCallback = new RemoteCallbackList<IGroupChatCallback>();
    public RemoteCallbackList<IQuitGroupCallback> quitGroupCallback = new RemoteCallbackList<IQuitGroupCallback>();
    public RemoteCallbackList<IUpdateChatCallback> updateChatCallback = new RemoteCallbackList<IUpdateChatCallback>();
    public RemoteCallbackList<IPublicshSheduleCallback> publishScheduleCallback = new RemoteCallbackList<IPublicshSheduleCallback>();
    public RemoteCallbackList<IPlatformMessageCallback> platformMessageCallback = new RemoteCallbackList<IPlatformMessageCallback>();
    public RemoteCallbackList<IScheduleDeleteCallback> scheduledeleteCallback = new RemoteCallbackList<IScheduleDeleteCallback>();
    public RemoteCallbackList<IChatYhbyMessageCallback> yhbyMessageCallback = new RemoteCallbackList<IChatYhbyMessageCallback>();
    public RemoteCallbackList<IBroadcastMessageCallback> broadcastMessageCallback = new RemoteCallbackList<IBroadcastMessageCallback>();
    public RemoteCallbackList<IYhwyChatMessageCallback> yhwyMessageCallback = new RemoteCallbackList<IYhwyChatMessageCallback>();
    public RemoteCallbackList<IRoamDataEditCallback> roamDataEditCallback = new RemoteCallbackList<IRoamDataEditCallback>();

    public SharedPreferences mPrefs;

    /**
     * Set at login and on every onServTime reply.
     */
    private long keepAliveTime = 0L;
    private long onLineIntervalTime; // 上次上线的时间

    private ScheduleReconnect scheduleReconnect;

    private ReceiveChatMessage receiveChatMessage;
    /**
     * Keyed by message id. Entries are removed on the matching acknowledgement and resent after
     * every successful login.
     */
    public LinkedHashMap<Long, Out0069> out0069Queue;
    private LinkedHashMap<Long, Out0061> out0061Queue;

    private ChatDAO chatDAO;
    private OrganizationDAO orgDao;
    private DeptSync deptSync;
    private EmployeeDeptSync employeeDeptSync;
    private ChangeEmployeeSync changeEmployeeSync;
    private AlbumChangeListSync albumChangeListSync;
    private VirtualGroupDAO virtualGroupdao;
    public String currentChatId;
    private ECloudApp app;
    private Vector<OutgoingMessage> contactUpdateQueue;

    private Out0027 out0027;

    private boolean mStarted = false;
    /**
     * Counts state-2 reconnects in onAlive. It goes back to 0 when the third report gives up.
     */
    private int repeatlogintimes;
    private boolean isBackground = false;
    private NotificationCompat.Builder builder;

    /**
     * true once mConnectivityChanged has been unregistered, so it is never unregistered twice.
     */
    private boolean isConnectivityUnregister = false;

    /**
     * false only while the database-copy handler reruns onLogin, so clients are not told of the
     * same login twice.
     */
    private boolean bonloginCallback = true;

    private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo mobileInfo = mConnMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo.State state = mobileInfo.getState();

            NetworkInfo mobWifi = mConnMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifiState = mobWifi.getState();

            DBLog.writeLoseMesage("mobile State: " + state);
            DBLog.writeLoseMesage("wifi State: " + wifiState);
            DBLog.writeLoseMesage("mStarted:" + mStarted);

            Log.i("CommunicationService", "mobile State: " + state);
            Log.i("CommunicationService", "wifi State: " + wifiState);
            Log.i("CommunicationService", "mStarted: " + mStarted);

            // The client counts as offline only when neither mobile nor Wi-Fi is CONNECTED. Either
            // one connected refreshes the home view.
            if (!state.equals(NetworkInfo.State.CONNECTED) && !(wifiState.equals(NetworkInfo.State.CONNECTED))) {
                ECloudApp.i().setConnect(false);
                mPrefs.edit().putBoolean("userRelogin", false).commit();// 标识为不需要重登陆
                ECloudApp.i().setNoNetwork(true);
                Intent disconnectIntent = new Intent("com.wanda.ecloud.im.disconnect");
                sendBroadcast(disconnectIntent);
            } else {
                getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI_HOME_REFRESH, null);
            }
            // After a repeat login, network changes must not start a reconnect.
            if (app.isRepeatLogin()) {
                DBLog.writeLoseMesage("网络变化，但不符重连条件，不做重连");
                return;
            }

            if (mStarted) {
                // disconnect runs before notifyConnect so the reconnect starts from a closed
                // connection. While a reconnect is already running, nothing is started, so no
                // second attempt runs beside it.
                if (scheduleReconnect.isConnecting() == false) {
                    Log.i("CommunicationService", "mConnectivityChanged：通知执行定时重连计划");
                    DBLog.writeLoseMesage("mConnectivityChanged：通知执行定时重连计划");
                    disconnect();
                    scheduleReconnect.notifyConnect();
                } else {
                    DBLog.writeLoseMesage("mConnectivityChanged：正在执行定时重连计划");
                }
            }

        }
    };
    private BroadcastReceiver mHuaweiTokenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getExtras().getInt("type");
            L.test("mHuaweiTokenReceiver type=" + type);
            DBLog.writeLoseMesage("mHuaweiTokenReceiver type=" + type);
            // Only type 1 with a non-empty token and a live messenger sends anything. Every other
            // intent is ignored.
            if (type == 1) {
                String hwtoken = intent.getExtras().getString("token");
                if (!TextUtils.isEmpty(hwtoken)) {
                    if (messenger != null) {

                        L.test("mHuaweiTokenReceiver token received");
                        DBLog.writeLoseMesage("mHuaweiTokenReceiver token received");
                        Out0232 out0232 = new Out0232("hwtoken", hwtoken);
                        messenger.send(out0232);
                    }
                }
            }

        }
    };
    private BroadcastReceiver mDatabaseCopyed = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int dbcopyed = intent.getIntExtra("databasecopyed", 0);
            if (dbcopyed == 1 || dbcopyed == 3 || dbcopyed == 2) {
                app.isLoginAndWait = false;
                bonloginCallback = false;
                eCloudEventAdapter.onLogin(lastresult, lastemployee, lastloginParam);
            }

        }
    };

    private DatabaseDownload.DatabaseDownloadListener databaseDownloadListener = new DatabaseDownload.DatabaseDownloadListener() {

        @Override
        public void onError() {

            Message msg = databaseDownloadHandler.obtainMessage();
            msg.what = 1;
            databaseDownloadHandler.sendMessage(msg);
        }

        @Override
        public void onCopySuccess() {

            Message msg = databaseDownloadHandler.obtainMessage();
            msg.what = 2;
            databaseDownloadHandler.sendMessage(msg);
        }

        @Override
        public void onCopyFailure() {

            Message msg = databaseDownloadHandler.obtainMessage();
            msg.what = 3;
            databaseDownloadHandler.sendMessage(msg);

        }

        @Override
        public void onComplete() {

            System.out.println("databaseDownloadListener download===>onComplete");
            Message msg = databaseDownloadHandler.obtainMessage();
            msg.what = 0;
            databaseDownloadHandler.sendMessage(msg);
        }

        @Override
        public void onTransferred(int len) {
        }

        @Override
        public void startDownload() {
            Message msg = databaseDownloadHandler.obtainMessage();
            msg.what = 4;
            databaseDownloadHandler.sendMessageDelayed(msg, 2000);

        }

    };
    /**
     * Receives the codes posted by databaseDownloadListener: 0 complete, 1 error, 2 copy success,
     * 3 copy failure, 4 download started. It is built without a Looper argument, so it handles
     * them on the thread that created the service.
     */
    private Handler databaseDownloadHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Intent intent = null;
            int what = msg.what;
            System.out.println("databaseDownloadListener download===>what:" + what);
            if (what == 0) {
                intent = new Intent();
                intent.setAction("com.rennorex.communication.im.database.copyed.action");
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                intent.putExtra("databasecopyed", what);
                sendBroadcast(intent);
            } else if (what == 2) {

                intent = new Intent();
                intent.setAction("com.rennorex.communication.im.database.copyed.action");
                intent.putExtra("databasecopyed", what);
                sendBroadcast(intent);
                // databasecopyed is set to 1 before the onLogin rerun below. That way the rerun
                // takes the dbcopyed != 0 branch and does the full session setup instead of
                // starting another download.
                mPrefs.edit().putInt("databasecopyed", 1).commit();// 标识已经复制

            } else if (what == 4) {

                intent = new Intent();
                intent.setAction("com.rennorex.communication.im.database.copyed.action");
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                intent.putExtra("databasecopyed", what);
                sendBroadcast(intent);

            } else if (what == 5) {

                intent = new Intent();
                intent.setAction("com.rennorex.communication.im.database.copyed.action");
                intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                intent.putExtra("databasecopyed", what);
                sendBroadcast(intent);

            }
            // dbcopyStep takes every code, including 1 and 3, which are never broadcast.
            app.dbcopyStep = what;
            if (what >= 0) {
                // Codes 1 (download error), 2 (copy success) and 3 (copy failure) all end the
                // wait. isLoginAndWait is cleared and onLogin is run again with the saved result,
                // employee and parameters. Codes 0 and 4 only report progress.
                if (what == 1 || what == 3 || what == 2) {
                    System.out.println("111 databaseDownloadListener download===>what:" + what);
                    mPrefs.edit().putInt("databaseEncrypted", 1).commit();
                    app.isLoginAndWait = false;
                    bonloginCallback = false;
                    eCloudEventAdapter.onLogin(lastresult, lastemployee, lastloginParam);

                }
            }
        }

    };
    // 数据库拷贝后的回调监听使用
    private int lastresult;
    private Employee lastemployee;
    private LoginParam lastloginParam;

    /**
     * The server stamps come from the login reply. Each becomes the local stamp only after its
     * data arrives.
     */
    private int srvdtimestamp;
    private int srvutimestamp;
    private int srvdutimestamp;
    private int srvalbumtimestamp;
    private int lclutimestamp;
    private int lcldtimestamp;
    private int lcldutimestamp;
    private int lclranktimestamp;
    private int lclworktimestamp;
    private int lclregiontimestamp;
    private int srvranktimestamp;
    private int srvworktimestamp;
    private int srvregiontimestamp;
    private int lclfixgrouptimestamp;
    private int lclfreqcontacttimestamp;
    private int lclconcernusertimestamp;
    private int srvfreqcontacttimestamp;
    private int lcldefaultfreqcontacttimestamp;
    private int srvdefaultfreqcontacttimestamp;
    private int lclfreqdepttimestamp;
    private int srvfreqdepttimestamp;
    private int srvconcernusertimestamp;
    private int srvSelfinfoTime;
    private int srvSelfalbumTime;
    private int srvfixgrouptimestamp;
    private int companyid;
    private int updateuserid;// 请求更新头像的用户id
    private Out0106 message106;
    private AlbumDownLoadManager albumDownLoadManager;

    private final CommunicationEvent eCloudEventAdapter = new CommunicationEvent() {

        @Override
        public void onLogin(int result, Employee employee, LoginParam param) {

            L.test("CommunicationServiceLogin Result:" + result);
            String loginName;
            // If the app's login name is not valid, the temporary login name from prefs is
            // reported instead, or an empty string.
            if (ValidUtils.isValid(app.getLoginInfo().getLoginName())) {
                loginName = app.getLoginInfo().getLoginName();
            } else {
                loginName = mPrefs.getString("tmpLoginName", "");
            }
            uploadLoginInfo(loginName, Result.ResultMessage.get(result)).subscribe(L::test, Throwable::printStackTrace);
            Intent intent = new Intent();
            intent.setAction("com.rennorex.communication.login.result");
            intent.putExtra("login_result", result);
            sendBroadcast(intent);

            if (result == 0) {
                DBLog.writeServer("LOGIN SUCCESS");
            } else {
                DBLog.writeServer("LOGIN FAILED: " + result);
            }

            if (result == 0) {
                DBLog.writeLoseMesage("CommunicationService onLogin()成功");
                app.getLoginInfo().setcModifyPersonalAuditPeriod(param.cModifyPersonalAuditPeriod);
                int time = ECloudApp.i().getLoginInfo().getcModifyPersonalAuditPeriod();
                System.out.println("modifyPersonalAuditPeriod====>>" + time);
                app.isFirstLogin = false;
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("login_user_name", employee.getUsername());
                editor.putString("login_dept_name", param.aszDeptPath);
                editor.putInt("userid", employee.getUserid());
                editor.commit();

                // databasecopyed stays 0 until the download handler records a successful copy. So
                // 0 takes the first-login branch, which downloads the database.
                int dbcopyed = mPrefs.getInt("databasecopyed", 0);
                //非首次登录
                if (dbcopyed != 0) {

                    app.isLoginAndWait = false;
                    chatDAO = ChatDAO.getInstance();
                    orgDao = OrganizationDAO.getInstance();

                    SharedPreferences.Editor editortoken = mPrefs.edit();
                    editortoken.putString("token", employee.getToken());
                    editortoken.commit();

                    System.out.println("employee.getToken()==========>>> token saved");
                    app.getCompanyInfo().setcompanyid(param.getCompanyID());
                    orgDao.loadCompanyInfo(app.getCompanyInfo());

                    app.getLoginInfo().setUserid(employee.getUserid());
                    orgDao.loadLoginInfo(app.getLoginInfo());
                    onLineIntervalTime = System.currentTimeMillis();
                    app.getConfigInfo().setGroupMaxMemberNum(param.wGroupMaxMemberNum);

                    UserStatus us = new UserStatus();
                    us.setLogintype(1);
                    us.setOnLinetype(1);
                    app.setUserStatus(employee.getUserid(), us);
                    app.chatMap.clear();
                    app.superGroupList.clear();
                    app.superGroupSize.clear();
                    app.superGroupReceivedSize.clear();
                    ECloudApp.i().bFirstChechTime = true;

                    lcldtimestamp = app.getCompanyInfo().getdupdatetime();
                    lclutimestamp = app.getCompanyInfo().getuupdatetme();
                    lcldutimestamp = app.getCompanyInfo().getduupdatetime();

                    SharedPreferences.Editor upeditor = mPrefs.edit();
                    upeditor.putInt("lcldtimestamp", lcldtimestamp);
                    upeditor.putInt("lclutimestamp", lclutimestamp);
                    upeditor.putInt("lcldutimestamp", lcldutimestamp);
                    upeditor.commit();

                    lclranktimestamp = mPrefs.getInt("ranktimestamp", 0);
                    lclworktimestamp = mPrefs.getInt("worktimestamp", 0);
                    lclregiontimestamp = mPrefs.getInt("regiontimestamp", 0);

                    lclfixgrouptimestamp = app.getLoginInfo().getvgrouptime();
                    lclfreqcontacttimestamp = app.getLoginInfo().getfreqcontacttime();
                    lcldefaultfreqcontacttimestamp = app.getLoginInfo().getdefaultfreqcontacttime();
                    lclfreqdepttimestamp = app.getLoginInfo().getfreqdepttime();
                    lclconcernusertimestamp = mPrefs.getInt("concernusertimestamp", 0);

                    keepAliveTime = System.currentTimeMillis();
                    scheduleReconnect.notifyConnected();
                    // 设置参数
                    app.getConfigInfo().setStatusPullTimeout(param.cMobileGetStatusInterval);
                    app.getConfigInfo().setStatusPullMax(param.wGetStatusMaxNum);
                    app.getConfigInfo().setStatusPullMaxRecentContact(param.wPCUploadRecentContact);
                    app.getConfigInfo().setSelfInfoSubmitSpan(param.cModifyPersonalAuditPeriod);
                    app.getConfigInfo().setFileSizeMax(param.cMobileMaxSendFileSize);
                    app.getConfigInfo().setSubscribeMax(param.wPCTempSubscribeMaxNum);
                    app.getConfigInfo().setServiceipValidSpan(param.cMobileServiceExpiry);
                    app.getLoginInfo().setDeptPath(param.aszDeptPath);
                    app.getCompanyInfo().setcompanyid(param.getCompanyID());
                    mStarted = true;
                    userid = employee.getUserid();
                    companyid = employee.getEnterpriseid();

                    srvdtimestamp = param.getDtimestamp();
                    srvutimestamp = param.getUtimestamp();
                    srvdutimestamp = param.getDutimestamp();
                    srvalbumtimestamp = param.othersPortraitTime;

                    srvranktimestamp = param.getRanktimestamp();
                    srvworktimestamp = param.getProtimestamp();
                    srvregiontimestamp = param.getAreatimestamp();

                    srvfixgrouptimestamp = param.getVgutimestamp();
                    srvSelfinfoTime = param.getSelfInfoTime();
                    srvSelfalbumTime = param.selfPortraitTime;

                    app.getCompanyInfo().dupdatetime_server = srvdtimestamp;

                    out0027 = new Out0027(employee.getUserid());
                    startKeepAlives();

                    // With no messenger, the keep-alives are started but login ends here. No
                    // resend, no sync requests and no client onLogin callbacks happen.
                    if (messenger == null) {
                        return;
                    }
                    orgDao.loadConfigInfo(app.getLoginInfo().getUserid(), app.getConfigInfo());
                    // 重发未确认的消息
                    for (Out0061 out0061 : out0061Queue.values()) {
                        messenger.send(out0061);
                    }
                    for (Out0069 out0069 : out0069Queue.values()) {
                        messenger.send(out0069);
                    }
                    Out0045 out0045 = new Out0045(app.getLoginInfo().getUserid(), 1);
                    messenger.send(out0045);
                    Out0201 out0201 = new Out0201(app.getLoginInfo().getCompanyid(), app.getLoginInfo().getUserid(), 0);
                    messenger.send(out0201);
                    checkContactUpdate();

                    boolean superFixUpdated = mPrefs.getBoolean("SuperFixUpdated", false);
                    Log.i("CommunicationService", "服务器固定组时间戳=" + param.getVgutimestamp());
                    // Super fixed groups are skipped only when fetched before and the local stamp
                    // is at least the server's. The first request asks from 0, later ones from the
                    // local stamp. SuperFixUpdated is set as soon as the request is sent.
                    if (superFixUpdated && lclfixgrouptimestamp >= param.getVgutimestamp()) {
                        app.isSuperRequsted = false;
                    } else {
                        Out0081 out0081 = !superFixUpdated ? new Out0081(userid, 0) : new Out0081(userid, lclfixgrouptimestamp);
                        messenger.send(out0081);
                        app.isSuperRequsted = true;
                        DBLog.writeLoseMesage("onLogin() 发送更新固定群组请求");
                        mPrefs.edit().putBoolean("SuperFixUpdated", true).commit();
                    }
                    // If either contact stamp is behind, both contact lists are cleared and
                    // fetched from 0. Departments and concern users instead ask from their local
                    // stamp.
                    if (lclfreqcontacttimestamp < param.freqContactTime || lcldefaultfreqcontacttimestamp < param.defaultFreqContactTime) {
                        orgDao.clearFavorite(userid);
                        Out0175 freqContactRequest = new Out0175(userid, companyid, 1, 0);
                        srvfreqcontacttimestamp = param.freqContactTime;
                        messenger.send(freqContactRequest);
                        orgDao.clearDefaultFavorite();
                        Out0175 defaultFreqContactRequest = new Out0175(userid, companyid, 6, 0);
                        srvdefaultfreqcontacttimestamp = param.defaultFreqContactTime;
                        messenger.send(defaultFreqContactRequest);
                    }
                    if (lclfreqdepttimestamp < param.freqDeptTime) {
                        orgDao.clearFavoriteDept(userid);
                        Out0175 freqDeptRequest = new Out0175(userid, companyid, 2, lclfreqdepttimestamp);
                        srvfreqdepttimestamp = param.freqDeptTime;
                        messenger.send(freqDeptRequest);
                    }
                    if (lclconcernusertimestamp < param.concernUserTime) {
                        Out0175 concernUserRequest = new Out0175(userid, companyid, 3, lclconcernusertimestamp);
                        srvconcernusertimestamp = param.concernUserTime;
                        messenger.send(concernUserRequest);
                    }

                    SharedPreferences.Editor editorfirst = mPrefs.edit();
                    editorfirst.putBoolean("started", true);
                    editorfirst.putBoolean("repeatlogin", false);
                    editorfirst.putInt(employee.getUserid() + "syncvalue", param.getSyntype());
                    editorfirst.commit();

                    app.setForbidden(false);
                    app.setConnect(true);
                    app.setRepeatLogin(false);
                    app.setServerCurrentTime(param.getServercurrenttime());
                    app.setElapsedRealtime(SystemClock.elapsedRealtime());
                    app.getLoginInfo().setUserid(userid);
                    app.getLoginInfo().setUsername(employee.getUsername());
                    app.getLoginInfo().setUsername_en(employee.getUsernameEn());
                    app.getLoginInfo().setSex(employee.getSex());
                    app.getLoginInfo().setSign(employee.getSign());
                    app.getLoginInfo().setUsercode(employee.getUsercode());
                    app.getLoginInfo().setCompanyid(companyid);

                    app.getLoginInfo().setPurviews(param.getPurview());
                    app.getLoginInfo().setPurviewParams(param.getPurviewAttr());
                    orgDao.saveLoginInfo(employee);

                    // On devices whose manufacturer string does not match the one checked, the
                    // IMEI fills both fields. Otherwise the stored token is sent, or the literal
                    // default if none was stored. mHuaweiTokenReceiver sends a fresh token when
                    // one arrives later.
                    if (!Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                        messenger.send(new Out0232(app.getIMEI(), app.getIMEI()));
                    } else {
                        String hwtoken = mPrefs.getString("hwtoken", "hwtoken");
                        messenger.send(new Out0232("hwtoken", hwtoken));
                    }

                    Intent connectIntent = new Intent("com.wanda.ecloud.im.connect");
                    sendBroadcast(connectIntent);

                    Log.i("CommunicationService", "登录响应--个人头像服务时间戳:" + employee.getAlbumUpdateTime());
                    if (albumDownLoadManager == null) {
                        albumDownLoadManager = new AlbumDownLoadManager(app, userid);
                    }
                    // Your own portrait is queued only when the stored stamp is older than the
                    // server's selfPortraitTime.
                    if (app.getLoginInfo().getalbumtime_self() < param.selfPortraitTime) {
                        Employee selfEmployee = new Employee();
                        selfEmployee.setUserid(employee.getUserid());
                        selfEmployee.setAlbumUpdateTime(param.selfPortraitTime);
                        albumDownLoadManager.addDownload(selfEmployee);
                    }
                    PermissionProfile.requestPermission(getApplicationContext(), app.getLoginInfo().getUserid(),
                            app.getLoginInfo().getLoginName());

                } else {

                    //首次登录

                    lastresult = result;
                    // First login, with the local database not yet copied. The arguments are kept
                    // so the database download handler can run this same onLogin again once the
                    // copy ends with code 1, 2 or 3. This branch notifies clients itself and
                    // returns, so the shared tail below does not run on this pass.
                    lastemployee = employee;
                    lastloginParam = param;
                    app.isLoginAndWait = true;

                    Intent copyintent = new Intent();
                    copyintent.setAction("com.rennorex.communication.im.database.copyed.action");
                    copyintent.putExtra("databasecopyed", 0);
                    sendBroadcast(copyintent);
                    app.dbcopyStep = 0;
                    DatabaseDownload dd = new DatabaseDownload(app, databaseDownloadListener);
                    dd.startDownload();

                    app.getCompanyInfo().setcompanyid(param.getCompanyID());
                    orgDao.loadCompanyInfo(app.getCompanyInfo());

                    app.getConfigInfo().setGroupMaxMemberNum(param.wGroupMaxMemberNum);

                    UserStatus us = new UserStatus();
                    us.setLogintype(1);
                    us.setOnLinetype(1);
                    app.setUserStatus(employee.getUserid(), us);
                    ECloudApp.i().bFirstChechTime = true;

                    keepAliveTime = System.currentTimeMillis();
                    scheduleReconnect.notifyConnected();

                    app.getCompanyInfo().setcompanyid(param.getCompanyID());
                    mStarted = true;
                    userid = employee.getUserid();
                    companyid = employee.getEnterpriseid();

                    out0027 = new Out0027(employee.getUserid());
                    startKeepAlives();

                    SharedPreferences.Editor editorfirst = mPrefs.edit();
                    editorfirst.putBoolean("started", true);
                    editorfirst.putBoolean("repeatlogin", false);
                    editorfirst.putString("token", employee.getToken());
                    L.test("employee.getToken()==========>>> token saved,synvalues : " + param.getSyntype());
                    editorfirst.putInt(employee.getUserid() + "syncvalue", param.getSyntype());
                    editorfirst.commit();

                    app.setForbidden(false);
                    app.setConnect(true);
                    app.setRepeatLogin(false);
                    app.setServerCurrentTime(param.getServercurrenttime());
                    app.setElapsedRealtime(SystemClock.elapsedRealtime());
                    app.getLoginInfo().setUserid(userid);
                    app.getLoginInfo().setUsername(employee.getUsername());
                    app.getLoginInfo().setUsername_en(employee.getUsernameEn());
                    app.getLoginInfo().setSex(employee.getSex());
                    app.getLoginInfo().setSign(employee.getSign());
                    app.getLoginInfo().setCompanyid(companyid);
                    app.getLoginInfo().setPurviews(param.getPurview());
                    app.getLoginInfo().setPurviewParams(param.getPurviewAttr());
                    app.getLoginInfo().setDeptPath(param.aszDeptPath);

                    Intent connectIntent = new Intent("com.wanda.ecloud.im.connect");
                    sendBroadcast(connectIntent);

                    int n = loginCallbacks.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        try {
                            loginCallbacks.getBroadcastItem(i).onLogin(result);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    loginCallbacks.finishBroadcast();
                    return;
                }

            } else {
                // Result 2 logs out and stops the service, then still falls through to checkUserid
                // and the client callbacks below.
                if (result == 2) {
                    Log.e("CommunicationService", "onLogin RESULT_RELOGIN: " + result);
                    logout();
                    stopSelf();

                }

                checkUserid();

            }
            int N = loginCallbacks.beginBroadcast();
            // When the first-login database copy ends, this method runs a second time with
            // bonloginCallback set to false. Clients already got their onLogin on the first pass,
            // so this pass saves the login info instead of notifying them again. The flag is reset
            // to true right after, so the next real login notifies clients as usual.
            if (bonloginCallback == true) {
                for (int i = 0; i < N; i++) {
                    try {
                        loginCallbacks.getBroadcastItem(i).onLogin(result);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                OrganizationDAO.getInstance().SaveLoginInfo(app.getLoginInfo().getUserid(), app.getLoginInfo().getUsercode(),
                        app.getLoginInfo().getCompanyid(), app.getLoginInfo().getLoginName(), app.getLoginInfo().getLoginPassword(),
                        app.getLoginInfo().getSaveFlag() == 1);
            }

            loginCallbacks.finishBroadcast();
            bonloginCallback = true;

            // 登录界面仍在时直接跳转到主界面
            if (result == 0 && app.GetIsLoginActivity()) {
                DBLog.writeLoseMesage("退出后服务未及时退出,强制跳转");
                Intent intent1 = new Intent();
                intent1.setComponent(new ComponentName(ECloudApp.i().getApplicationContext().getPackageName(),
                        "com.rennorex.ecloud.im.fragment.MainFragmentActivity"));
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                app.loginActivity.startActivity(intent1);
                app.loginActivity.finish();

            }
            // N <= 0 means no client callback is registered, so the service handles these results
            // itself. Results 3 and 4 mark an invalid user, finish every open activity, log out
            // and stop. Result 12 marks the account forbidden and stops all reconnecting.
            if (N <= 0) {
                // 无效用户
                if (result == 3 || result == 4) {
                    mPrefs.edit().putBoolean("invaliduser", true).commit();// 标识为无效用户
                    DBLog.writeLoseMesage("无效用户，客户端退出");
                    app.setLogout(true);
                    mPrefs.edit().putBoolean("started", false).commit();
                    for (Activity ac : ECloudApp.activityList) {
                        if (null != ac) {
                            ac.finish();
                        }

                    }
                    logout();
                    stopSelf();

                } else if (result == 12) {
                    DBLog.writeLoseMesage("onLogin() 账户已被禁用");
                    app.setForbidden(true);
                    ECloudApp.i().setConnect(false);
                    ECloudApp.i().clearUserLogintype();
                    disconnect();
                    unregisterReceiver(mConnectivityChanged);
                    scheduleReconnect.notifyCancelConnect();
                    scheduleReconnect.stopSchedule();
                    isConnectivityUnregister = true;

                    Intent disconnectIntent = new Intent("com.wanda.ecloud.im.disconnect");
                    sendBroadcast(disconnectIntent);

                }

            }
        }

        @Override
        public void onDeptDownload(ArrayList<DeptInfo> deptInfoList, boolean isEnd) {

            // contactUpdateQueue chains the downloads. When a stream ends, the next queued request
            // is removed and sent, so the phases run one after another. For Out0043 the step-2
            // notice goes out and employeeDeptSync starts before the request is sent.
            if (isEnd && contactUpdateQueue.size() > 0) {
                OutgoingMessage message = contactUpdateQueue.remove(0);
                if (message instanceof Out0043) {
                    app.SetOrgDownloadStep(2);
                    Intent intent = new Intent();
                    intent.setAction("com.wanda.ecloud.im.download.step");
                    intent.putExtra("step", 2);
                    sendBroadcast(intent);
                    employeeDeptSync.start();

                } else if (message instanceof Out0041) {
                    changeEmployeeSync.start();
                }

                messenger.send(message);
            }

            deptSync.syncDept(deptInfoList, isEnd);
        }

        @Override
        public void onUserDeptDownload(ArrayList<UserDept> userDeptList, boolean isEnd) {

            // Same chaining for the user-department stream: before Out0041 is sent, step 4 is
            // reported and changeEmployeeSync starts.
            if (isEnd && contactUpdateQueue.size() > 0) {
                OutgoingMessage message = contactUpdateQueue.remove(0);
                if (message instanceof Out0041) {
                    app.SetOrgDownloadStep(4);
                    Intent intent = new Intent();
                    intent.setAction("com.wanda.ecloud.im.download.step");
                    intent.putExtra("step", 4);
                    sendBroadcast(intent);
                    changeEmployeeSync.start();
                }

                messenger.send(message);
            }

            employeeDeptSync.syncEmployeeDept(userDeptList, isEnd);
        }

        @Override
        public void onChangeEmployeeDownload(int result, ArrayList<ChangeEmployee> changeEmployeeList, boolean isEnd) {

            changeEmployeeSync.syncEmployee(changeEmployeeList, isEnd);
        }

        @Override
        public void onRoamData(int requestType, HashSet<Integer> userCodeList) {
            // An empty set returns before any stamp moves forward, so the local stamp stays behind
            // the server's.
            if (userCodeList.size() <= 0) {
                return;
            }

            // Request types match the Out0175 requests sent in onLogin: 1 contacts, 2 departments,
            // 6 default contacts. The server stamp becomes the local stamp only here, after the
            // data is saved. Type 3 has no branch.
            if (requestType == 1) {
                orgDao.add2Favorite(userid, userCodeList);
                app.getLoginInfo().setfreqcontacttime(srvfreqcontacttimestamp);
                orgDao.saveLoginInfoTimestamp(app.getLoginInfo());
            } else if (requestType == 2) {
                orgDao.add2FavoriteDept(userid, userCodeList);
                app.getLoginInfo().setfreqdepttime(srvfreqdepttimestamp);
                orgDao.saveLoginInfoTimestamp(app.getLoginInfo());
            } else if (requestType == 6) {
                orgDao.add2DefaultFavorite(userCodeList);
                app.getLoginInfo().setdefaultfreqcontacttime(srvdefaultfreqcontacttimestamp);
                orgDao.saveLoginInfoTimestamp(app.getLoginInfo());
            }

        }

        @Override
        public void onUserInfoEdit(int result, int type, String value) {

            // Only these edit types are forwarded to the chats from getTenChat. Group chats (type
            // 1) are sent by chat id. Single chats (type 0) are sent by their chat id parsed as an
            // int user id. Other chat types are left out. With no chats nothing is sent, but
            // clients are still notified below.
            if (type == 15 || type == 8 || type == 0 || type == 3 || type == 5 || type == 4) {
                Log.i("CommunicationService", "个人资料编辑 编辑成功======" + value);
                ArrayList<ChatModel> chatList = chatDAO.getTenChat(userid);
                if (chatList.size() > 0) {
                    ArrayList<Integer> userIds = new ArrayList<Integer>();
                    ArrayList<String> chatIds = new ArrayList<String>();
                    for (ChatModel chat : chatList) {
                        if (chat.getChattype() == 1) {
                            chatIds.add(chat.getChatid());

                        } else if (chat.getChattype() == 0) {
                            userIds.add(Integer.valueOf(chat.getChatid()));
                        }
                    }
                    Out0093 out0093 = new Out0093(userid, type, value, userIds, chatIds);
                    messenger.send(out0093);
                }

            }

            // Every beginBroadcast must be paired with exactly one finishBroadcast. A second
            // beginBroadcast on the same list before finishBroadcast throws IllegalStateException.
            // n stays -1 when beginBroadcast itself threw, so finishBroadcast is only called for a
            // broadcast that really began.
            int n = -1;
            try {
                n = editUserInfoCallback.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        editUserInfoCallback.getBroadcastItem(i).onSuccess(result, type, value);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            } finally {
                if (n > -1) {
                    editUserInfoCallback.finishBroadcast();
                }
            }

        }

        @Override
        public void onGroupCreated(int result, String chatid, String subject, int chattime, int[] userlist) {
            int n = -1;
            if (result == 0) {
                ChatModel chatModel = new ChatModel();
                chatModel.setChatid(chatid);
                chatModel.setChattime(chattime);
                chatModel.setChattype(1);
                chatModel.setSubject(subject);
                chatModel.setContent("");
                chatModel.setSelfid(userid);
                chatModel.setCreatorid(userid);
                chatModel.setContenttype(0);
                chatModel.setCreateTime(chattime);

                chatDAO.saveChat(chatModel);

                StringBuilder builder = new StringBuilder();
                builder.append(app.getResources().getString(R.string.you_invite));

                int a = 0;
                // The creator is left out of the invite text. a counts the names added, so commas
                // go only between names. Example: userlist {self, 7, 9} gives the invite prefix,
                // then name 7, a comma, name 9, then the join suffix.
                for (int i = 0; i < userlist.length; i++) {
                    int usercode = userlist[i];
                    String userName = orgDao.getEmployeeName(usercode);
                    chatDAO.addChatMember(chatid, usercode, userName);
                    // 创建者不默认显示在界面上
                    if (usercode != userid) {
                        if (a != 0) {
                            builder.append(",");
                        }
                        builder.append(userName);
                        a++;
                    }

                }
                builder.append("加入了群聊");

                chatDAO.saveChatNotice(chatid, builder.toString(), userid, chattime);
                chatDAO.saveGroupTimespan(chatid, chattime);

                try {
                    n = conversationCallback.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        try {
                            conversationCallback.getBroadcastItem(i).onChatArrived(chatid, builder.toString(), chattime, 0, 0);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                } finally {
                    if (n > -1) {
                        conversationCallback.finishBroadcast();
                    }
                }
            } else if (result == 10) {
                ChatModel chatModel = new ChatModel();
                chatModel.setChatid(chatid);
                chatModel.setChattime(chattime);
                chatModel.setChattype(1);
                chatModel.setSubject(subject);
                chatModel.setContent("");
                chatModel.setSelfid(userid);
                chatModel.setCreatorid(userid);
                chatModel.setContenttype(0);
                chatModel.setCreateTime(chattime);

                chatDAO.saveChat(chatModel);

                for (int i = 0; i < userlist.length; i++) {
                    int usercode = userlist[i];
                    String userName = orgDao.getEmployeeName(usercode);
                    chatDAO.addChatMember(chatid, usercode, userName);

                }

                chatDAO.saveGroupTimespan(chatid, chattime);
            }

            n = -1;
            try {
                n = groupChatCallback.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        groupChatCallback.getBroadcastItem(i).onGroupCreated(result, chatid);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            } finally {
                if (n > -1) {
                    groupChatCallback.finishBroadcast();
                }
            }

        }

        @Override
        public void onGroupCreateNotice(int creatorid, String chatid, String subject, int chattime, int[] userlist) {
            int n = -1;

            // A known chat is updated through groupEdit. An unknown one is created with the
            // notifying creator as its creator.
            if (chatDAO.existChat(chatid, userid)) {
                chatDAO.groupEdit(creatorid, userid, chattime, chatid, subject, userlist);
            } else {
                ChatModel chatModel = new ChatModel();
                chatModel.setChatid(chatid);
                chatModel.setChattime(chattime);
                chatModel.setChattype(1);
                chatModel.setSubject(subject);
                chatModel.setContent("");
                chatModel.setSelfid(userid);
                chatModel.setCreatorid(creatorid);
                chatModel.setContenttype(0);
                chatModel.setCreateTime(chattime);

                chatDAO.saveChat(chatModel);
            }

            StringBuilder builder = new StringBuilder();
            builder.append(orgDao.getEmployeeName(creatorid));
            builder.append(app.getResources().getString(R.string.group_chat_invite));

            // The member loop runs inside a transaction on the helper's writable database. On an
            // exception, endTransaction runs without setTransactionSuccessful, so writes made
            // through that database in the loop are rolled back.
            SQLiteDatabase db = DatabaseHelper.getInstance(ECloudApp.i()).getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
            try {
                db.beginTransaction();
                int a = 0;
                for (int i = 0; i < userlist.length; i++) {
                    int usercode = userlist[i];
                    // 获取联系人实体信息
                    getContactInfo(usercode, 0);
                    String userName = orgDao.getEmployeeName(usercode);
                    chatDAO.addChatMember(chatid, usercode, userName);
                    if (userid != usercode) {
                        if (a != 0) {
                            builder.append(",");
                        }
                        builder.append(userName);
                        a++;
                    }

                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }

            int messageid = chatDAO.saveChatNotice(chatid, builder.toString(), userid, chattime);
            chatDAO.saveGroupTimespan(chatid, chattime);

            if (!TextUtils.isEmpty(currentChatId)) {
                if (currentChatId.equals(chatid)) {

                    // While this chat is open, its screen gets code 6 and then code 3 with the new
                    // notice id.
                    callChatMessageCallback(6, chatid, 0, 0, 0L, 0, "", 0, 0);
                    callChatMessageCallback(3, chatid, 0, 0, 0L, 0, "", 0, messageid);

                }
            }

            try {
                n = conversationCallback.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        conversationCallback.getBroadcastItem(i).onChatArrived(chatid, builder.toString(), chattime, 0, 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            } finally {
                if (n > -1) {
                    conversationCallback.finishBroadcast();
                }
            }

        }

        @Override
        public void onGroupEdit(int result, String chatId, String subject, int chatTime) {
            int n = -1;

            if (result == 0) {
                chatDAO.updateChatSubject(subject, chatTime, chatId, userid);
                orgDao.updateCommonGroupName(userid, chatId, subject);
                chatDAO.saveGroupTimespan(chatId, chatTime);

                StringBuilder builder = new StringBuilder();
                builder.append(app.getResources().getString(R.string.you_change_group_name));
                builder.append(subject);
                int messageid = chatDAO.saveChatNotice(chatId, builder.toString(), userid, chatTime);

                // The open chat screen is updated only when it shows this group.
                if (!TextUtils.isEmpty(currentChatId) && currentChatId.equals(chatId)) {
                    callChatMessageCallback(3, chatId, 0, 0, 0L, 0, "", 0, messageid);
                    callChatMessageCallback(5, chatId, 0, 0, 0L, 0, subject, 0, 0);
                }

                // 更改圈组
                try {
                    n = conversationCallback.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        try {
                            conversationCallback.getBroadcastItem(i).onUpdateGroupTitle(chatId, subject, builder.toString(), chatTime, 0);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                } finally {
                    if (n > -1) {
                        conversationCallback.finishBroadcast();
                    }
                }
            }

            // 更改联系人界面
            n = -1;
            try {
                n = updateChatCallback.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        updateChatCallback.getBroadcastItem(i).onGroupUpdate(result, chatId, subject);

                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (n > -1) {
                    updateChatCallback.finishBroadcast();
                }
            }
        }

        @Override
        public void onGroupEditNotice(String chatId, String subject, int userID, int chatTime) {
            if (!chatDAO.existChat(chatId, userid)) {
                return;
            }

            StringBuilder builder = new StringBuilder();
            if (userID == userid) {
                builder.append("您");
            } else {
                builder.append(orgDao.getEmployeeName(userID));
            }
            builder.append(app.getResources().getString(R.string.change_group_name));
            builder.append(subject);

            int messageid = chatDAO.saveChatNotice(chatId, builder.toString(), userid, chatTime);
            chatDAO.updateChatSubject(subject, chatTime, chatId, userid);
            orgDao.updateCommonGroupName(userid, chatId, subject);
            chatDAO.saveGroupTimespan(chatId, chatTime);

            if (!TextUtils.isEmpty(currentChatId)) {
                if (!currentChatId.equals(chatId)) {
                    return;
                }
                // If a different chat is open, the method returns here. The conversation-list
                // callbacks below run only when no chat is open or this chat is.
                callChatMessageCallback(3, chatId, 0, 0, 0L, 0, "", 0, messageid);
                callChatMessageCallback(5, chatId, 0, 0, 0L, 0, subject, 0, 0);
            }

            int n = -1;
            // 更改群聊标题
            try {
                n = conversationCallback.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        conversationCallback.getBroadcastItem(i).onUpdateGroupTitle(chatId, subject, builder.toString(), chatTime, 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            } finally {
                if (n > -1) {
                    conversationCallback.finishBroadcast();
                }
            }

        }

        @Override
        public void onGroupInfoGet(int result, int creatorid, String chatId, String name, int chatTime, int[] userlist) {
            int n = -1;

            if (result == 0) {
                L.test("CommunicationService onGroupInfoGet() success, groupname:" + name + ", users number:" + userlist.length);
                DBLog.writeLoseMesage("CommunicationService onGroupInfoGet() success, groupname:" + name + ", users number:" + userlist.length);
                chatDAO.groupEdit(creatorid, userid, chatTime, chatId, name, userlist);
                // 保存缓存的通知id
                String messageId = mPrefs.getString(chatId, "");
                int receiverId = mPrefs.getInt(messageId, 0);
                // The keys written by onMessageReceive are removed once the member is saved, so
                // each cached notice is used at most once.
                if (!TextUtils.isEmpty(messageId)) {
                    YhbyDAO.getInstance().saveYhbyMember(chatId, receiverId, messageId);
                    mPrefs.edit().remove(chatId).commit();
                    mPrefs.edit().remove(messageId).commit();
                }
                chatDAO.saveGroupTimespan(chatId, chatTime);
                try {
                    n = conversationCallback.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        try {
                            conversationCallback.getBroadcastItem(i).onUpdateGroupTitle(chatId, name, "", 0, 0);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                } finally {
                    if (n > -1) {

                        conversationCallback.finishBroadcast();
                    }
                }
            } else {
                DBLog.writeLoseMesage("CommunicationService onGroupInfoGet() not success, groupname:" + name);

            }

        }

        @Override
        public void onGroupMemberEdit(int result, String chatid, int type, int chattime, int[] userlist) {
            int n = -1;
            if (result == 0) {
                StringBuilder builder = new StringBuilder();
                int length = userlist.length;
                for (int i = 0; i < length; i++) {
                    int usercode = userlist[i];

                    String username = orgDao.getEmployeeName(usercode);
                    builder.append(username);
                    if (i < length - 1) {
                        builder.append(",");
                    }
                    if (type == 0) {
                        chatDAO.addChatMember(chatid, usercode, username);
                    } else {
                        chatDAO.removeChatMember(chatid, usercode);
                    }
                }

                // 加入群聊提示
                if (type == 0) {
                    builder.insert(0, app.getResources().getString(R.string.you_invite));
                    builder.append(app.getResources().getString(R.string.join_group_chat));
                }
                // 退群提示
                else {
                    builder.insert(0, app.getResources().getString(R.string.nin_jiang));
                    builder.append(app.getResources().getString(R.string.yi_chu_qun_liao));
                }

                int messageid = chatDAO.saveChatNotice(chatid, builder.toString(), userid, chattime);

                if (!TextUtils.isEmpty(currentChatId)) {
                    if (currentChatId.equals(chatid)) {
                        callChatMessageCallback(3, chatid, 0, 0, 0L, type, "", 0, messageid);
                    }
                }
                chatDAO.saveGroupTimespan(chatid, chattime);
                chatDAO.updateChatGroupTime(chattime, chatid, userid);
            }

            if (type == 0) {
                try {
                    n = groupChatCallback.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        try {
                            groupChatCallback.getBroadcastItem(i).onGroupMemberEdit(result, chatid);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                } finally {
                    if (n > -1) {
                        groupChatCallback.finishBroadcast();
                    }
                }
            } else if (type == 1) {
                try {
                    n = quitGroupCallback.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        try {
                            quitGroupCallback.getBroadcastItem(i).onRemoveMember(result, chatid);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                } finally {
                    if (n > -1) {
                        quitGroupCallback.finishBroadcast();
                    }
                }
            }

        }

        @Override
        public void onGroupMemberEditNotice(int chairman, String chatId, int operate, int chattime, int[] userlist) {

            L.test("onGroupMemberEditNotice");
            if (!chatDAO.existChat(chatId, userid)) {
                return;
            }
            chatDAO.saveGroupTimespan(chatId, chattime);
            chatDAO.updateChatGroupTime(chattime, chatId, userid);

            StringBuilder builder = new StringBuilder();

            String chairmanName;
            if (chairman == userid) {
                chairmanName = "您";
            } else {
                chairmanName = orgDao.getEmployeeName(chairman);
            }

            boolean isQuit = false;// 操作者本人在名单中
            for (int i = 0; i < userlist.length; i++) {
                String name = orgDao.getEmployeeName(userlist[i]);
                if (userlist[i] == app.getLoginInfo().getUserid()) {
                    builder.append(app.getResources().getString(R.string.ni));
                } else {
                    builder.append(name);
                }
                if (userlist[i] == chairman) {
                    isQuit = true;
                }

                if (i < userlist.length - 1) {
                    builder.append(",");
                }

                if (operate == 0) {
                    chatDAO.addChatMember(chatId, userlist[i], name);
                } else {
                    chatDAO.removeChatMember(chatId, userlist[i]);
                    // When this user is removed, the chat and the group are set to type 100 rather
                    // than deleted. An open chat screen for this group is told through
                    // callChatMessageCallback.
                    if (userlist[i] == userid) {
                        chatDAO.updateChatType(userid, chatId, 100);
                        orgDao.updateGroupDeleteStatus(chatId, userid, 100);
                        if (!TextUtils.isEmpty(currentChatId)) {
                            if (currentChatId.equals(chatId)) {
                                callChatMessageCallback(6, chatId, 0, 0, 0L, 1, "", 0, 0);
                            }
                        }

                    }
                }
            }
            int messageId = 0;
            if (operate == 0) {
                builder.insert(0, chairmanName + "邀请");
                builder.append("加入了群聊");
            } else {
                builder.insert(0, chairmanName + app.getResources().getString(R.string.jiang));
                builder.append(app.getResources().getString(R.string.yi_chu_qun_liao));
            }

            if (!isQuit) {

                messageId = chatDAO.saveChatNotice(chatId, builder.toString(), userid, chattime);
            } else {
                DBLog.writeLoseMesage("onGroupMemberEditNotice--isQuit=true--多余的退群通知");
            }

            if (!TextUtils.isEmpty(currentChatId)) {
                if (currentChatId.equals(chatId)) {

                    if (!isQuit) {
                        callChatMessageCallback(3, chatId, 0, 0, 0L, 0, "", 0, messageId);
                    } else {
                        DBLog.writeLoseMesage("onGroupMemberEditNotice--isQuit=true--多余的退群通知不在界面上显示");
                    }

                }
            }

            // In the background the group info is fetched again after a member change.
            if (isBackground()) {
                getChatGroupInfo(chatId);
            }

            // 更改群聊联系人界面
            int n = conversationCallback.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    conversationCallback.getBroadcastItem(i).onChatArrived(chatId, builder.toString(), chattime, 0, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            conversationCallback.finishBroadcast();
        }

        @Override
        public void onUpdateGroupManagerNotice(int opreator, String chatid, int type, int chattime, int[] userlist) {

            boolean isFV = chatDAO.isFVGroup(chatid);
            String messgage = "";
            // A two-element list is read as previous holder [0] and new holder [1]. FV groups move
            // the manager flag. Other groups change the creator and the group time. With any other
            // length the notice text stays empty but is still saved and broadcast.
            if (userlist.length == 2) {
                if (isFV) {
                    messgage = (userlist[1] == userid ? app.getResources().getString(R.string.ni) : orgDao.getEmployeeName(userlist[1]))
                            + "已成为管理员";
                    chatDAO.updateFGroupManager(chatid, userlist[0], 0);
                    chatDAO.updateFGroupManager(chatid, userlist[1], 1);
                } else {
                    messgage = (userlist[1] == userid ? app.getResources().getString(R.string.ni) : orgDao.getEmployeeName(userlist[1]))
                            + "已成为群主";
                    chatDAO.saveGroupTimespan(chatid, chattime);
                    chatDAO.updateChatGroupTime(chattime, chatid, userid);
                    chatDAO.updateGroupCreator(chatid, userlist[1]);
                }

            }
            int messageId = chatDAO.saveChatNotice(chatid, messgage, userid, chattime);
            if (!TextUtils.isEmpty(currentChatId)) {
                if (currentChatId.equals(chatid)) {
                    callChatMessageCallback(3, chatid, 0, 0, 0L, 0, "", 0, messageId);
                }
            }

            int n = conversationCallback.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    conversationCallback.getBroadcastItem(i).onChatArrived(chatid, messgage, chattime, 0, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            conversationCallback.finishBroadcast();

            getApplicationContext().getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI_UPDATE_MANAGER, null);
        }

        @Override
        public void onUpdateGroupManager(int result, String chatid, int type, int chattime, int[] userlist) {
            L.test("onUpdateGroupManager---result=" + result + ",groupid=" + chatid + ",type=" + type);
            DBLog.writeLoseMesage("onUpdateGroupManager---result=" + result + ",groupid=" + chatid + ",type=" + type);

            String messgage = "";
            if (result == 0) {
                boolean isFV = ChatDAO.getInstance().isFVGroup(chatid);
                // Only a one-element list is applied. In FV groups the named user gets manager
                // flag 1 and this user gets 0. Otherwise the named user becomes creator.
                if (userlist.length == 1) {
                    int usercode = userlist[0];
                    String username = orgDao.getEmployeeName(usercode);

                    if (isFV) {
                        messgage = username + "已成为管理员";
                        chatDAO.updateFGroupManager(chatid, usercode, 1);
                        chatDAO.updateFGroupManager(chatid, userid, 0);
                        chatDAO.saveChatNotice(chatid, messgage, userid, chattime);
                    } else {
                        messgage = username + "已成为群主";
                        chatDAO.updateGroupCreator(chatid, usercode);
                        chatDAO.saveChatNotice(chatid, messgage, userid, chattime);
                    }
                }

                chatDAO.saveGroupTimespan(chatid, chattime);
                chatDAO.updateChatGroupTime(chattime, chatid, userid);

            }

            int n = groupChatCallback.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    groupChatCallback.getBroadcastItem(i).onGroupMemberEdit(result, chatid);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            groupChatCallback.finishBroadcast();

            getApplicationContext().getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI_UPDATE_MANAGER, null);
        }

        @Override
        public void onQuitGroup(int result, String chatId) {
            int n = -1;
            L.test("onQuitGroup: " + result);
            L.test("CurrentChat: " + currentChatId);

            if (result == 0) {
                chatDAO.deleteChat(chatId, userid);
                orgDao.deleteGGroup(chatId, userid);
                // 从圈组中撤离
                try {
                    n = conversationCallback.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        try {
                            conversationCallback.getBroadcastItem(i).onGroupQuit(chatId);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                } finally {
                    if (n > -1) {

                        conversationCallback.finishBroadcast();
                    }
                }
            }

            // The quit callback reaches clients only while this chat is the open one.
            if (!TextUtils.isEmpty(currentChatId)) {
                if (currentChatId.equals(chatId)) {
                    // 退出群回调获取的信息
                    n = -1;
                    try {
                        n = quitGroupCallback.beginBroadcast();
                        for (int i = 0; i < n; i++) {
                            try {
                                quitGroupCallback.getBroadcastItem(i).onQuitGroup(result, chatId);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    } finally {
                        if (n > -1) {
                            quitGroupCallback.finishBroadcast();
                        }
                    }
                }
            }

        }

        @Override
        public void onQuitGroupNotice(int userId, int chatTime, String chatid) {

            L.test("onQuitGroupNotice");
            L.test("Group: " + chatid + ", user: " + userId);
            L.test("I am " + userid + " and " + "Current Chat is " + currentChatId);

            int n = -1;
            if (!chatDAO.existChat(chatid, userid)) {
                return;
            }

            // When this user is the one quitting, the chat and its group entry are deleted, and
            // the conversation list is reloaded and told of the quit. For anyone else, a notice is
            // stored and only that member is removed.
            if (userId == userid) {

                chatDAO.deleteChat(chatid, userid);
                orgDao.deleteGGroup(chatid, userid);

                try {
                    n = conversationCallback.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        try {
                            conversationCallback.getBroadcastItem(i).onReload();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                } finally {
                    if (n > -1) {

                        conversationCallback.finishBroadcast();
                    }
                }
                if (!TextUtils.isEmpty(currentChatId)) {
                    if (currentChatId.equals(chatid)) {

                        callChatMessageCallback(6, chatid, 0, 0, 0L, 1, "", 0, 0);

                    }
                }

                // 从圈组中撤离
                n = -1;
                try {
                    n = conversationCallback.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        try {
                            conversationCallback.getBroadcastItem(i).onGroupQuit(chatid);

                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                } finally {
                    if (n > -1) {

                        conversationCallback.finishBroadcast();
                    }
                }
            } else {
                String usercode = orgDao.getEmployeeName(userId);
                String messageContent = app.getResources().getString(R.string.already_exit_group);
                int messageid = chatDAO.saveChatNotice(chatid, usercode + messageContent, userid, chatTime);
                chatDAO.removeChatMember(chatid, userId);

                if (!TextUtils.isEmpty(currentChatId)) {
                    if (currentChatId.equals(chatid)) {
                        callChatMessageCallback(3, chatid, 0, 0, 0L, 0, "", 0, messageid);
                    }
                }

                chatDAO.saveGroupTimespan(chatid, chatTime);
            }

        }

        @Override
        public void onVirtualGroupDownload(String groupid, String groupName, int dtimestamp, int[] dutimestamp) {

            orgDao.updateVGroup(userid, groupid, groupName, dutimestamp);
            SharedPreferences.Editor editor = mPrefs.edit();
            // The pref key is the user id as a string.
            editor.putInt(String.valueOf(userid), dtimestamp);
            editor.commit();
        }

        @Override
        public void onEmployeeInfoDownload(int result, int reqType, Employee employee) {
            if (result != 0) {
                return;
            }
            int ser_albumtime = employee.getAlbumUpdateTime();
            Log.i("CommunicationService", "获取用户详细信息--用户" + employee.getUsername() + "id=" + employee.getUserid() + "时间戳为:" + ser_albumtime);
            int lcl_albumtime = orgDao.getAlbumUpdateTime(employee.getUserid());
            employee.setInitialize(1);
            orgDao.updateEmployee(employee);

            if (employee.getUserid() == app.getLoginInfo().getUserid()) {
                app.getLoginInfo().setUsername_en(employee.getUsernameEn());
                app.getLoginInfo().setUsercode(employee.getUsercode());
                app.getLoginInfo().setinfotime_self(srvSelfinfoTime);
                orgDao.saveLoginInfoTimestamp(app.getLoginInfo());
            }
            /**
             * 服务器和本地时间戳不相同才进行下载
             */
            if (ser_albumtime > lcl_albumtime || ser_albumtime < lcl_albumtime) {
                if (ser_albumtime < lcl_albumtime) {
                    employee.setAlbumUpdateTime(lcl_albumtime);
                    orgDao.updateEmployee(employee);
                }
                if (albumDownLoadManager != null) {
                    albumDownLoadManager.addDownload(employee);
                }
            }

            /* 更新头像 */
            if (updateuserid == employee.getUserid()) {
                int n = -1;
                try {
                    n = contactInfoCallback.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        try {
                            contactInfoCallback.getBroadcastItem(i).onGetContactInfo(employee.getUserid(), 1);
                        } catch (RemoteException e) {
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (n > -1) {
                        contactInfoCallback.finishBroadcast();
                    }
                }
            }
        }

        @Override
        public void onUserInfoEditNotice(int userCode, int type, String value) {
            // 如果通知类型是15,说明为服务器头像更新的值

            if (type == 15) {

                // value is parsed with Integer.parseInt, so a non-numeric value throws
                // NumberFormatException. The server stamp is saved at once. The local album stamp
                // follows only after a successful download on the new thread, so after a failure
                // the two stamps stay different.
                if (!TextUtils.isEmpty(value)) {//value 服务器时间戳
                    orgDao.saveSerAlbumUpdateTime(userCode, Integer.parseInt(value));//保存服务器时间戳 to  本地表
                    // 下载头像到本地（网络操作实用线程）
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean b = new AlbumDownLoad(app.getApplicationContext()).download(userid, userCode, 1);
                            // 下载成功，则更新时间戳
                            if (b) {
                                orgDao.saveAlbumUpdateTime(userCode, Integer.parseInt(value));//更新时间戳 to 本地表
                            }

                        }
                    }).start();
                }

            } else {
                orgDao.updateContactInfo(type, value, userCode);
            }

        }

        /**
         * 用户状态变化通知。
         *
         * @param bundle
         *            用户状态。
         */
        @Override
        public void onUserStatusNotice(HashMap<Integer, UserStatus> bundle) {

            L.test("上下线通知------onUserStatusNotice---userStatus=");

            int n = -1;
            for (Integer sender : bundle.keySet()) {
                // Robot accounts are skipped entirely: no status is stored and no department set
                // changes. The callbacks below still get the whole bundle.
                boolean isRobot = false;
                for (RobotUser robot : ECloudApp.i().robotList) {
                    if (sender.intValue() == robot.getUserId()) {
                        isRobot = true;
                        break;
                    }
                }
                if (isRobot) {
                    continue;
                }
                UserStatus userStatus = bundle.get(sender);
                app.setUserStatus(sender, userStatus);
                // 特殊用户屏蔽过滤
                if (app.getSpecialUserList().containsKey(sender)) {
                    // Hidden special users still have their status stored above, but their
                    // department online sets are left unchanged.
                    int hideValue = (Integer) app.getSpecialUserList().get(sender);
                    if (app.isStatusHidden(hideValue)) {
                        continue;
                    }
                }

                int[] mydeptArr = orgDao.getUserDeptNoHide(sender);
                try {
                    for (int deptId : mydeptArr) {
                        if (userStatus.getOnLinetype() == 1 || userStatus.getOnLinetype() == 2) {
                            if (app.getDeptTreeMap().containsKey(deptId)) {
                                ((DeptTree) app.getDeptTreeMap().get(deptId)).getOnlineuser().add(sender);
                            }

                        } else {

                            if (app.getDeptTreeMap().containsKey(deptId)) {
                                ((DeptTree) app.getDeptTreeMap().get(deptId)).getOnlineuser().remove(sender);
                            }

                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            try {
                n = conversationCallback.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        conversationCallback.getBroadcastItem(i).onUserStatusChange(bundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex3) {
                ex3.printStackTrace();
            } finally {
                if (n > -1 && conversationCallback != null) {
                    conversationCallback.finishBroadcast();
                }
            }

            n = -1;
            try {
                n = userStatusCallback.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    try {
                        userStatusCallback.getBroadcastItem(i).onUserStatusChange(bundle);

                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (n > -1 && userStatusCallback != null) {
                    userStatusCallback.finishBroadcast();
                }
            }

            n = -1;
            try {
                n = chatMessageCallback.beginBroadcast();

                for (int i = 0; i < n; i++) {
                    try {
                        chatMessageCallback.getBroadcastItem(i).onUserStatusChange(bundle);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex2) {
                ex2.printStackTrace();
            } finally {
                if (n > -1 && chatMessageCallback != null) {
                    chatMessageCallback.finishBroadcast();
                }
            }
        }

        @Override
        public void onEmployeeStateGet(HashMap<Integer, UserStatus> userStatusList, int online) {

            for (Integer sender : userStatusList.keySet()) {
                boolean isRobot = false;
                for (RobotUser robot : ECloudApp.i().robotList) {
                    if (sender.intValue() == robot.getUserId()) {
                        isRobot = true;
                        break;
                    }
                }
                if (isRobot) {
                    continue;
                }
                UserStatus userStatus = userStatusList.get(sender);
                app.setUserStatus(sender, userStatus);
                // 特殊用户屏蔽过滤
                if (app.getSpecialUserList().containsKey(sender)) {
                    int hideValue = (Integer) app.getSpecialUserList().get(sender);
                    if (app.isStatusHidden(hideValue)) {
                        continue;
                    }
                }
                int[] mydeptArr = orgDao.getUserDeptNoHide(sender);
                for (int deptId : mydeptArr) {
                    if (userStatus.getOnLinetype() == 1 || userStatus.getOnLinetype() == 2) {
                        if (app.getDeptTreeMap().containsKey(deptId)) {
                            ((DeptTree) app.getDeptTreeMap().get(deptId)).getOnlineuser().add(sender);

                        }
                    } else {
                        if (app.getDeptTreeMap().containsKey(deptId)) {
                            ((DeptTree) app.getDeptTreeMap().get(deptId)).getOnlineuser().remove(sender);
                        }
                    }
                }

            }

            if (online == 0) {
                // 在线状态更新完成，通知列表刷新
                Intent updateContacts = new Intent("com.wanda.ecloud.im.online");
                sendBroadcast(updateContacts);

                // 特殊用户时间戳有变，向服务器请求
                int specialTimeStamp = app.getLoginInfo().getSpecialTimeStamp();
                int specialTimeStamp_local = mPrefs.getInt("special_time_stamp", 0);
                int whiteTimeStamp_local = mPrefs.getInt("white_time_stamp", 0);
                // If either local stamp, special or white, differs from the login's special stamp,
                // the lists are asked for again with the local stamps. onSpecialListUpdateNotice
                // stores the new ones.
                if (specialTimeStamp != specialTimeStamp_local || specialTimeStamp != whiteTimeStamp_local) {

                    int localUserId = app.getLoginInfo().getUserid();
                    int[] myDeptArr = OrganizationDAO.getInstance().getUserDept(localUserId);
                    Out0130 out0130 = new Out0130(localUserId, 1, myDeptArr, specialTimeStamp_local, whiteTimeStamp_local, 1);
                    messenger.send(out0130);
                }

            }

        }

        @Override
        public void onServTime(int typeid, int servertime) {
            app.setServerCurrentTime(servertime);
            app.setElapsedRealtime(SystemClock.elapsedRealtime());
            keepAliveTime = System.currentTimeMillis();
            DBLog.writeLoseMesage("CommunicationService onServTime():收到时间校验应答");

        }

        @Override
        public void onSent(int result, long messageid) {
            // Removing the entry on acknowledgement is what stops the resend in onLogin. A result
            // for an id that is no longer queued does nothing here.
            Out0061 out0061 = out0061Queue.remove(messageid);
            if (null != out0061) {

                String groupid = out0061.getGroupId();
                int localmessageid = out0061.getLocalmsgid();
                // Result codes: 0 marks the message sent. 9 marks it with status 9 and flags the
                // fixed group as deleted. 68 leaves the stored status untouched. Every other code,
                // including 6, marks it failed with status 2.
                if (result == 0) {
                    chatDAO.updateSendStatus(String.valueOf(localmessageid), 0);
                    // 邀请通知发送成功后保存通知id到数据库
                    if ((out0061.getGroupFlag() == 1 || out0061.getGroupFlag() == 2) && (out0061.getMsg_type() == 1 || out0061.getReceipt() == 1)) {
                        YhbyDAO.getInstance().saveYhbyMember(groupid, userid, String.valueOf(out0061.getMessage_id()));

                    }
                } else if (result == 9) {
                    chatDAO.updateSendStatus(String.valueOf(localmessageid), 9);// 标识群被删除
                    chatDAO.updateVGroup2Delete(groupid);// 删除固定群
                } else if (result != 68) {
                    // Result 6 also removes this user from the group and adds a notice. The
                    // message is still marked failed below.
                    if (result == 6) {
                        chatDAO.removeChatMember(groupid, userid);

                        // 插入一条提示信息
                        long now = ECloudApp.i().getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime());
                        String content = "您不是该群组的成员,无法发送信息.";
                        int messageId = chatDAO.saveChatNotice(groupid, content, userid, (int) (now / 1000L));

                        if (!TextUtils.isEmpty(currentChatId)) {
                            if (currentChatId.equals(groupid)) {
                                callChatMessageCallback(3, groupid, 0, 0, 0L, 0, "", 0, messageId);
                            }
                        }
                    }
                    chatDAO.updateSendStatus(String.valueOf(localmessageid), 2);
                }

                // The chat screen is told of every result, including 68.
                callChatMessageCallback(2, groupid, 0, 0, 0L, 0, "", result, localmessageid);

                // 回调接口
                int n = yhwyMessageCallback.beginBroadcast();

                for (int i = 0; i < n; i++) {
                    try {
                        yhwyMessageCallback.getBroadcastItem(i).onMessageSent(result, localmessageid);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                yhwyMessageCallback.finishBroadcast();
            }

        }

        @Override
        public void onMessageReadSent(int result, long messageId) {

        }

        @Override
        public void onMessageReadNotice(final int callreply, int messageid, long groupId, int number, final int messageContentId) {

            // Read notices are applied only when number is 0 or 1. Any other count is ignored.
            if (number == 1 || number == 0) {
                // 保存回执个数到数据库，并且设置通知显示
                YhbyDAO.getInstance().updateReadFlag(String.valueOf(groupId), callreply, messageContentId);
                chatDAO.updateYhbyReadTag(String.valueOf(groupId), 1);
                // 保存回执时间到数据库
                YhbyDAO.getInstance().updateReadTime(String.valueOf(groupId), messageid, messageContentId);
                // 更新界面
                callChatMessageCallback(7, "", callreply, messageid, groupId, 0, "", 0, 0);

                // 回调接口
                int n = yhbyMessageCallback.beginBroadcast();

                for (int i = 0; i < n; i++) {
                    try {
                        yhbyMessageCallback.getBroadcastItem(i).onMessageReadNotice(callreply, messageid, groupId);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

                yhbyMessageCallback.finishBroadcast();
            }

        }

        @Override
        public void onOfflineMessage(int errobjunb) {
            Log.i("CommunicationService", "离线消息应答总数：" + errobjunb);
            if (errobjunb > 0) {
                DBLog.writeLoseMesage("离线消息应答总数：" + errobjunb);

            } else {
                DBLog.writeLoseMesage("离线消息应答总数：" + errobjunb);
                // A count of 0 ends offline saving. Positive counts are only logged.
                receiveChatMessage.stopSaveOffline();

            }
        }

        @Override
        public void onMessageReceive(ChatMessage chatMessage) {
            FunctionModel functionModel = FunctionConfig.fromJson(chatMessage.getMessage());
            if (functionModel != null) {
                // Function type 11 is acknowledged with Out0064 and dropped. Type 14 rewrites the
                // stored content of the message it refers to. A msg id that does not parse as a
                // long only skips the status update, and the ack is still sent. Neither type
                // reaches save2DB.
                if (functionModel.getFunctionType() == 11) {
                    //屏蔽名片消息
                    L.test(
                            "onMessageReceive---FunctionModel.CALL_CARD--名片消息屏蔽--msg.getMessage()=" + chatMessage.getMessage() + ",msg.getMessageId()"
                                    + chatMessage.getMessageId());
                    DBLog.writeLoseMesage("onMessageReceive---FunctionModel.CALL_CARD--名片消息屏蔽--msg.getMessage()=" + chatMessage.getMessage()
                            + ",msg.getMessageId()=" + chatMessage.getMessageId());
                    Out0064 out0064 = new Out0064(chatMessage.getReceiverId(), chatMessage.getMessageId(), chatMessage.getNetId());
                    messenger.send(out0064);
                    return;
                } else if (functionModel.getFunctionType() == 14) {
                    //新IT评价
                    ITEvaluateShowResultModel itEvaluateShowResultModel = (ITEvaluateShowResultModel) functionModel;
                    ChatDAO.getInstance().updateContent(itEvaluateShowResultModel.getMsgID(), chatMessage.getMessage());
                    try {
                        receiveChatMessage.updateItEvaluateStatus(Long.parseLong(itEvaluateShowResultModel.getMsgID()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    Out0064 out0064 = new Out0064(chatMessage.getReceiverId(), chatMessage.getMessageId(), chatMessage.getNetId());
                    messenger.send(out0064);
                    return;
                }
            }

            // Offline messages (offline == 1) go to the asynchronous saver. Live messages are
            // stored at once. A live message from a sender recorded as online type 0 marks that
            // sender online and refreshes the contact list.
            if (chatMessage.getOffline() != 1) {
                if (app.getUserOnLineType(chatMessage.getSenderId()) == 0) {
                    UserStatus us = new UserStatus();
                    us.setLogintype(3);
                    us.setOnLinetype(1);
                    app.setUserStatus(chatMessage.getSenderId(), us);

                    Intent updateContacts = new Intent("com.wanda.ecloud.im.online");
                    sendBroadcast(updateContacts);
                }

                if (chatMessage.getSenderId() == userid) {
                    int groupFlag = chatMessage.getGroupFlag();
                    if (groupFlag == 1) {
                        groupFlag = 4;
                    }

                    // For the user's own messages, group flag 1 is treated as 4. For notices with
                    // callreply or receipt, two prefs are cached. The group id maps to the first
                    // message id and is never overwritten. The message id maps to the sender.
                    // onGroupInfoGet reads both and removes them.
                    if (groupFlag == 4 && (chatMessage.getCallreply() == 1 || chatMessage.getReceipt() == 1)) {
                        // 缓存通知id

                        if (!mPrefs.contains(chatMessage.getGroupId() + "")) {
                            mPrefs.edit().putString(chatMessage.getGroupId() + "", chatMessage.getMessageId() + "").commit();
                        }
                        mPrefs.edit().putInt(chatMessage.getMessageId() + "", chatMessage.getSenderId()).commit();
                    }
                }

                receiveChatMessage.save2DB(chatMessage);
            } else {

                // 异步方式保存离线消息
                receiveChatMessage.saveOffline(chatMessage);
            }
        }

        @Override
        public void onReadedNotice(ArrayList<ReadedNotice> readedNotice) {

            receiveChatMessage.updateReaded2DB(readedNotice);
            ShortCut.show();
        }

        @Override
        public void onAlive(int state) {
            if (state == 2) {
                // The first two state-2 reports each trigger a reconnect. The third marks the
                // session as a repeat login, persists repeatlogin=true and resets the counter.
                // With counts 0 and 1 the client reconnects; at count 2 it gives up.
                if (repeatlogintimes < 2) {
                    Log.i("CommunicationService", "重连触发来自onAlive()");
                    DBLog.writeLoseMesage("CommunicationService：重连触发来自onAlive()");

                    scheduleReconnect.notifyConnect();
                    repeatlogintimes++;
                } else {
                    app.setRepeatLogin(true);
                    mPrefs.edit().putBoolean("repeatlogin", true).commit();// 标识为被踢下线
                    repeatlogintimes = 0;

                }

            } else if (state == 12) {
                DBLog.writeLoseMesage("onAlive() 账户已被禁用");
                app.setForbidden(true);
                ECloudApp.i().setConnect(false);
                mPrefs.edit().putBoolean("userRelogin", false).commit();// 标识为不需要重登陆
                ECloudApp.i().clearUserLogintype();
                disconnect();
                unregisterReceiver(mConnectivityChanged);
                scheduleReconnect.notifyCancelConnect();
                scheduleReconnect.stopSchedule();
                isConnectivityUnregister = true;

                Intent disconnectIntent = new Intent("com.wanda.ecloud.im.disconnect");
                sendBroadcast(disconnectIntent);
            }
        }

        @Override
        public void onDisconnected() {
            // mStarted is false before the first successful login and after onUserRelogin. A
            // disconnect in those states is ignored and no reconnect is scheduled.
            if (!mStarted) {
                return;
            }
            DBLog.writeLoseMesage("onDisconnected:----------------执行disconnect方法------------------------");
            disconnect();

            if (app.isRepeatLogin() || app.isForbidden() || app.isServerOverload())// 被挤线、禁用或服务器过载时不进行重连
            {

                ECloudApp.i().setConnect(false);
                mPrefs.edit().putBoolean("userRelogin", false).commit();// 标识为不需要重登陆
                ECloudApp.i().clearUserLogintype();
                Intent disconnectIntent = new Intent("com.wanda.ecloud.im.disconnect");
                sendBroadcast(disconnectIntent);

            } else {
                Log.i("CommunicationService", "onDisconnected:通知执行定时重连计划");
                DBLog.writeLoseMesage("onDisconnected:通知执行定时重连计划");
                scheduleReconnect.notifyConnect();

            }
        }

        @Override
        public void onBroadcastMessageNotice(int creator, int lastModifyUser, int modifytime, String content, String url, long messageid, int callreply,
                int fileSize, long groupId, int contentType, String filename, String fileUrl) {

            LogUtil.i("CommunicationService", "==========>>>callreply:" + callreply + " senderid:" + creator + " title: " + content + " url:" + fileUrl + " message:" + url + " messageId:" + messageid + " srcMessageId:" + groupId);
            // callreply 1 is stored as a chat message and notified. 3 is a light-app notice. Every
            // other value is a broadcast. A broadcast with the same creator, time, modifier,
            // content and url as a stored one is ignored.
            if (callreply == 1) {

                ChatContentModel chatContentModel = new ChatContentModel();
                chatContentModel.setAttachment("");
                chatContentModel.setAttachmentName(filename);// filename
                chatContentModel.setAttachmentSize(fileSize);// filesize
                chatContentModel.setAttachmentUrl(fileUrl);// url
                chatContentModel.setChatid(String.valueOf(groupId));
                chatContentModel.setChattime(modifytime);// senttime
                chatContentModel.setContenttype(contentType);
                chatContentModel.setDownload(false);
                chatContentModel.setFromToFlag(1);
                chatContentModel.setMsgid(messageid);
                chatContentModel.setMsgType(2);
                chatContentModel.setReadflag(0);
                chatContentModel.setSelfid(lastModifyUser);
                chatContentModel.setUserid(creator);
                chatContentModel.setSrcMsgid(groupId);
                if (contentType == 0 || contentType == 7) {
                    chatContentModel.setContent(url);
                } else {
                    chatContentModel.setContent("");
                }

                chatDAO.saveBroadcast(chatContentModel);
                getContentResolver().notifyChange(Chat.CONTENT_URI, null);

                // 一呼万应，会话界面
                int count = conversationCallback.beginBroadcast();
                for (int i = 0; i < count; i++) {
                    try {
                        conversationCallback.getBroadcastItem(i).onChatArrived(String.valueOf(groupId), chatContentModel.getContent(),
                                modifytime, contentType, 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                conversationCallback.finishBroadcast();

                StringBuilder statusBuilder = new StringBuilder();
                String employeeName = orgDao.getEmployeeName(creator);
                statusBuilder.append(employeeName);
                statusBuilder.append(":");
                statusBuilder.append("[一呼万应]");
                int unAnswerdBCnum = chatDAO.getUnreadCount(String.valueOf(groupId), userid);// 未回复一呼万应
                int unReaderNum = chatDAO.getUnreaderMessageCount(String.valueOf(userid)); // 未读消息数量
                int convCount = chatDAO.getContactCountWithUnReadMsg(userid);
                String subText = null;
                String title = null;
                // Several conversations and several unread messages produce a summary with both
                // counts under the app name. Otherwise the title is the sender, with the
                // unanswered count added when more than one.
                if (convCount > 1 && unReaderNum > 1) {

                    subText = app.getResources().getString(R.string.have) + convCount + app.getResources().getString(R.string.contact_send_you)
                            + unReaderNum + app.getResources().getString(R.string.new_message);
                    title = getApplication().getString(R.string.im_app_name);
                } else {
                    if (unAnswerdBCnum > 1) {
                        subText = "[一呼万应]";
                        title = employeeName + "(" + unAnswerdBCnum + app.getResources().getString(R.string.new_message) + ")";

                    } else {

                        subText = "[一呼万应]";
                        title = employeeName;
                    }
                }

                Intent intent = new Intent();
                // The notification opens the one conversation directly only if activities are open
                // and exactly one conversation has unread messages. Otherwise it opens the main
                // screen.
                if (ECloudApp.activityList.size() > 0 && convCount == 1) {
                    intent.setComponent(new ComponentName(ECloudApp.i().getApplicationContext().getPackageName(),
                            "com.rennorex.ecloud.im.activity.YhwyChatActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subject", employeeName);
                    intent.putExtra("chatid", String.valueOf(groupId));
                    intent.putExtra("chattype", 7);
                    intent.putExtra("yhwyReceiveId", creator);

                } else {
                    intent.setComponent(new ComponentName(ECloudApp.i().getApplicationContext().getPackageName(),
                            "com.rennorex.ecloud.im.fragment.MainFragmentActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                showNotification(pi, statusBuilder.toString(), title, subText);

            } else if (callreply == 3) {

                String senderid = String.valueOf(creator);
                int authority = LightAppDao.getInstance().getLightAppAuth("" + senderid);
                String appname = LightAppDao.getInstance().getLightAppName("" + senderid);
                String url_ = LightAppDao.getInstance().getLightAppUrl("" + senderid);

                String murl = url_ + "?abc";
                boolean onLightAppHost = true;
                if (url != null && url.contains("http://")) {
                    murl = url;
                    onLightAppHost = isSameHost(url, url_);
                }

                DBLog.writeLoseMesage("轻应用消息通知===>" + senderid + " appname:" + appname);

                // Authority 3 returns before any intent, notification or unread tip is made.
                if (authority == 3) {
                    return;
                }

                Intent i = null;
                StringBuilder builder = new StringBuilder();
                builder.append(content);
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://homeView?p=office"));
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setComponent(
                        new ComponentName(ECloudApp.i().getApplicationContext().getPackageName(), "com.rennorex.ecloud.ec.brower.BrowserActivity"));
                ECloudApp app = ECloudApp.i();

                String usercode = app.getLoginInfo().getUsercode(); // 工号
                SharedPreferences sharedPreferences = app.getSharedPreferences(app.getResources().getString(R.string.packagename),
                        Context.MODE_PRIVATE);
                String token = sharedPreferences.getString("token", ""); // 登陆获取的token
                if (onLightAppHost) {
                    if (murl.contains("?")) {
                        murl = murl + "&token=" + token + "&usercode=" + usercode;
                    } else {
                        murl = murl + "?token=" + token + "&usercode=" + usercode;
                    }
                }
                // The token is masked before the address is logged.
                DBLog.writeLoseMesage("轻应用消息== murl:" + murl.replace("token=" + token, "token=***"));
                // For sender 101 every "list" in the address becomes "list_2". replaceAll treats
                // the pattern as a regex, which for these letters matches the literal text.
                if (String.valueOf(creator).equals("101")) {
                    i.putExtra(TITLE_NAME, "");
                    i.putExtra(EXTRA_URL, murl.replaceAll("list", "list_2"));
                } else if (murl.startsWith("http")) {
                    try {
                        i.putExtra(TITLE_NAME, "");
                        i.putExtra(EXTRA_URL, murl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                i.putExtra("senderid", senderid);
                // A unique action makes each notice's PendingIntent distinct. Intents that differ
                // only in extras count as equal, and FLAG_UPDATE_CURRENT would overwrite the
                // earlier one's extras.
                i.setAction(Long.toString(System.currentTimeMillis()));
                PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

                // The unread tip is set to "1" unless the app's url contains SHOW_COUNT_NUM.
                if (!LightAppDao.getInstance().getLightAppUrl("" + senderid).contains("SHOW_COUNT_NUM")) {
                    LightAppDao.getInstance().updateLightUnreadtip(String.valueOf(creator), "1");
                }
            } else {
                boolean isExist = chatDAO.getBroadCastIsExist(creator, modifytime, lastModifyUser, content, url);

                if (isExist == true) {
                    // 如果广播消息已存在，无需保存，直接返回
                    return;
                }

                chatDAO.insertBroadcast(creator, modifytime, lastModifyUser, content, url);
                getContentResolver().notifyChange(Broadcast.CONTENT_URI, null);
                getContentResolver().notifyChange(Chat.CONTENT_URI, null);

                if (isBackground()) {

                    String name = orgDao.getEmployeeName(creator);
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(ECloudApp.i().getApplicationContext().getPackageName(),
                            "com.rennorex.ecloud.im.fragment.MainFragmentActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    showNotification(pi, name + ":发送一条广播信息", content, url);
                    L.test("onBroadcastMessageNotice--------发送一条广播信息");

                }
            }
            ShortCut.show();
        }

        @SuppressLint("NewApi")
        @Override
        public void onBroadcastMessageReply(ChatMessage chatMessage) {

            BroadcastDAO broadcastDAO = BroadcastDAO.getInstance();
            /*
             * 查询广播消息的ID是否存在，不存在则无法转换为会话消息
             */
            if (!broadcastDAO.existBroadcast(chatMessage.getScrMessageId())) {
                return;
            }
            /*
             * 将广播转换成会话
             */
            chatDAO.saveBroadcast2Chat(chatMessage.getScrMessageId(), chatMessage.getSenderId(), userid);
            broadcastDAO.saveBroadcastReplyRecord(chatMessage.getScrMessageId(), chatMessage.getSenderId(), chatMessage.getSendtime());

            int messageType = chatMessage.getMessageType();
            String content = "";
            ChatContentModel chatContentModel = new ChatContentModel();
            HashMap<String, String> images = new HashMap<String, String>();
            if (messageType == 0) {
                content = ScreenshotRegexp.findImages(chatMessage.getMessage(), images);
                // For a screenshot-only text, the first image becomes the attachment and the type
                // becomes 1. Removing it from the map keeps it out of the inline images.
                // substring(0, 6) needs a path of at least 6 characters.
                if ("".equals(content) && images.size() != 0) {// 只有截屏图片
                    Iterator<String> it = images.keySet().iterator();
                    while (it.hasNext()) {
                        String screenshotPath = images.remove(it.next());
                        content = "";
                        chatMessage.setUrl(screenshotPath.substring(0, 6));
                        chatMessage.setFilename(screenshotPath);
                        messageType = 1;
                        break;
                    }
                }
                if (images.size() != 0) {
                    chatContentModel.setImages(images);
                }
            } else if (messageType == 7) {
                content = chatMessage.getMessage();
            }

            chatContentModel.setSelfid(userid);
            chatContentModel.setUserid(chatMessage.getSenderId());

            chatContentModel.setContent(content);
            chatContentModel.setContenttype(messageType);
            chatContentModel.setChattime(chatMessage.getSendtime());
            chatContentModel.setAttachment("");

            chatContentModel.setAttachmentName(chatMessage.getFilename());// filename
            chatContentModel.setAttachmentUrl(chatMessage.getUrl());// url
            chatContentModel.setAttachmentSize(chatMessage.getFilesize());// filesize

            chatContentModel.setMsgid(chatMessage.getMessageId());
            chatContentModel.setReceipt(chatMessage.getReceipt());
            chatContentModel.setMsgType(chatMessage.getCallreply());

            chatContentModel.setFromToFlag(1);
            chatContentModel.setChatid(String.valueOf(chatMessage.getSenderId()));
            chatContentModel.setSrcMsgid(chatMessage.getScrMessageId());// 广播的messageid
            chatContentModel.setReadflag(1);
            try {
                chatDAO.saveBroadcastReply(chatContentModel);
                getContentResolver().notifyChange(Uri.withAppendedPath(BroadcastChat.CONTENT_URI, String.valueOf(chatMessage.getScrMessageId())), null);
                // Below API level 16, the change is also reported through the app's message
                // resolver.
                if (Build.VERSION.SDK_INT < 16) {
                    app.getMessageContentResolver()
                            .notifyMessageChange(Uri.withAppendedPath(BroadcastChat.CONTENT_URI, String.valueOf(chatMessage.getScrMessageId())));
                }
                Out0064 out0064 = new Out0064(chatMessage.getReceiverId(), chatMessage.getMessageId(), chatMessage.getNetId());// 0x64收到
                messenger.send(out0064);

            } catch (Exception e) {
                e.printStackTrace();
                DBLog.writeLoseMesage("在线消息入库失败:" + e.getMessage());
            }
        }

        @Override
        public void onBroadcastMessageSent(int result, long messageid) {

            // If the in-memory queue has no entry for this id, the source broadcast id is read
            // from the persisted send queue instead.
            Out0069 out0069 = out0069Queue.remove(messageid);
            BroadcastDAO broadcastDAO = BroadcastDAO.getInstance();
            if (result == 0) {
                long scrMessageid = 0;

                if (out0069 != null) {
                    scrMessageid = out0069.getScrMessageId();
                } else {
                    scrMessageid = broadcastDAO.getBroadcastIdFromSendQueue(messageid);
                }
                broadcastDAO.deleteBroadcastSendQueue(messageid, scrMessageid);

                // 判断成员是否都接收成功
                int memberCount = broadcastDAO.getBroadcastSendQueue(scrMessageid, userid);
                // Each member's acknowledgement deletes its own send-queue row. Only when no rows
                // remain for the source broadcast is it marked sent and are clients called, so
                // clients get one callback per broadcast, not one per member.
                if (memberCount == 0) {
                    // 所有成员都已收到broadcast消息
                    broadcastDAO.updateBroadcastStatus(0, scrMessageid, userid);

                    int n = broadcastMessageCallback.beginBroadcast();

                    for (int i = 0; i < n; i++) {
                        try {
                            broadcastMessageCallback.getBroadcastItem(i).onMessageSent(result, scrMessageid);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                    broadcastMessageCallback.finishBroadcast();
                }
            }

        }

        @Override
        public void exceptionCaught(int type, MessageNotSendException e) {
            // Only type 61 failures are handled: the message is marked failed (2) and the chat
            // screen is told.
            if (type == 61) {
                Out0061 out0061 = (Out0061) e.getECloudMessage();
                chatDAO.updateSendStatus(String.valueOf(out0061.getLocalmsgid()), 2);
                callChatMessageCallback(4, "", 0, 0, 0L, 0, "", 0, 0);
            }
        }

        @Override
        public void onCreatSchedule(int result, String scheduleId, int value) {
            int n = publishScheduleCallback.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    publishScheduleCallback.getBroadcastItem(i).onPublisSchedule(result, scheduleId, value);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            publishScheduleCallback.finishBroadcast();
        }

        @Override
        public void onPlatformScheduleMessageNotice(String message) {
            System.out.println(" 收到日程消息 ： " + message);
        }

        @Override
        public void onDeleteSchedule(int result, String scheduleId) {
            int n = scheduledeleteCallback.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    scheduledeleteCallback.getBroadcastItem(i).onDelete(result, scheduleId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            scheduledeleteCallback.finishBroadcast();
        }

        @Override
        public void onPlatformMessageNotice(PlatformMessage message) {
            PlatFormDao platFormDao = PlatFormDao.getInstance();
            long platformChatId = platFormDao.savePlatformChat(message, userid);
            int n = platformMessageCallback.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    platformMessageCallback.getBroadcastItem(i).onPlatformMessageNotice(message.getFromuser(), platformChatId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            platformMessageCallback.finishBroadcast();

            Platform platform = platFormDao.getServivce(Integer.valueOf(message.getFromuser()));
            // A platform whose pid equals the one checked gets its own chat id. All other
            // platforms share one fixed chat id, with their title prefixed to the content.
            // getFromuser must parse as an int.
            String chatId = "0000000000000000000";
            String content = message.getTitle();
            String subject = platform.getTitle();
            if (platform.getPid() == Integer.valueOf("1387201386").intValue()) {
                chatId = "1387201386";
            } else {
                content = platform.getTitle() + ":" + message.getTitle();
                subject = "服务号";
            }
            chatDAO.updateWXChat(chatId, subject, message.getCreatetime(), content, userid);

            int count = conversationCallback.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    conversationCallback.getBroadcastItem(i).onChatArrived(chatId, content, message.getCreatetime(), 0, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            conversationCallback.finishBroadcast();
            getContentResolver().notifyChange(PlatformChat.CONTENT_URI, null);

            StringBuilder statusBuilder = new StringBuilder().append(platform.getTitle()).append(":").append(message.getTitle());
            int unreadCount = chatDAO.getUnreadCount(chatId, userid);
            int unReaderNum = chatDAO.getUnreaderMessageCount(String.valueOf(userid));
            int convCount = chatDAO.getContactCountWithUnReadMsg(userid);
            String subText;
            String title;
            // Several conversations and several unread messages produce a summary under the app
            // name. A single conversation with more than one unread message shows the count.
            // Otherwise the message title is shown.
            if (convCount > 1 && unReaderNum > 1) {
                subText = app.getResources().getString(R.string.have) + convCount + app.getResources().getString(R.string.contact_send_you)
                        + unReaderNum + app.getResources().getString(R.string.new_message);
                title = getApplication().getString(R.string.im_app_name);
            } else if (unreadCount > 1) {
                subText = unreadCount + ECloudApp.i().getResources().getString(R.string.new_message);
                title = platform.getTitle();
            } else {
                subText = message.getTitle();
                title = platform.getTitle();
            }

            Intent intent = new Intent();
            if (ECloudApp.activityList.size() > 0 && convCount == 1) {
                intent.setComponent(new ComponentName(ECloudApp.i().getApplicationContext().getPackageName(),
                        "com.rennorex.ecloud.im.platform.chat.PlatformChatActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("pid", platform.getPid());
                intent.putExtra("subject", platform.getTitle());
                intent.putExtra("desc", platform.getDesc());
                intent.putExtra("imagePath", platform.getImgpath());
            } else {
                intent.setComponent(new ComponentName(ECloudApp.i().getApplicationContext().getPackageName(),
                        "com.rennorex.ecloud.im.fragment.MainFragmentActivity"));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            showNotification(pi, statusBuilder.toString(), title, subText);
        }

        @Override
        public void onPlatformMessageRsp(int result) {
            int n = platformMessageCallback.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    platformMessageCallback.getBroadcastItem(i).onPlatformMessageRsp(result);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            platformMessageCallback.finishBroadcast();
        }

        @Override
        public void onPlatformSync(int timestamp, ArrayList<Platform> platformList) {
            PlatFormDao.getInstance().savePlatform(userid, platformList);
            // The pref key is the user id followed by "_p".
            mPrefs.edit().putInt(userid + "_p", timestamp).commit();
        }

        @Override
        public void onPlatGroupCreateNotice(int creatorid, String chatid, String subject, int chattime, int[] userlist) {
            PlatFormDao platFormDao = PlatFormDao.getInstance();
            // chatid needs at least 11 characters. The first 11 are the parent platform chat id.
            // Characters 1 to 10 must parse as an int, or Integer.valueOf throws
            // NumberFormatException.
            String platformChatId = chatid.substring(0, 11);
            String platformId = chatid.substring(1, 11);
            String platformTitle = platFormDao.getTitleByID(Integer.valueOf(platformId));
            if (chatDAO.existChat(chatid, userid)) {
                chatDAO.groupEdit(Integer.valueOf(platformId), userid, chattime, chatid, subject, userlist);
            } else {
                ChatModel chatModel = new ChatModel();
                chatModel.setChatid(chatid);
                chatModel.setChattime(chattime);
                chatModel.setChattype(1);
                chatModel.setSubject(subject);
                chatModel.setContent("");
                chatModel.setGrouptype(4);
                chatModel.setSelfid(userid);
                chatModel.setCreatorid(Integer.valueOf(platformId));
                chatModel.setContenttype(0);
                chatDAO.saveChat(chatModel);
            }

            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < userlist.length; i++) {
                String userName = orgDao.getEmployeeName(userlist[i]);
                chatDAO.addChatMember(chatid, userlist[i], userName);
                builder.append(userName);
                if (i != userlist.length - 1) {
                    builder.append(",");
                }
            }
            builder.append(app.getResources().getString(R.string.jia_ru_le));
            builder.append(platformTitle);
            builder.append(app.getResources().getString(R.string.group_chat));
            chatDAO.saveChatNotice(chatid, builder.toString(), userid, chattime);
            // The pref keyed by the chat id holds the chat time.
            mPrefs.edit().putInt(chatid, chattime).commit();

            // The parent platform chat takes the member notice as its latest content. It is
            // created with group type 1 when missing.
            if (chatDAO.existChat(platformChatId, userid)) {
                chatDAO.updateChat(builder.toString(), chattime, platformChatId, 0, userid);
            } else {
                ChatModel chatModel = new ChatModel();
                chatModel.setChatid(platformChatId);
                chatModel.setChattime(chattime);
                chatModel.setChattype(1);
                chatModel.setSubject(platformTitle);
                chatModel.setContent(builder.toString());
                chatModel.setGrouptype(1);
                chatModel.setSelfid(userid);
                chatModel.setCreatorid(userid);
                chatModel.setContenttype(0);
                chatDAO.saveChat(chatModel);
            }

            int n = conversationCallback.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    conversationCallback.getBroadcastItem(i).onReload();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            conversationCallback.finishBroadcast();
        }

        @Override
        public void onUpdateUserRank(int result, ArrayList<UserRank> rankList) {
            orgDao.updateRank(rankList, companyid);
            if (result == 0) {
                // The ranks are stored for every result, but the stamp only for result 0.
                mPrefs.edit().putInt("ranktimestamp", srvranktimestamp).commit();
            }
        }

        @Override
        public void onUpdateUserWork(int result, ArrayList<UserWork> workList) {
            orgDao.updateWork(workList, companyid);
            if (result == 0) {
                // The work list is stored for every result, but the stamp only for result 0.
                mPrefs.edit().putInt("worktimestamp", srvworktimestamp).commit();
            }
        }

        @Override
        public void onUpdateUserRegion(int result, ArrayList<UserRegion> regionList) {
            orgDao.updateRegion(regionList, companyid);
            if (result == 0) {
                // The regions are stored for every result, but the stamp only for result 0.
                mPrefs.edit().putInt("regiontimestamp", srvregiontimestamp).commit();
            }
        }

        @Override
        public void onSpecialListUpdateNotice(int specialTimeStamp, int whiteTimeStamp, List<SpecialMemberModel> specialList,
                List<WhiteMemberModel> whiteList, long messageId) {
            // The notice is acknowledged before any change is applied.
            Out0133 out0133 = new Out0133(messageId, userid, 0);
            messenger.send(out0133);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("special_time_stamp", specialTimeStamp);
            editor.putInt("white_time_stamp", whiteTimeStamp);
            editor.commit();
            OrganizationDAO organizationDAO = OrganizationDAO.getInstance();

            // 当前用户是否被移出白名单
            boolean removedFromWhiteList = false;
            // Scanned before any change is applied, so every special entry in this notice sees
            // that the user is being removed from the white list.
            for (WhiteMemberModel model : whiteList) {
                if (model.getWhiteId() == userid && model.getOperType() == 3) {
                    removedFromWhiteList = true;
                    break;
                }
            }

            for (WhiteMemberModel model : whiteList) {
                int specialHideType;
                // Removing a white-list row restores the special's stored hide type. Adding one
                // applies 0, which shows the member.
                if (model.getOperType() == 3) {
                    specialHideType = organizationDAO.getSpecialHideType(model.getSpecialId());
                    organizationDAO.deleteSpecialWhite(model.getSpecialId(), model.getWhiteId());
                } else {
                    organizationDAO.saveSpecialWhite(model.getSpecialId(), model.getWhiteId());
                    specialHideType = 0;
                }
                updateSpecialOrg(model.getIdType(), model.getSpecialId(), specialHideType);
                Log.i("CommunicationService", "白名单变更: " + model.toString());
            }
            for (SpecialMemberModel model : specialList) {
                int hideType;
                if (model.getOperType() == 3) {
                    organizationDAO.deleteSpecialHideType(model.getSpecialId());
                    hideType = 0;
                } else {
                    // Hide type 0 is applied while this user stays on that special's white list.
                    // The stored hide type is always the server's. Only the applied value differs.
                    hideType = (organizationDAO.isInWhiteList(model.getSpecialId(), userid) && !removedFromWhiteList) ? 0 : model.getHideType();
                    organizationDAO.saveSpecialHideType(model.getSpecialId(), model.getHideType(), model.getIdType());
                }
                updateSpecialOrg(model.getIdType(), model.getSpecialId(), hideType);
                if (model.getOperType() == 3 && model.getIdType() == 0) {
                    // getUserDept must return at least one department here, or indexing [0] throws
                    // ArrayIndexOutOfBoundsException.
                    int deptHideType = organizationDAO.getDeptHideType(organizationDAO.getUserDept(model.getSpecialId())[0]);
                    organizationDAO.updateDeptUserHideType(model.getSpecialId(), deptHideType);
                }
            }
            orgDao.loadDeptUserCount(app.getDeptTreeMap());
            orgDao.getSpecialUserList(app.getSpecialUserList());

            int n = conversationCallback.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    conversationCallback.getBroadcastItem(i).onReload();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            conversationCallback.finishBroadcast();
        }

        @Override
        public void onFixedGroupCreated(int result, String groupId, String groupName, String notice, int groupTime, int userNum,
                ArrayList<HashMap<String, Integer>> userList) {
            L.test("onFixedGroupCreated------");
            orgDao.createFixedGroup(result, groupId, groupName, notice, groupTime, userNum, userList);
            app.getLoginInfo().setvgrouptime(srvfixgrouptimestamp);
            orgDao.saveLoginInfoTimestamp(app.getLoginInfo());
        }

        @Override
        public void onSuperFixedGroupCreated(int result, String groupId, String groupName, String notice, int groupTime, int userNum,
                ArrayList<HashMap<String, Integer>> userList, int totalPage, int currentPage) {
            L.test("In0188 received:groupName " + groupName + ",totalPage " + totalPage + ",currentPage " + currentPage + ",userNum " + userNum
                    + ",userList.size()=" + userList.size());
            orgDao.createSuperFixedGroup(result, groupId, groupName, notice, groupTime, userNum, userList, totalPage, currentPage);
            int memberSum = orgDao.getFixGroupMemberSum(groupId);
            // The stamp advances only once the stored members reach userNum. Until then the old
            // local stamp is written back, so the group stays behind. Example with userNum 500 and
            // pages of 200: after two pages 400 < 500 and the stamp stays; after the third, 500 >=
            // 500 and it advances.
            if (memberSum >= userNum) {
                app.getLoginInfo().setvgrouptime(srvfixgrouptimestamp);
                orgDao.saveLoginInfoTimestamp(app.getLoginInfo());
                DBLog.writeLoseMesage("onSuperFixedGroupCreated() 更新时间戳 for sum:" + userNum + ",trueNum:" + memberSum);
            } else {
                app.getLoginInfo().setvgrouptime(lclfixgrouptimestamp);
                orgDao.saveLoginInfoTimestamp(app.getLoginInfo());
            }
        }

        @Override
        public void onFixedGroupMemberChange(int result, int operType, int groupTime, String groupId, int userNum,
                ArrayList<HashMap<String, Integer>> userList) {
            orgDao.changeFixedGroupMember(result, operType, groupTime, groupId, userNum, userList);
        }

        @Override
        public void onFixedGroupDelete(int result, int groupTime, String groupId) {
            orgDao.deleteFixedGroup(result, groupTime, groupId);
        }

        @Override
        public void onFxedGroupNameChange(int result, int groupTime, String groupId, String groupName) {
            orgDao.updateFixedGroup(result, groupTime, groupId, groupName, null);
        }

        @Override
        public void onFxedGroupNoticeChange(int result, int groupTime, String groupId, String notice) {
            orgDao.updateFixedGroup(result, groupTime, groupId, null, notice);
        }

        @Override
        public void onUserRelogin(int reloginUserId, int loginType) {
            DBLog.writeLoseMesage("onUserRelogin");
            L.test("CommunicationService接收到重登录响应userid=" + reloginUserId + "=======loginType=" + loginType);
            // Clearing mStarted keeps onDisconnected and the connectivity receiver from scheduling
            // a reconnect for this session.
            mStarted = false;
            mPrefs.edit().putBoolean("userRelogin", false).commit();
            app.setRepeatLogin(true);
            Intent disconnectIntent = new Intent("com.wanda.ecloud.im.disconnect");
            sendBroadcast(disconnectIntent);
        }

        @Override
        public void onAlbumChangeList(int result, HashMap<Integer, Integer> albumMap, boolean isEnd) {
            for (Map.Entry<Integer, Integer> entry : albumMap.entrySet()) {
                Integer key = entry.getKey();
                Integer value = entry.getValue();
                Log.i("CommunicationService", "头像更新===userid:" + key + "-----changeType:" + value);
            }
            albumChangeListSync.syncAlbum(albumMap, isEnd);
        }

        @Override
        public void onRoamDataEditAck(int result) {
            int n = roamDataEditCallback.beginBroadcast();
            for (int i = 0; i < n; i++) {
                try {
                    roamDataEditCallback.getBroadcastItem(i).onEdited(result);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            roamDataEditCallback.finishBroadcast();
        }

        @Override
        public void onContactsAck(int result, ContactAck ack) {
            if (result != 0) {
                DBLog.writeLoseMesage("onContactsAck() failed");
                return;
            }
            // Only one request is sent, by precedence: departments first, then department users,
            // then users.
            if (message106.getTypeDept() == 1) {
                Out0037 out0037 = new Out0037(userid, companyid, lcldtimestamp);
                messenger.send(out0037);
            } else if (message106.getTypeDeptUser() == 1) {
                Out0043 out0043 = new Out0043(userid, companyid, lcldutimestamp);
                messenger.send(out0043);
            } else if (message106.getTypeUser() == 1) {
                Out0041 out0041 = new Out0041(userid, companyid, lclutimestamp);
                messenger.send(out0041);
            }
        }

        @Override
        public void onForbidden(int forbiddenUserId) {
            L.d("Forbidden", "处理被挤掉线的分发消息");
            DBLog.writeTaiheMesage("onForbidden");
            if (forbiddenUserId != ECloudApp.i().getLoginInfo().getUserid()) {
                return;
            }
            DBLog.writeLoseMesage("onForbidden() 账户已被禁用");
            ECloudApp.i().setForbidden(true);
            ECloudApp.i().setConnect(false);
            mPrefs.edit().putBoolean("userRelogin", false).commit();
            ECloudApp.i().clearUserLogintype();
            DBLog.writeLoseMesage("onForbidden() 账户已被禁用 ECloudApp.i().getForbidden() = " + ECloudApp.i().isForbidden());
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered. The flag records that onLogin result 12 or onAlive state 12 already
            // unregistered it.
            if (!isConnectivityUnregister) {
                unregisterReceiver(mConnectivityChanged);
            }
            scheduleReconnect.notifyCancelConnect();
            scheduleReconnect.stopSchedule();
            isConnectivityUnregister = true;
            disconnect();
            Intent disconnectIntent = new Intent("com.wanda.ecloud.im.disconnect");
            sendBroadcast(disconnectIntent);
        }

        @Override
        public void onEntireUpdate(int timeStamp, int i1, int i2) {
            Intent intent = new Intent();
            intent.setAction("com.wanda.ecloud.im.entireupdate.notice");
            intent.putExtra("timeStamp", timeStamp);
            sendBroadcast(intent);
        }

        @Override
        public void virtualGroupResp(int result, int i1, int i2, int i3, int i4) {
            L.test("dwResult" + result);
        }

        @Override
        public void virtualGroupNotice(int i, int i1, int i2, int i3, int i4, VirtualGroupInfo info) {
            // Update type 3 is ignored. The group id must parse as a long, and each member entry
            // must be an Integer.
            if (info.getBaseInfo().getcUpdateType() == 3) {
                return;
            }
            virtualGroupdao.saveVirtualGroupMemberList(info.getBaseInfo().getDwMainUserID(), Long.valueOf(info.getBaseInfo().getStrGroupID()), 0,
                    info.getBaseInfo().getcUpdateType(), info.getBaseInfo().getDwGroupTime(), info.getBaseInfo().getStrWaiting(),
                    info.getBaseInfo().getStrHangup(), info.getBaseInfo().getStrOncall());
            for (int index = 0; index < info.getMemberList().size(); index++) {
                virtualGroupdao.saveVirtualGroup(Long.valueOf(info.getBaseInfo().getStrGroupID()), (Integer) info.getMemberList().get(index), 0,
                        info.getBaseInfo().getcUpdateType(), info.getBaseInfo().getDwGroupTime());
            }
        }

        @Override
        public void collectionNotice(ChatFavoriteModel model, int count, long[] ids) {
            Log.i("IncomingMessage", String.format("收藏通知被调用!"));
            switch (model.getUpdatetype()) {
                case 1:
                case 2:
                    receiveChatMessage.saveCollectionDB(model);
                    break;
                case 3:
                    // ids must hold at least count entries.
                    for (int i = 0; i < count; i++) {
                        chatDAO.deleteCollectionContent(ids[i]);
                    }
                    break;
                default:
                    Log.i("IncomingMessage", String.format("未能识别的收藏通知 type = %s", Integer.valueOf(model.getUpdatetype())));
                    break;
            }
            try {
                int n = chatMessageCallback.beginBroadcast();
                for (int i = 0; i < n; i++) {
                    chatMessageCallback.getBroadcastItem(i).onMessageReceive(0, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                chatMessageCallback.finishBroadcast();
            }
        }

        @Override
        public void collectionModResponse(int i, int i1, int i2) {
        }

        @Override
        public void collectionSyncResponse(int i, int i1, int i2) {
        }

        @Override
        public void onCompLastTimeNotice(int i, int i1, int i2, int i3, int i4) {
        }

        @Override
        public void onCreatScheduleNotice(ScheduleModel model) {
        }

        @Override
        public void onDeleteScheduleNotice(int i, String s, String s1) {
        }

        @Override
        public void onHideDeptDownload(ArrayList<DeptInfo> list, boolean isEnd, int i, int i1) {
        }

        @Override
        public void onScreenGroup(int i, String s) {
        }

        @Override
        public void onSpecialListGet(int i, int i1, List<SpecialMemberModel> list, List<WhiteMemberModel> list1) {
        }

    };

    private SynsCompleteCallback synsCompleteCallback = new SynsCompleteCallback() {

        @Override
        public void onSynsComplete() {

            app.SetOrgDownloadStep(0);
            Intent intent = new Intent();
            intent.setAction("com.wanda.ecloud.im.download.step");
            intent.putExtra("step", 0);
            sendBroadcast(intent);
            System.out.print("sync==============>>>同步组织架构完成");
            SharedPreferences.Editor editor = mPrefs.edit();
            // Both hide stamps are reset to 0 before requestHideDeptUpdate runs.
            editor.putInt("hideDeptUpdateTime", 0);
            editor.putInt("updateHideType", 0);
            editor.commit();
            // 向服务器请求
            requestHideDeptUpdate();

            favoritesSync();
            MeetingManager.inst.initCurrentUser(app.getLoginInfo());

            // 组织架构更新完成后再加载
            receiveChatMessage.startSaveOffline(0);

            Out0085 out0085 = new Out0085(userid);
            if (messenger != null) {
                messenger.send(out0085);
            }

            handleAlbumChangeList();

            if (albumDownLoadManager != null) {
                if (!albumDownLoadManager.isRunning()) {
                    albumDownLoadManager.start();
                }
            }

        }

    };

    public ContactsFileDownload.DownloadListener downloadListener = new ContactsFileDownload.DownloadListener() {

        @Override
        public void onError() {

        }

        @Override
        public void onTransferred(int len) {

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onDeptData(ArrayList<DeptInfo> list) {

            // A null list marks the end of a stream. Non-null lists are partial data and never end
            // it.
            if (list != null) {
                eCloudEventAdapter.onDeptDownload(list, false);
            } else {
                eCloudEventAdapter.onDeptDownload(list, true);
            }

        }

        @Override
        public void onDeptUserData(ArrayList<UserDept> userDeptList) {

            if (userDeptList != null) {
                eCloudEventAdapter.onUserDeptDownload(userDeptList, false);
            } else {
                eCloudEventAdapter.onUserDeptDownload(userDeptList, true);
            }

        }

        @Override
        public void onUserData(ArrayList<ChangeEmployee> list) {

            if (list != null) {
                eCloudEventAdapter.onChangeEmployeeDownload(0, list, false);
            } else {
                eCloudEventAdapter.onChangeEmployeeDownload(0, list, true);
            }

        }

        @Override
        public void onCopySuccess() {

        }

        @Override
        public void onCopyFailure() {

        }

    };

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // msg.obj must not be null.
            Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
    };
    private int i = 0;

    /**
     * Hosts are compared ignoring case, so hosts that differ only in letter case match. A null
     * argument or a URL without a host gives false.
     */
    private static boolean isSameHost(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        String firstHost = Uri.parse(first).getHost();
        String secondHost = Uri.parse(second).getHost();
        return firstHost != null && firstHost.equalsIgnoreCase(secondHost);
    }
}
