package com.rennorex.communication.service;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import com.rennorex.communication.AliveThread;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.CommunicationBinder;
import com.rennorex.communication.communication.ReceiveChatMessage;
import com.rennorex.communication.communication.ScheduleReconnect;
import com.rennorex.communication.communication.event.CommunicationEvent;
import com.rennorex.communication.communication.impl.ECloudMessenger;
import com.rennorex.communication.communication.impl.ECloudMessengerFactory;
import com.rennorex.communication.communication.protocol.OutgoingMessage;
import com.rennorex.communication.communication.protocol.outgoing.Out0027;
import com.rennorex.communication.communication.protocol.outgoing.Out0061;
import com.rennorex.communication.communication.protocol.outgoing.Out0069;
import com.rennorex.communication.communication.protocol.outgoing.Out0106;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.model.LoginParam;
import com.rennorex.communication.service.aidl.IBroadcastMessageCallback;
import com.rennorex.communication.service.aidl.IChatMessageCallback;
import com.rennorex.communication.service.aidl.IChatYhbyMessageCallback;
import com.rennorex.communication.service.aidl.IContactUpdateCallback;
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
import com.rennorex.communication.service.aidl.IScheduleNoticeCallback;
import com.rennorex.communication.service.aidl.IUpdateChatCallback;
import com.rennorex.communication.service.aidl.IUserStatusCallback;
import com.rennorex.communication.service.aidl.IYhwyChatMessageCallback;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.store.VirtualGroupDAO;
import com.rennorex.communication.utils.AlbumDownLoadManager;
import com.rennorex.communication.utils.ContactsFileDownload;
import com.rennorex.communication.utils.DatabaseDownload;
import com.rennorex.communication.utils.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Vector;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;
import com.rennorex.communication.MeetingManager;
import com.rennorex.communication.PermissionProfile;
import com.rennorex.communication.R;
import com.rennorex.communication.communication.ContactAck;
import com.rennorex.config.ResultNew;
import com.rennorex.communication.communication.exception.MessageNotSendException;
import com.rennorex.communication.communication.protocol.outgoing.Out0037;
import com.rennorex.communication.communication.protocol.outgoing.Out0041;
import com.rennorex.communication.communication.protocol.outgoing.Out0043;
import com.rennorex.communication.communication.protocol.outgoing.Out0045;
import com.rennorex.communication.communication.protocol.outgoing.Out0064;
import com.rennorex.communication.communication.protocol.outgoing.Out0081;
import com.rennorex.communication.communication.protocol.outgoing.Out0085;
import com.rennorex.communication.communication.protocol.outgoing.Out0093;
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
import com.rennorex.communication.store.BroadcastDAO;
import com.rennorex.communication.store.DatabaseHelper;
import com.rennorex.communication.store.LightAppDao;
import com.rennorex.communication.store.PlatFormDao;
import com.rennorex.communication.store.YhbyDAO;
import com.rennorex.communication.utils.AlbumDownLoad;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.LogUtil;
import com.rennorex.communication.utils.ScreenshotRegexp;
import com.rennorex.communication.utils.ShortCut;
import com.rennorex.communication.utils.ValidUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import android.app.AlarmManager;
import android.content.IntentFilter;
import android.os.IBinder;
import com.rennorex.communication.communication.protocol.outgoing.Out0021;
import com.rennorex.communication.communication.protocol.outgoing.Out0023;
import com.rennorex.communication.communication.protocol.outgoing.Out0083;
import com.rennorex.communication.utils.RsaUtils;
import com.rennorex.communication.utils.UpgradeDownloadUtils;
import com.rennorex.communication.communication.protocol.outgoing.Out0029;
import com.rennorex.communication.communication.protocol.outgoing.Out0047;
import com.rennorex.communication.communication.protocol.outgoing.Out0051;
import com.rennorex.communication.communication.protocol.outgoing.Out0055;
import com.rennorex.communication.communication.protocol.outgoing.Out0057;
import com.rennorex.communication.communication.protocol.outgoing.Out0073;
import com.rennorex.communication.communication.protocol.outgoing.Out0159;
import com.rennorex.communication.communication.protocol.outgoing.Out0182;
import android.app.Notification;
import android.media.AudioManager;
import com.rennorex.communication.api.LevelScopeRequest;
import com.rennorex.communication.communication.protocol.outgoing.Out0089;
import com.rennorex.communication.communication.protocol.outgoing.Out0097;
import com.rennorex.communication.communication.protocol.outgoing.Out0102;
import com.rennorex.communication.communication.protocol.outgoing.Out0109;
import com.rennorex.communication.communication.protocol.outgoing.Out0177;
import com.rennorex.communication.communication.protocol.outgoing.Out0193;
import com.rennorex.communication.communication.protocol.outgoing.Out0206;
import com.rennorex.communication.communication.protocol.outgoing.Out0208;
import com.rennorex.communication.communication.protocol.outgoing.Out0230;
import com.rennorex.communication.controller.DownloadDialogController;
import com.rennorex.communication.http.request.Net;
import com.rennorex.communication.http.request.RequestFactory;
import com.rennorex.communication.http.request.bean.request.UploadLoginInfoBean;
import com.rennorex.communication.im.function.mail.MailConfig;
import com.rennorex.communication.im.function.mail.MailModel;
import com.rennorex.communication.utils.JsonValidator;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.json.JSONArray;
import org.json.JSONObject;


/**
 * The suppressed lint check is the one that flags HashMap and LinkedHashMap keyed by boxed
 * integers, as the Long-keyed resend queues below are; they stay ordinary maps so iteration keeps
 * insertion order.
 */
@SuppressLint("UseSparseArrays")
@NBSInstrumented
public class CommunicationService extends Service {

	/**
	 * These public constants are for other components. The methods in this class build and compare
	 * their intents with inline string literals, so those literals, not these constants, are what
	 * onStartCommand and the receivers actually match.
	 */
	public static final String ACTION_LOGIN_RESULT = "com.examplesoft.communication.login.result";
	public static final String ACTION_FOREGROUND = "com.examplecorp.ecloud.communication.FOREGROUND";
	public static final String ACTION_BACKGROUND = "com.examplecorp.ecloud.communication.BACKGROUND";
	public static final String ACTION_STOP = "com.examplecorp.ecloud.communication.STOP";
	public static final String ACTION_KEEPALIVE = "com.examplecorp.ecloud.communication.KEEP_ALIVE";
	public static final String ACTION_INTENT_HUAWEITOKEN = "com.examplecorp.ecloud.im.huaweitoken";
	public static final String ACTION_INTENT_DOWNLOADAPP = "com.examplecorp.ecloud.im.downloadapp";
	public static final String ACTION_INTENT_RECONNECT = "com.examplecorp.ecloud.im.reconnect";
	public static final String ACTION_INTENT_CONNECT = "com.examplecorp.ecloud.im.connect";
	public static final String ACTION_INTENT_DISCONNECT = "com.examplecorp.ecloud.im.disconnect";
	public static final String ACTION_INTENT_ONLINE = "com.examplecorp.ecloud.im.online";
	public static final String ACTION_INTENT_UPGRADER = "com.examplecorp.ecloud.im.upgrader";
	public static final String ACTION_HOME_REFRESH = "com.examplecorp.ecloud.im.home.refresh";
	public static final String ACTION_TOUCH_CHANGEED = "com.examplecorp.ecloud.im.webview.touch";
	public static final String ACTION_YUN_OAUTH = "com.examplecorp.ecloud.im.yunoauth";
	public static final String ACTION_YUN_PREVIEW = "com.examplecorp.ecloud.im.yunpreview";
	public static final String ACTION_FILE_UPDATE_TO_CLOUD = "com.examplecorp.ecloud.im.action_file_update_to_cloud";

	/** 3分钟拉取一次状态 */
	public static final long PULL_STATUS_INTERVAL = 3 * 60 * 1000;

	/** KEEP_ALIVE interval in milliseconds */
	public static final long KEEP_ALIVE_INTERVAL = 60 * 1000;

	/**
	 * Set only when the device model starts with "MI"; heartbeats then come from this thread
	 * instead of the repeating alarm, and stopKeepAlives stops and clears it.
	 */
	private AliveThread aliveThread;
	/**
	 * Given its class and KEEP_ALIVE action in onCreate. startKeepAlives and stopKeepAlives each
	 * build a PendingIntent from it with request code 0, which matches the one registered earlier,
	 * so the cancel in stopKeepAlives removes the same alarm.
	 */
	private Intent aliveIntent = new Intent();

	/**
	 * Obtained in onCreate. cancelAll on destroy and on the BACKGROUND action clears every
	 * notification this app posted, including the OA ones numbered by the counter i.
	 */
	private NotificationManager mNotiManager;
	private static final String NotificationManager = null;

	/**
	 * Set on every onStartCommand and cleared by the first logout call, so a second logout returns
	 * at once instead of starting another teardown thread.
	 */
	private boolean isServiceRuning;

	/**
	 * Gates heartbeats and reconnection. A successful login sets it, onCreate restores it from the
	 * "started" preference, and onUserRelogin and onDestroy clear it.
	 */
	private boolean mStarted = false; // Is the client started?

	/**
	 * Wall-clock time of the last sign of life, set by login and by each server time reply.
	 * keepAlive asks for a reconnect when it is more than three minutes old, and pullStatus(101)
	 * when it is more than fifteen seconds old.
	 */
	private long keepAliveTime = 0L;
	/**
	 * Time of the last sound or vibration. Both notification methods play again only after more
	 * than 2000 ms, so a burst of messages buzzes once.
	 */
	private long notificationTime = 0L;

	/**
	 * Set true by the FOREGROUND action and false by the BACKGROUND action, and persisted as
	 * "Background" for onCreate. While it is true showNotification posts a full notification;
	 * while false it only plays sound or vibration.
	 */
	private boolean isBackground = false;

	private ConnectivityManager mConnMan;
	/**
	 * The app's private preferences file named by the packagename resource; it holds login flags,
	 * sync timestamps, the token and per-group cached notice ids.
	 */
	public SharedPreferences mPrefs;

	private static final String TAG = "CommunicationService";

	private ECloudApp app;

	/**
	 * Server connection, created in onCreate and recreated by login or reconnectIfNecessary when
	 * null. logout's thread stops, destroys and nulls it, which is why many senders below check
	 * for null before sending.
	 */
	public ECloudMessenger messenger;
	private Out0106 message106;
	/**
	 * Heartbeat packet built once per login for the logged-in user id and resent by every
	 * keepAlive call; it is null until the first login.
	 */
	private Out0027 out0027;

	private VirtualGroupDAO virtualGroupdao;

	private ChatDAO chatDAO;

	/**
	 * Enterprise id of the logged-in employee, set at login and put into most organization,
	 * roaming and favourites requests.
	 */
	private int companyid;

	/**
	 * Id last requested through getContactInfo with cacheType 0. onEmployeeInfoDownload tells
	 * contact-view callbacks to refresh only when the downloaded employee has this id.
	 */
	private int updateuserid;
	
	/**
	 * Organization requests queued by checkContactUpdate in the order departments, department-user
	 * links, changed users. The first is sent at once; each end-of-download event removes and
	 * sends the next, so only one download is in flight.
	 */
	private Vector<OutgoingMessage> contactUpdateQueue;

	/**
	 * Ids collected by updateContactInfo from both the organization and chat tables; a HashSet so
	 * a user found in both is requested once.
	 */
	private HashSet<Integer> needUpdateContacts;

	private OrganizationDAO orgDao;

	/**
	 * Returned from onBind to every client that binds.
	 */
	private CommunicationBinder communicationBinder;

	private ECloudMessengerFactory messengerFactory;

	/**
	 * Stores incoming chat messages: online ones at once, offline ones asynchronously until
	 * startSaveOffline or stopSaveOffline is called.
	 */
	private ReceiveChatMessage receiveChatMessage;

	/**
	 * Reconnect scheduler started in onCreate. notifyConnect asks it to reconnect, notifyConnected
	 * reports a successful login, and notifyCancelConnect with stopSchedule end it once the
	 * account is disabled.
	 */
	private ScheduleReconnect scheduleReconnect;

	public static final String ACTION_INTENT_ENTIREUPDATE_NOTICE = "com.examplecorp.ecloud.im.entireupdate.notice";

	/**
	 * Arguments of the first-login call, kept so the download handler can call onLogin again with
	 * the same values once the database is ready.
	 */
	private Employee lastemployee; // 上一次登录的账号

	private LoginParam lastloginParam;

	private int lastresult;// 上一次登录的结果

	/**
	 * Records that mConnectivityChanged was already unregistered, so later paths skip
	 * unregisterReceiver, which throws IllegalArgumentException for a receiver that is not
	 * registered.
	 */
	private boolean isConnectivityUnregister = false;

	/**
	 * Set to the login time and moved forward on the BACKGROUND action once more than ten minutes
	 * have passed since the last value.
	 */
	private long onLineIntervalTime; // 相隔在线时间

	
    /**
     * Each list holds the binder callbacks clients registered. Every broadcast pairs
     * beginBroadcast with finishBroadcast, because RemoteCallbackList allows one broadcast at a
     * time and throws if another begins before the first finishes.
     */
    public RemoteCallbackList<ILoginCallback> loginCallbacks = new RemoteCallbackList<ILoginCallback>();

    public RemoteCallbackList<IContactUpdateCallback> contactUpdateCallback = new RemoteCallbackList<IContactUpdateCallback>();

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

    public RemoteCallbackList<IScheduleNoticeCallback> scheduleNoticeCallback = new RemoteCallbackList<IScheduleNoticeCallback>();

    public RemoteCallbackList<IScheduleDeleteCallback> scheduledeleteCallback = new RemoteCallbackList<IScheduleDeleteCallback>();

    public RemoteCallbackList<IChatYhbyMessageCallback> yhbyMessageCallback = new RemoteCallbackList<IChatYhbyMessageCallback>();

    public RemoteCallbackList<IBroadcastMessageCallback> broadcastMessageCallback = new RemoteCallbackList<IBroadcastMessageCallback>();

    public RemoteCallbackList<IYhwyChatMessageCallback> yhwyMessageCallback = new RemoteCallbackList<IYhwyChatMessageCallback>();

    public RemoteCallbackList<IRoamDataEditCallback> roamDataEditCallback = new RemoteCallbackList<IRoamDataEditCallback>();

    /**
     * Id of the logged-in user; 0 before login and after onDestroy. checkUserid restores it from
     * the local database whenever it is not positive.
     */
    public int userid;

    /**
     * Counts onAlive state-2 reports: the first two ask for a reconnect, the third marks the
     * session as pushed off and resets the count to 0.
     */
    private int repeatlogintimes;

    private Out0061 out0061;
    /**
     * Chat messages not yet acknowledged, keyed by the caller's message id. The send methods add
     * before sending, onSent removes by the acknowledged id, and a normal login resends the rest
     * in insertion order, which LinkedHashMap keeps.
     */
    private LinkedHashMap<Long,Out0061> out0061Queue;
    private NotificationCompat.Builder builder;
    /**
     * Decoded from the notify_newmessage drawable the first time a notification is built and
     * reused afterwards.
     */
    private Bitmap largeIcon;
	private NotificationManager manger;

    /**
     * Preference keys; synsCompleteCallback and refreshContacts reset both to 0 before calling
     * requestHideDeptUpdate.
     */
    public static final String hideUpdateHideTypeStr = "updateHideType";
    public static final String hideDeptUpdateTimeStr = "hideDeptUpdateTime";

    public static final String ACTION_STOP_LOGIN = "com.examplesoft.communication.stop.login";
    /**
     * When false, the next onLogin saves the login info to the database instead of calling login
     * callbacks. The download handler clears it just before replaying onLogin, and every onLogin
     * that reaches the callback step sets it back to true.
     */
    private boolean bonloginCallback = true;
    
    public static final String ACTION_YUN_SAVE = "com.examplecorp.ecloud.im.yunsave";
    public static final String ACTION_YUN_CODE = "com.examplecorp.ecloud.im.yuncode";

    private StringUtil stringUtil = new StringUtil();

    public static final String ACTION_INTENT_DOWNLOAD_STEP = "com.examplecorp.ecloud.im.download.step";

	/**
	 * Local organization timestamps loaded in onLogin from company info, login info and
	 * preferences. Each is compared with the matching srv value to choose what to fetch and from
	 * which point.
	 */
	private int lclutimestamp;
	private int lcldutimestamp;
	private int lclfixgrouptimestamp;
	private int lclfreqcontacttimestamp;
	private int lclworktimestamp;
	private int lclfreqdepttimestamp;
	private int lclranktimestamp;
	private int lclregiontimestamp;
	private int lcldefaultfreqcontacttimestamp;
	private int lcldtimestamp;
	/**
	 * Broadcast packets awaiting the server's acknowledgement, keyed by msgid; the broadcast send
	 * methods add to it, a normal login resends it, and onBroadcastMessageSent removes entries.
	 */
	public LinkedHashMap<Long,Out0069> out0069Queue;
	private int lclconcernusertimestamp;
	
	/**
	 * Photo downloader for the logged-in user, created at login or by checkContactUpdate and
	 * stopped and dropped by logout.
	 */
	private AlbumDownLoadManager albumDownLoadManager;

	private ChangeEmployeeSync changeEmployeeSync;
	
	/**
	 * Server timestamps taken from the login parameters. When a sync or download succeeds, the
	 * matching srv value is stored as the new local stamp.
	 */
	private int srvutimestamp;
	private int srvdutimestamp;
	private int srvfixgrouptimestamp;
	private int srvfreqcontacttimestamp;
	private int srvworktimestamp;
	private int srvfreqdepttimestamp;
	private int srvranktimestamp;
	private int srvregiontimestamp;
	private int srvdefaultfreqcontacttimestamp;
	private int srvdtimestamp;
	private int srvconcernusertimestamp;

	//看部门轮询
	private EmployeeDeptSync employeeDeptSync;

	/**
	 * Created by checkContactUpdate only when the department stamp is behind; onDeptDownload hands
	 * it each page.
	 */
	private DeptSync deptSync;

	//照片库
	private int srvalbumtimestamp;
	/**
	 * Device model read in onCreate; startKeepAlives and stopKeepAlives both branch on its "MI"
	 * prefix.
	 */
	private String mobileVision = "";
	/**
	 * Server stamps of the user's own details and own photo from the login parameters;
	 * onEmployeeInfoDownload saves the first as the local self-info stamp.
	 */
	private int srvSelfinfoTime;
	private int srvSelfalbumTime;
	/**
	 * Created by handleAlbumChangeList only when the server photo stamp is newer;
	 * onAlbumChangeList feeds it the change maps.
	 */
	private AlbumChangeListSync albumChangeListSync;
	
    /**
     * Compared with incoming chat ids to decide whether live updates go to the open chat screen.
     * The send methods overwrite it with their target chat id except on the ftpable 7 path.
     */
    public String currentChatId; // 当前聊天人，用于更新缓存中的会话时计时
    
    /**
     * Points at this service once onCreate has run.
     */
    public CommunicationService serviceinevent;
    /**
     * Extra keys read by the browser activity that light-app notices open.
     */
    public final String EXTRA_URL = "url";
    public final String TITLE_NAME = "titlename";

    /**
     * Registered in onCreate for connectivity changes. With neither mobile nor wifi connected it
     * marks the app offline and broadcasts disconnect; otherwise it notifies the home-refresh URI.
     * Then, unless the session was pushed off, a started service that is not already reconnecting
     * drops its link and asks the scheduler to reconnect, so every network change leads to a fresh
     * connection.
     */
    private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo mobileInfo = mConnMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            // getNetworkInfo returns null when the device has no network of that type, so a
            // missing network counts as DISCONNECTED instead of throwing.
            NetworkInfo.State state = mobileInfo != null ? mobileInfo.getState() : NetworkInfo.State.DISCONNECTED;

            NetworkInfo mobWifi = mConnMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State wifiState = mobWifi != null ? mobWifi.getState() : NetworkInfo.State.DISCONNECTED;

            DBLog.writeLoseMesage("mobile State: " + state);
            DBLog.writeLoseMesage("wifi State: " + wifiState);
            DBLog.writeLoseMesage("mStarted:" + mStarted);

            Log.i("CommunicationService", "mobile State: " + state);
            Log.i("CommunicationService", "wifi State: " + wifiState);
            Log.i("CommunicationService", "mStarted: " + mStarted);

            if (!state.equals(NetworkInfo.State.CONNECTED) && !(wifiState.equals(NetworkInfo.State.CONNECTED))) {
                ECloudApp.i().setConnect(false);
                // userRelogin false records that the loss of network does not call for a new
                // login.
                mPrefs.edit().putBoolean("userRelogin", false).commit();// 标识为不需要重登陆
                ECloudApp.i().setNoNetwork(true);
                Intent disconnectIntent = new Intent("com.wanda.ecloud.im.disconnect");
                sendBroadcast(disconnectIntent);
            } else {
                getContentResolver().notifyChange(Contact.Contacts.CONTENT_URI_HOME_REFRESH, null);
            }
            // After being pushed off by another login, network changes must not log back in; the
            // offline bookkeeping above still ran.
            if (app.isRepeatLogin()) {
                DBLog.writeLoseMesage("网络变化，但不符重连条件，不做重连");
                return;
            }

            if (mStarted) {
                // While a reconnect is under way, disconnecting would cut that attempt off, so the
                // link is only dropped and a reconnect requested when the scheduler is idle.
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
    /**
     * Registered on the LocalBroadcastManager in onCreate. A type-1 intent with a non-empty token
     * is forwarded to the server in an Out0232 under the key "hwtoken"; a token that arrives while
     * messenger is null is not sent here.
     */
    private BroadcastReceiver mHuaweiTokenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int type = intent.getIntExtra("type", 0);
            L.test("mHuaweiTokenReceiver type=" + type);
            DBLog.writeLoseMesage("mHuaweiTokenReceiver type=" + type);
            if (type == 1) {
                String hwtoken = intent.getStringExtra("token");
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
    /**
     * Replays the saved login when a database-copy broadcast reports step 1, 2 or 3, the same
     * steps for which the download handler replays it.
     */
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

    /**
     * Turns download callbacks into handler messages so they are handled on the handler's thread:
     * 0 complete, 1 error, 2 copy success, 3 copy failure, and 4 download started, posted 2000 ms
     * later.
     */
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
     * Created with the looper of the thread that builds the service. Steps 0, 2, 4 and 5 are
     * broadcast to the database-copy action, every step is stored in app.dbcopyStep, and steps 1,
     * 2 and 3 end the first-login wait.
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
                // Setting databasecopyed to 1 is what makes the next onLogin take the normal path
                // instead of downloading again.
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
            app.dbcopyStep = what;
            if (what >= 0) {
                // Error, copy success and copy failure all end the wait. The flags are written
                // before the replay, so the replayed onLogin reads databasecopyed 1 and takes the
                // normal path; bonloginCallback false keeps it from calling the login callbacks,
                // which the first pass already called.
                if (what == 1 || what == 3 || what == 2) {
                    System.out.println("111 databaseDownloadListener download===>what:" + what);
                    mPrefs.edit().putInt("databaseEncrypted", 1).commit();
                    mPrefs.edit().putInt("databasecopyed", 1).commit();
                    app.isLoginAndWait = false;
                    bonloginCallback = false;
                    eCloudEventAdapter.onLogin(lastresult, lastemployee, lastloginParam);

                }
            }
        }

    };
	public static final String ACTION_INTENT_DATABASE_COPYED = "com.examplesoft.communication.im.database.copyed.action";

    /**
     * The one event listener given to every messenger. The connection calls these methods for
     * server replies and notices, and code in this class also calls them directly, so file
     * downloads and replays go through the same paths.
     */
    private final CommunicationEvent eCloudEventAdapter = new CommunicationEvent() {

        // Central login handler. It reports the outcome to a remote log and a login-result
        // broadcast; for result 0 it then takes the normal or first-login path chosen by
        // databasecopyed. Other results may log out (2) and then reach the shared tail, which
        // calls login callbacks and, when no client is registered, ends the session for results 3,
        // 4 and 12 itself.
        @Override
        public void onLogin(int result, Employee employee, LoginParam param) {

            L.test("CommunicationServiceLogin Result:" + result);
            String loginName;
            // The login name comes from the current login info and falls back to the
            // "tmpLoginName" preference, or an empty string when neither is set.
            if (ValidUtils.isValid(app.getLoginInfo().getLoginName())) {
                loginName = app.getLoginInfo().getLoginName();
            } else {
                loginName = mPrefs.getString("tmpLoginName", "");
            }
            // Fire-and-forget: the upload runs on an io thread and its result or error only goes
            // to the log, so a failed upload does not hold up login handling.
            uploadLoginInfo(loginName, ResultNew.getResultMessage(result)).subscribe(L::test, Throwable::printStackTrace);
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
                // The audit period is copied into login info here so it is available on both
                // paths.
                app.getLoginInfo().setcModifyPersonalAuditPeriod(param.cModifyPersonalAuditPeriod);
                int time = ECloudApp.i().getLoginInfo().getcModifyPersonalAuditPeriod();
                System.out.println("modifyPersonalAuditPeriod====>>" + time);
                app.isFirstLogin = false;
                SharedPreferences.Editor editor = mPrefs.edit();
                editor.putString("login_user_name", employee.getUsername());
                editor.putString("login_dept_name", param.aszDeptPath);
                editor.putInt("userid", employee.getUserid());
                editor.commit();

                // databasecopyed stays 0 until the download handler records that the download or
                // copy has ended. So 0 takes the first-login branch, which downloads the database.
                int dbcopyed = mPrefs.getInt("databasecopyed", 0);
                //非首次登录
                if (dbcopyed != 0) {

                    app.isLoginAndWait = false;
                    // DAO singletons are fetched again here, so everything below uses the current
                    // instances.
                    chatDAO = ChatDAO.getInstance();
                    orgDao = OrganizationDAO.getInstance();

                    SharedPreferences.Editor editortoken = mPrefs.edit();
                    editortoken.putString("token", employee.getToken());
                    editortoken.commit();

                    System.out.println("employee.getToken()==========>>> token saved");
                    // Company id is set before loadCompanyInfo, which fills the rest of company
                    // info from the database, including the local stamps read below.
                    app.getCompanyInfo().setcompanyid(param.getCompanyID());
                    orgDao.loadCompanyInfo(app.getCompanyInfo());

                    app.getLoginInfo().setUserid(employee.getUserid());
                    orgDao.loadLoginInfo(app.getLoginInfo());
                    onLineIntervalTime = System.currentTimeMillis();
                    app.getConfigInfo().setGroupMaxMemberNum(param.wGroupMaxMemberNum);

                    // Marks the logged-in user as online in the in-memory status map.
                    UserStatus us = new UserStatus();
                    us.setLogintype(1);
                    us.setOnLinetype(1);
                    app.setUserStatus(employee.getUserid(), us);
                    // Cached chats and super-group progress from the previous session are cleared
                    // so the data requested below starts from empty.
                    app.chatMap.clear();
                    app.superGroupList.clear();
                    app.superGroupSize.clear();
                    app.superGroupReceivedSize.clear();
                    ECloudApp.i().bFirstChechTime = true;

                    // Department, user and department-user stamps come from company info and are
                    // copied to preferences as well.
                    lcldtimestamp = app.getCompanyInfo().getdupdatetime();
                    lclutimestamp = app.getCompanyInfo().getuupdatetme();
                    lcldutimestamp = app.getCompanyInfo().getduupdatetime();

                    SharedPreferences.Editor upeditor = mPrefs.edit();
                    upeditor.putInt("lcldtimestamp", lcldtimestamp);
                    upeditor.putInt("lclutimestamp", lclutimestamp);
                    upeditor.putInt("lcldutimestamp", lcldutimestamp);
                    upeditor.commit();

                    // These three stamps live only in preferences and are advanced by
                    // onUpdateUserRank, onUpdateUserWork and onUpdateUserRegion; a missing key
                    // reads as 0.
                    lclranktimestamp = mPrefs.getInt("ranktimestamp", 0);
                    lclworktimestamp = mPrefs.getInt("worktimestamp", 0);
                    lclregiontimestamp = mPrefs.getInt("regiontimestamp", 0);

                    lclfixgrouptimestamp = app.getLoginInfo().getvgrouptime();
                    lclfreqcontacttimestamp = app.getLoginInfo().getfreqcontacttime();
                    lcldefaultfreqcontacttimestamp = app.getLoginInfo().getdefaultfreqcontacttime();
                    lclfreqdepttimestamp = app.getLoginInfo().getfreqdepttime();
                    lclconcernusertimestamp = mPrefs.getInt("concernusertimestamp", 0);

                    // Counts the login as a sign of life so keepAlive's three-minute check starts
                    // afresh, and tells the scheduler the link is up.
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

                    // Server stamps are captured here for checkContactUpdate,
                    // handleAlbumChangeList and the sync handlers to compare against.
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

                    // The heartbeat packet must exist before startKeepAlives, since each alarm or
                    // thread tick calls keepAlive, which sends it.
                    out0027 = new Out0027(employee.getUserid());
                    startKeepAlives();

                    // Without a connection nothing below can be sent, so the rest of the setup,
                    // including the connect flag and the connect broadcast, is skipped.
                    if (messenger == null) {
                        return;
                    }
                    orgDao.loadConfigInfo(app.getLoginInfo().getUserid(), app.getConfigInfo());
                    // 重发未确认的消息
                    for (Out0061 out0061 : out0061Queue.values()) {
                        // Entries stay queued until acknowledged, so a message can go out more
                        // than once across reconnects; onSent removes by id, so a later duplicate
                        // acknowledgement finds nothing.
                        messenger.send(out0061);
                    }
                    for (Out0069 out0069 : out0069Queue.values()) {
                        messenger.send(out0069);
                    }
                    // Requests the logged-in user's own details and sends Out0201 for the company
                    // and user before the organization checks start.
                    Out0045 out0045 = new Out0045(app.getLoginInfo().getUserid(), 1);
                    messenger.send(out0045);
                    Out0201 out0201 = new Out0201(app.getLoginInfo().getCompanyid(), app.getLoginInfo().getUserid(), 0);
                    messenger.send(out0201);
                    // Starts the organization sync chain; it reads the lcl and srv stamps set
                    // above, so it must stay after them.
                    checkContactUpdate();

                    // SuperFixUpdated records that a fixed-group request was sent before. The
                    // first time the request starts from 0; after that it is sent only when the
                    // local stamp is behind, starting from it. Example: flag true, local 500,
                    // server 520 sends Out0081(userid, 500); with local 520 nothing is sent and
                    // isSuperRequsted is cleared.
                    boolean superFixUpdated = mPrefs.getBoolean("SuperFixUpdated", false);
                    Log.i("CommunicationService", "服务器固定组时间戳=" + param.getVgutimestamp());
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
                    // fetched from 0. Departments are likewise cleared and fetched from 0. Concern
                    // users instead ask from their local stamp.
                    if (lclfreqcontacttimestamp < param.freqContactTime || lcldefaultfreqcontacttimestamp < param.defaultFreqContactTime) {
                        orgDao.clearFavorite(userid);
                        Out0175 freqContactRequest = new Out0175(userid, companyid, 1, 0);
                        // The server stamp is kept before sending so onRoamData can store it as
                        // the local stamp when the list arrives; onRoamData handles request types
                        // 1, 2 and 6.
                        srvfreqcontacttimestamp = param.freqContactTime;
                        messenger.send(freqContactRequest);
                        orgDao.clearDefaultFavorite();
                        Out0175 defaultFreqContactRequest = new Out0175(userid, companyid, 6, 0);
                        srvdefaultfreqcontacttimestamp = param.defaultFreqContactTime;
                        messenger.send(defaultFreqContactRequest);
                    }
                    if (lclfreqdepttimestamp < param.freqDeptTime) {
                        orgDao.clearFavoriteDept(userid);
                        Out0175 freqDeptRequest = new Out0175(userid, companyid, 2, 0);
                        srvfreqdepttimestamp = param.freqDeptTime;
                        messenger.send(freqDeptRequest);
                    }
                    if (lclconcernusertimestamp < param.concernUserTime) {
                        Out0175 concernUserRequest = new Out0175(userid, companyid, 3, lclconcernusertimestamp);
                        srvconcernusertimestamp = param.concernUserTime;
                        messenger.send(concernUserRequest);
                    }

                    // "started" true lets onCreate restore mStarted after the process restarts;
                    // "repeatlogin" false clears the pushed-off mark.
                    SharedPreferences.Editor editorfirst = mPrefs.edit();
                    editorfirst.putBoolean("started", true);
                    editorfirst.putBoolean("repeatlogin", false);
                    // The sync type is stored per user, under the user id followed by "syncvalue".
                    editorfirst.putInt(employee.getUserid() + "syncvalue", param.getSyntype());
                    editorfirst.commit();

                    app.setForbidden(false);
                    app.setConnect(true);
                    app.setRepeatLogin(false);
                    // Server time is stored together with the elapsed-realtime reading; the time
                    // estimates elsewhere add the time elapsed since this pair.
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

                    // One device manufacturer sends the push token kept in preferences, with the
                    // literal "hwtoken" as default when none was stored; every other device sends
                    // its IMEI as both fields.
                    if (!Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                        messenger.send(new Out0232(app.getIMEI(), app.getIMEI()));
                    } else {
                        String hwtoken = mPrefs.getString("hwtoken", "hwtoken");
                        messenger.send(new Out0232("hwtoken", hwtoken));
                    }

                    Intent connectIntent = new Intent("com.wanda.ecloud.im.connect");
                    sendBroadcast(connectIntent);

                    Log.i("CommunicationService", "登录响应--个人头像服务时间戳:" + employee.getAlbumUpdateTime());
                    // The photo downloader is kept across logins for the life of this service;
                    // only logout drops it.
                    if (albumDownLoadManager == null) {
                        albumDownLoadManager = new AlbumDownLoadManager(app, userid);
                    }
                    // The user's own photo is queued only when the server's self-photo stamp is
                    // newer than the stored one.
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
                    // Saved for the download handler's replay; isLoginAndWait stays true until
                    // that replay or a logout clears it.
                    lastemployee = employee;
                    lastloginParam = param;
                    app.isLoginAndWait = true;

                    // Step 0 tells listeners the database download is starting.
                    Intent copyintent = new Intent();
                    copyintent.setAction("com.rennorex.communication.im.database.copyed.action");
                    copyintent.putExtra("databasecopyed", 0);
                    sendBroadcast(copyintent);
                    app.dbcopyStep = 0;
                    DatabaseDownload dd = new DatabaseDownload(app, databaseDownloadListener);
                    dd.startDownload();

                    // The first-login path sets up only what the session needs now; the stamps,
                    // syncs and resends of the normal path run on the replay.
                    app.getCompanyInfo().setcompanyid(param.getCompanyID());
                    orgDao.loadCompanyInfo(app.getCompanyInfo());

                    app.getConfigInfo().setGroupMaxMemberNum(param.wGroupMaxMemberNum);

                    UserStatus us = new UserStatus();
                    us.setLogintype(1);
                    us.setOnLinetype(1);
                    app.setUserStatus(employee.getUserid(), us);
                    ECloudApp.i().bFirstChechTime = true;

                    // Heartbeat timing and the scheduler are started now so the connection is kept
                    // during the database download.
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

                    // Clients hear of this login now. The replay later runs onLogin again with
                    // bonloginCallback false, so they are not told a second time.
                    int n = loginCallbacks.beginBroadcast();
                    for (int i = 0; i < n; i++) {
                        try {
                            loginCallbacks.getBroadcastItem(i).onLogin(result);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    loginCallbacks.finishBroadcast();
                    // Returning here skips the shared tail, including its main-screen jump and
                    // fatal-result handling.
                    return;
                }

            } else {
                // Result 2 logs out and stops the service, then still reaches the shared tail
                // below.
                if (result == 2) {
                    Log.e("CommunicationService", "onLogin RESULT_RELOGIN: " + result);
                    logout();
                    stopSelf();

                }

                // Any failed login makes sure userid is filled from the stored user code, so later
                // sends still carry an id.
                checkUserid();

            }
            // N is the number of registered clients. It decides who gets the result and also gates
            // the fatal-result handling below, which only runs when no client is registered.
            int N = loginCallbacks.beginBroadcast();
            if (bonloginCallback == true) {
                for (int i = 0; i < N; i++) {
                    try {
                        loginCallbacks.getBroadcastItem(i).onLogin(result);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Replay after a database download: login info is written to the database instead
                // of notifying clients a second time.
                OrganizationDAO.getInstance().SaveLoginInfo(app.getLoginInfo().getUserid(), app.getLoginInfo().getUsercode(),
                        app.getLoginInfo().getCompanyid(), app.getLoginInfo().getLoginName(), app.getLoginInfo().getLoginPassword(),
                        app.getLoginInfo().getSaveFlag() == 1);
            }

            loginCallbacks.finishBroadcast();
            bonloginCallback = true;

            // 登录界面仍在时直接跳转到主界面
            if (result == 0 && app.GetIsLoginActivity()) {
                // A login screen still open after a successful login is replaced by the main
                // activity and finished.
                DBLog.writeLoseMesage("退出后服务未及时退出,强制跳转");
                Intent mainIntent = new Intent();
                mainIntent.setComponent(new ComponentName(ECloudApp.i().getApplicationContext().getPackageName(),
                        "com.rennorex.ecloud.ui.main.MainActivity"));
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NEW_TASK);
                app.loginActivity.startActivity(mainIntent);
                app.loginActivity.finish();

            }
            // With no registered client nobody else can act on a fatal result. Results 3 or 4 mark
            // the user invalid, close every activity and log out; result 12 marks the account
            // disabled, disconnects and stops reconnecting.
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
                    // The guard flag prevents unregistering the connectivity receiver twice, which
                    // would throw.
                    if (!isConnectivityUnregister) {
                        unregisterReceiver(mConnectivityChanged);
                    }
                    scheduleReconnect.notifyCancelConnect();
                    scheduleReconnect.stopSchedule();
                    isConnectivityUnregister = true;

                    Intent disconnectIntent = new Intent("com.wanda.ecloud.im.disconnect");
                    sendBroadcast(disconnectIntent);

                }

            }
        }

        // Called once per department page and once with isEnd set. At the end it removes and sends
        // the next queued request and starts its sync before handing the page to deptSync, which
        // keeps the chain going one request at a time. The end call from the contacts file
        // download passes a null list.
        @Override
        public void onDeptDownload(ArrayList<DeptInfo> deptInfoList, boolean isEnd) {

            // After a department download the next request can be either the department-user one
            // or the user-change one, so both are checked.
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

        // Same hand-off as onDeptDownload; after the department-user download only the user-change
        // request can follow.
        @Override
        public void onUserDeptDownload(ArrayList<UserDept> userDeptList, boolean isEnd) {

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

        // Each request type stores the ids and advances its local stamp to the server stamp saved
        // when the request was sent. An empty set returns before that, so the stamp stays behind
        // and the list is requested again at the next login.
        @Override
        public void onRoamData(int requestType, HashSet<Integer> userCodeList) {
            if (userCodeList.size() <= 0) {
                return;
            }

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

        // For the listed edit types the change is pushed to the chats returned by getTenChat:
        // group chats (type 1) by chat id, single chats (type 0) by the partner id parsed from the
        // chat id. Nothing is pushed when that list is empty. Every edit-user callback then gets
        // the result.
        @Override
        public void onUserInfoEdit(int result, int type, String value) {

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

            // n stays -1 if beginBroadcast throws, so finishBroadcast runs only for a broadcast
            // that actually began.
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

        // Reply to this user's own group creation. Result 0 saves the group, its members and an
        // invite notice and tells conversation callbacks; result 10 saves the group and members
        // without the notice. Group-chat callbacks hear every result.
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

                // The notice is built from the you_invite resource, the invited names and a join
                // suffix.
                StringBuilder builder = new StringBuilder();
                builder.append(app.getResources().getString(R.string.you_invite));

                int namesAdded = 0;
                // The creator is left out of the invite text. namesAdded counts the names added, so commas
                // go only between names. Example: userlist {self, 7, 9} gives the invite prefix,
                // then name 7, a comma, name 9, then the join suffix.
                for (int i = 0; i < userlist.length; i++) {
                    int usercode = userlist[i];
                    String userName = orgDao.getEmployeeName(usercode);
                    chatDAO.addChatMember(chatid, usercode, userName);
                    // 创建者不默认显示在界面上
                    if (usercode != userid) {
                        if (namesAdded != 0) {
                            builder.append(",");
                        }
                        builder.append(userName);
                        namesAdded++;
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

            // Group-chat callbacks are told for every result, including failures that saved
            // nothing.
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

        // Another user created a group that includes this one. An existing chat is updated in
        // place through groupEdit; a new one is saved with the creator's id. Each member also
        // triggers getContactInfo, which moves updateuserid to that member and requests their
        // details.
        @Override
        public void onGroupCreateNotice(int creatorid, String chatid, String subject, int chattime, int[] userlist) {
            int n = -1;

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

            // All member rows are written in one transaction. An exception is printed and leaves
            // the transaction unmarked, so endTransaction rolls it back.
            SQLiteDatabase db = DatabaseHelper.getInstance(ECloudApp.i()).getWritableDatabase("DATABASE_KEY_PLACEHOLDER");
            try {
                db.beginTransaction();
                int namesAdded = 0;
                for (int i = 0; i < userlist.length; i++) {
                    int usercode = userlist[i];
                    // 获取联系人实体信息
                    getContactInfo(usercode, 0);
                    String userName = orgDao.getEmployeeName(usercode);
                    chatDAO.addChatMember(chatid, usercode, userName);
                    if (userid != usercode) {
                        if (namesAdded != 0) {
                            builder.append(",");
                        }
                        builder.append(userName);
                        namesAdded++;
                    }

                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }

            // The notice is saved even if the member transaction failed.
            int messageid = chatDAO.saveChatNotice(chatid, builder.toString(), userid, chattime);
            chatDAO.saveGroupTimespan(chatid, chattime);

            // When this group is open, operator 6 and then operator 3 are sent to the chat screen,
            // the second with the new notice id.
            if (!TextUtils.isEmpty(currentChatId)) {
                if (currentChatId.equals(chatid)) {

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

        // Reply to this user's own rename. Only result 0 updates the chat, common-group name and
        // notice; update-chat callbacks hear every result.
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

                // The open chat gets the new notice (operator 3) and then the new subject
                // (operator 5).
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

        // A group rename by anyone. Chats this user does not have are ignored. When a different
        // chat is open the method returns after the database writes and the conversation callbacks
        // are not told; when no chat or this chat is open they are.
        @Override
        public void onGroupEditNotice(String chatId, String subject, int userID, int chatTime) {
            if (!chatDAO.existChat(chatId, userid)) {
                return;
            }

            StringBuilder builder = new StringBuilder();
            // The notice names the renamer, or uses "您" when it was this user.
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

        // On success, groupEdit replaces the group's data with the fetched members and name. A
        // receipt notice cached by onMessageReceive is then saved as a receipt member row and its
        // two preference keys are removed.
        @Override
        public void onGroupInfoGet(int result, int creatorid, String chatId, String name, int chatTime, int[] userlist) {
            int n = -1;

            if (result == 0) {
                L.test("CommunicationService onGroupInfoGet() success, groupname:" + name + ", users number:" + userlist.length);
                DBLog.writeLoseMesage("CommunicationService onGroupInfoGet() success, groupname:" + name + ", users number:" + userlist.length);
                chatDAO.groupEdit(creatorid, userid, chatTime, chatId, name, userlist);
                // 保存缓存的通知id
                String messageId = mPrefs.getString(chatId, "");
                // The group id key holds the first cached message id, and that message id is the
                // key holding the sender id.
                int receiverId = mPrefs.getInt(messageId, 0);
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

        // Reply to this user's own member change. Type 0 adds members and builds an invite notice;
        // any other type removes them and builds a removal notice. Names are comma-joined:
        // userlist {5, 8} gives name5, a comma, then name8 between the prefix and suffix. Type 0
        // answers go to group-chat callbacks and type 1 to quit-group callbacks.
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

        // A member change made by someone else. isQuit is set when the operator is in the list;
        // then no notice row is saved or shown, but the conversation callbacks still get the text.
        // If this user is among those removed, the chat is marked type 100 and an open chat gets
        // operator 6.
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
                // This user's own entry is shown with the ni resource instead of their name.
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

            // While isBackground is true, the full group info is requested again so local data
            // matches the server.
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

        // Only a two-entry list is applied: entry 0 is the old holder and entry 1 the new one.
        // Groups where isFVGroup is true move the manager flag from 0 to 1; others change the
        // creator. With any other length the notice is saved with empty text.
        @Override
        public void onUpdateGroupManagerNotice(int opreator, String chatid, int type, int chattime, int[] userlist) {

            boolean isFV = chatDAO.isFVGroup(chatid);
            String messgage = "";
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

        // Reply to this user's own handover. With a single-entry list the named user becomes
        // manager or creator and this user's manager flag is cleared; group-chat callbacks hear
        // every result.
        @Override
        public void onUpdateGroupManager(int result, String chatid, int type, int chattime, int[] userlist) {
            L.test("onUpdateGroupManager---result=" + result + ",groupid=" + chatid + ",type=" + type);
            DBLog.writeLoseMesage("onUpdateGroupManager---result=" + result + ",groupid=" + chatid + ",type=" + type);

            String messgage = "";
            if (result == 0) {
                boolean isFV = ChatDAO.getInstance().isFVGroup(chatid);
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

        // Reply to this user's own quit. On success the chat and its common-group entry are
        // deleted. Quit-group callbacks are told only when the quit chat is the open one.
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

        // Someone left a group this user has. If it is this user, the chat is deleted,
        // conversations reload and quit, and an open chat gets operator 6. Otherwise a notice is
        // saved, the member removed, and an open chat is told about the notice.
        @Override
        public void onQuitGroupNotice(int userId, int chatTime, String chatid) {

            L.test("onQuitGroupNotice");
            L.test("Group: " + chatid + ", user: " + userId);
            L.test("I am " + userid + " and " + "Current Chat is " + currentChatId);

            int n = -1;
            if (!chatDAO.existChat(chatid, userid)) {
                return;
            }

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

        // The department stamp is stored under the user id as a string key.
        @Override
        public void onVirtualGroupDownload(String groupid, String groupName, int dtimestamp, int[] dutimestamp) {

            orgDao.updateVGroup(userid, groupid, groupName, dutimestamp);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt(String.valueOf(userid), dtimestamp);
            editor.commit();
        }

        // Stores the employee with initialize set to 1 and updates the user's own login info when
        // it is their record. A photo download is queued whenever server and local photo stamps
        // differ; a newer local stamp is written back first. Example: server 100, local 120 saves
        // 120, then queues; server 130, local 120 queues with 130.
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
                // Only the contact most recently requested through getContactInfo with cacheType 0
                // makes the contact view refresh.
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

        // Type 15 carries a server photo stamp: it is stored, then the photo downloads on a new
        // thread, and the local stamp moves only if the download succeeds. The value must be a
        // decimal integer, or parseInt throws. Other types update the named contact field
        // directly.
        @Override
        public void onUserInfoEditNotice(int userCode, int type, String value) {
            // 如果通知类型是15,说明为服务器头像更新的值

            if (type == 15) {

                if (!TextUtils.isEmpty(value)) {//value 服务器时间戳
                    orgDao.saveSerAlbumUpdateTime(userCode, Integer.parseInt(value));//保存服务器时间戳 to  本地表
                    // 下载头像到本地（网络操作实用线程）
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean downloaded = new AlbumDownLoad(app.getApplicationContext()).download(userid, userCode, 1);
                            // 下载成功，则更新时间戳
                            if (downloaded) {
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
            // Robot users are skipped entirely. Other users' status is stored; users whose special
            // hide value counts as status-hidden stop there. The rest are added to each unhidden
            // department's online set for online types 1 and 2 and removed for any other type. All
            // three callback lists then get the whole bundle.
            for (Integer sender : bundle.keySet()) {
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
                    int hideValue = app.getSpecialUserList().get(sender);
                    if (app.isStatusHidden(hideValue)) {
                        continue;
                    }
                }

                int[] mydeptArr = orgDao.getUserDeptNoHide(sender);
                try {
                    for (int deptId : mydeptArr) {
                        if (userStatus.getOnLinetype() == 1 || userStatus.getOnLinetype() == 2) {
                            if (app.getDeptTreeMap().containsKey(deptId)) {
                                app.getDeptTreeMap().get(deptId).getOnlineuser().add(sender);
                            }

                        } else {

                            if (app.getDeptTreeMap().containsKey(deptId)) {
                                app.getDeptTreeMap().get(deptId).getOnlineuser().remove(sender);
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

            // Same per-user handling as onUserStatusNotice, without the callbacks.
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
                    int hideValue = app.getSpecialUserList().get(sender);
                    if (app.isStatusHidden(hideValue)) {
                        continue;
                    }
                }
                int[] mydeptArr = orgDao.getUserDeptNoHide(sender);
                for (int deptId : mydeptArr) {
                    if (userStatus.getOnLinetype() == 1 || userStatus.getOnLinetype() == 2) {
                        if (app.getDeptTreeMap().containsKey(deptId)) {
                            app.getDeptTreeMap().get(deptId).getOnlineuser().add(sender);

                        }
                    } else {
                        if (app.getDeptTreeMap().containsKey(deptId)) {
                            app.getDeptTreeMap().get(deptId).getOnlineuser().remove(sender);
                        }
                    }
                }

            }

            // online 0 means the status pull is complete: lists are told to refresh, and special
            // and white-list data is requested when either local stamp differs from the login
            // stamp. Example: login 40, local special 40, local white 35 sends Out0130 with 40 and
            // 35.
            if (online == 0) {
                // 在线状态更新完成，通知列表刷新
                Intent updateContacts = new Intent("com.wanda.ecloud.im.online");
                sendBroadcast(updateContacts);

                // 特殊用户时间戳有变，向服务器请求
                int specialTimeStamp = app.getLoginInfo().getSpecialTimeStamp();
                int specialTimeStamp_local = mPrefs.getInt("special_time_stamp", 0);
                int whiteTimeStamp_local = mPrefs.getInt("white_time_stamp", 0);
                if (specialTimeStamp != specialTimeStamp_local || specialTimeStamp != whiteTimeStamp_local) {

                    int localUserId = app.getLoginInfo().getUserid();
                    int[] myDeptArr = OrganizationDAO.getInstance().getUserDept(localUserId);
                    Out0130 out0130 = new Out0130(localUserId, 1, myDeptArr, specialTimeStamp_local, whiteTimeStamp_local, 1);
                    messenger.send(out0130);
                }

            }

        }

        // Stores server time with the elapsed-realtime reading at arrival; estimates elsewhere
        // compute now as server time × 1000 plus elapsed since. Example: server 1,000,000 s and 30
        // s elapsed give 1,000,030,000 ms.
        @Override
        public void onServTime(int typeid, int servertime) {
            app.setServerCurrentTime(servertime);
            app.setElapsedRealtime(SystemClock.elapsedRealtime());
            keepAliveTime = System.currentTimeMillis();
            DBLog.writeLoseMesage("CommunicationService onServTime():收到时间校验应答");

        }

        // Acknowledgements for messages no longer queued are ignored. Result 0 marks the message
        // sent and, for group receipt messages, saves a receipt member. 9 marks the group deleted.
        // 68 leaves the status unchanged. 6 removes this user from the group, saves a not-a-member
        // notice, and then, as any other result does, sets status 2.
        @Override
        public void onSent(int result, long messageid) {
            Out0061 out0061 = out0061Queue.remove(messageid);
            if (null != out0061) {

                String groupid = out0061.getGroupId();
                int localmessageid = out0061.getLocalmsgid();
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
                    if (result == 6) {
                        chatDAO.removeChatMember(groupid, userid);

                        // 插入一条提示信息
                        long now = ECloudApp.i().getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime());
                        // The notice time is the estimated server time in seconds.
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

                // Operator 2 passes the result and the local message id to the chat screen for
                // every acknowledged message.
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

            // Only read notices with number 0 or 1 update the database and callbacks.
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
            // The count is logged either way; only zero or less ends asynchronous offline saving.
            if (errobjunb > 0) {
                DBLog.writeLoseMesage("离线消息应答总数：" + errobjunb);

            } else {
                DBLog.writeLoseMesage("离线消息应答总数：" + errobjunb);
                receiveChatMessage.stopSaveOffline();

            }
        }

        // Function types 11 and 14 are acknowledged with Out0064 and never stored as chat
        // messages; type 14 updates the stored evaluation content instead. Online messages mark an
        // unknown sender as online and are saved at once; offline messages go to the asynchronous
        // saver.
        @Override
        public void onMessageReceive(ChatMessage chatMessage) {
            FunctionModel functionModel = FunctionConfig.fromJson(chatMessage.getMessage());
            if (functionModel != null) {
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

            if (chatMessage.getOffline() != 1) {
                // A sender with online type 0 is marked online with login type 3, since receiving
                // their live message shows they are connected.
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
                    // Group flag 1 is treated as 4, so both reach the receipt-caching check below.
                    if (groupFlag == 1) {
                        groupFlag = 4;
                    }

                    if (groupFlag == 4 && (chatMessage.getCallreply() == 1 || chatMessage.getReceipt() == 1)) {
                        // 缓存通知id

                        if (!mPrefs.contains(chatMessage.getGroupId() + "")) {
                            // contains keeps the first message id cached for a group until
                            // onGroupInfoGet consumes it; the sender is cached under every such
                            // message id.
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

        // State 2 asks for a reconnect twice; the third report marks the session pushed off and
        // resets the count. State 12 disables the account, disconnects and ends reconnection for
        // good.
        @Override
        public void onAlive(int state) {
            if (state == 2) {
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
                if (!isConnectivityUnregister) {
                    unregisterReceiver(mConnectivityChanged);
                }
                scheduleReconnect.notifyCancelConnect();
                scheduleReconnect.stopSchedule();
                isConnectivityUnregister = true;

                Intent disconnectIntent = new Intent("com.wanda.ecloud.im.disconnect");
                sendBroadcast(disconnectIntent);
            }
        }

        // Ignored unless the service is started. After disconnecting, reconnection is skipped when
        // the session was pushed off, the account is disabled or the server reported overload.
        @Override
        public void onDisconnected() {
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
            // callreply 1 stores a broadcast-style chat message and notifies with sender and
            // unread counts; callreply 3 is a light-app notice opening the browser; any other
            // value is a plain broadcast, stored once and notified only while isBackground is
            // true.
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
                // Only content types 0 and 7 keep their text, which arrives in the url parameter;
                // other types store empty content.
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
                // Example: 3 conversations and 5 unread give a summary under the app name; one
                // conversation with 2 unanswered gives the sender name with the count; otherwise
                // the sender name alone.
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
                // With activities open and a single unread conversation, the notice opens that
                // chat; otherwise it opens the main activity.
                if (ECloudApp.activityList.size() > 0 && convCount == 1) {
                    intent.setComponent(new ComponentName(ECloudApp.i().getApplicationContext().getPackageName(),
                            "com.rennorex.ecloud.ui.chat.ChatActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("subject", employeeName);
                    intent.putExtra("chatid", String.valueOf(groupId));
                    intent.putExtra("chattype", 7);
                    intent.putExtra("yhwyReceiveId", creator);

                } else {
                    intent.setComponent(new ComponentName(ECloudApp.i().getApplicationContext().getPackageName(),
                            "com.rennorex.ecloud.ui.main.MainActivity"));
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

                // Apps with authority 3 produce no notification and no unread mark.
                if (authority == 3) {
                    return;
                }

                Intent i = null;
                StringBuilder builder = new StringBuilder();
                builder.append(content);
                i = new Intent(Intent.ACTION_VIEW, Uri.parse("exampleapp://homeView?p=office"));
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.setComponent(
                        new ComponentName(ECloudApp.i().getApplicationContext().getPackageName(), "com.rennorex.view.browser.BrowserActivity"));
                ECloudApp app = ECloudApp.i();

                String usercode = app.getLoginInfo().getUsercode(); // 工号
                SharedPreferences sharedPreferences = app.getSharedPreferences(app.getResources().getString(R.string.packagename),
                        Context.MODE_PRIVATE);
                String token = sharedPreferences.getString("token", ""); // 登陆获取的token
                // Example: a url with a query gets "&token=…&usercode=…", one without gets
                // "?token=…".
                if (onLightAppHost) {
                    if (murl.contains("?")) {
                        murl = murl + "&token=" + token + "&usercode=" + usercode;
                    } else {
                        murl = murl + "?token=" + token + "&usercode=" + usercode;
                    }
                }
                // The token is masked before the URL is logged.
                DBLog.writeLoseMesage("轻应用消息== murl:" + murl.replace("token=" + token, "token=***"));
                // Sender 101 gets every "list" in the URL replaced by "list_2".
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
                // A unique action per notice makes each PendingIntent distinct, so
                // FLAG_UPDATE_CURRENT does not overwrite an earlier notice's extras.
                i.setAction(Long.toString(System.currentTimeMillis()));
                PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
                showNotification(pi, builder.toString(), appname, content);

                // Apps whose stored URL contains SHOW_COUNT_NUM do not get the unread mark here.
                if (!LightAppDao.getInstance().getLightAppUrl("" + senderid).contains("SHOW_COUNT_NUM")) {
                    LightAppDao.getInstance().updateLightUnreadtip(String.valueOf(creator), "1");
                }
            } else {
                // A broadcast matching creator, time, modifier, content and url already stored is
                // dropped, so a resent notice is saved and notified once.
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
                            "com.rennorex.ecloud.ui.main.MainActivity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    showNotification(pi, name + ":发送一条广播信息", content, url);
                    L.test("onBroadcastMessageNotice--------发送一条广播信息");

                }
            }
            ShortCut.show();
        }

        // A reply to a broadcast this user sent. Replies to unknown broadcasts are dropped;
        // otherwise the broadcast becomes a chat with the replier, a reply record is saved, and
        // the message is stored and acknowledged with Out0064.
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
                // A text message that is only a screenshot becomes an image message: the first
                // path supplies the filename and its first six characters the url.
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
                // The acknowledgement is sent only after the reply is saved; a failure skips it
                // and is logged.
                chatDAO.saveBroadcastReply(chatContentModel);
                getContentResolver().notifyChange(Uri.withAppendedPath(BroadcastChat.CONTENT_URI, String.valueOf(chatMessage.getScrMessageId())), null);
                // Below API 16 the change is also pushed through the app's own message resolver.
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

        // Each acknowledgement covers one batch. The source broadcast id comes from the queued
        // packet or, if none is queued, from the database; when no batches remain, the broadcast
        // is marked done and callbacks hear about it.
        @Override
        public void onBroadcastMessageSent(int result, long messageid) {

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
            // Type 61 carries a chat packet; its message is marked failed (status 2) and the chat
            // screen gets operator 4.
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

        // Saves the message to the platform chat and tells platform callbacks. The platform with
        // pid 1387201386 gets its own chat with the title as content; every other platform shares
        // the all-zero chat under "服务号", with the platform title prefixed. Then conversation
        // callbacks, a change notice and a notification follow.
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

            // fromuser must be a decimal number; it is parsed to look up the platform.
            Platform platform = platFormDao.getServivce(Integer.valueOf(message.getFromuser()));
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
            // Same choice as for broadcast notices: a summary when several conversations are
            // unread, a count when this chat has several unread, otherwise the message title.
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
                        "com.rennorex.ecloud.ui.main.MainActivity"));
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
            // The platform stamp is stored under the user id followed by "_p".
            mPrefs.edit().putInt(userid + "_p", timestamp).commit();
        }

        // The chat id needs at least 11 characters: the first 11 form the platform chat id and
        // characters 1 to 10 the platform id. Example: "x1234567890abc" gives platform chat
        // "x1234567890" and platform id 1234567890. The group is saved, its members listed in a
        // notice, and the platform chat updated or created.
        @Override
        public void onPlatGroupCreateNotice(int creatorid, String chatid, String subject, int chattime, int[] userlist) {
            PlatFormDao platFormDao = PlatFormDao.getInstance();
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
            // The group's chat time is also stored under the chat id as a preference key.
            mPrefs.edit().putInt(chatid, chattime).commit();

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
            // The data is written whatever the result; the stamp advances only on result 0, so a
            // failed update is fetched again next time.
            if (result == 0) {
                mPrefs.edit().putInt("ranktimestamp", srvranktimestamp).commit();
            }
        }

        @Override
        public void onUpdateUserWork(int result, ArrayList<UserWork> workList) {
            orgDao.updateWork(workList, companyid);
            if (result == 0) {
                mPrefs.edit().putInt("worktimestamp", srvworktimestamp).commit();
            }
        }

        @Override
        public void onUpdateUserRegion(int result, ArrayList<UserRegion> regionList) {
            orgDao.updateRegion(regionList, companyid);
            if (result == 0) {
                mPrefs.edit().putInt("regiontimestamp", srvregiontimestamp).commit();
            }
        }

        // Acknowledges with Out0133 first, then stores both stamps. White-list changes apply
        // before special-list changes, because a special member's hide type becomes 0 when this
        // user is still on its white list. Department counts and the special-user map are reloaded
        // before conversations reload.
        @Override
        public void onSpecialListUpdateNotice(int specialTimeStamp, int whiteTimeStamp, List<SpecialMemberModel> specialList,
                List<WhiteMemberModel> whiteList, long messageId) {
            Out0133 out0133 = new Out0133(messageId, userid, 0);
            messenger.send(out0133);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("special_time_stamp", specialTimeStamp);
            editor.putInt("white_time_stamp", whiteTimeStamp);
            editor.commit();
            OrganizationDAO organizationDAO = OrganizationDAO.getInstance();

            // 当前用户是否被移出白名单
            boolean removedFromWhiteList = false;
            // Removal of this user from a white list is found first so the special-list loop does
            // not trust the white list entry being deleted in the same notice.
            for (WhiteMemberModel model : whiteList) {
                if (model.getWhiteId() == userid && model.getOperType() == 3) {
                    removedFromWhiteList = true;
                    break;
                }
            }

            for (WhiteMemberModel model : whiteList) {
                int specialHideType;
                // Operation 3 removes the white entry and re-applies the special member's stored
                // hide type; any other operation saves the entry and shows the member (hide type
                // 0).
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
                    hideType = (organizationDAO.isInWhiteList(model.getSpecialId(), userid) && !removedFromWhiteList) ? 0 : model.getHideType();
                    organizationDAO.saveSpecialHideType(model.getSpecialId(), model.getHideType(), model.getIdType());
                }
                updateSpecialOrg(model.getIdType(), model.getSpecialId(), hideType);
                if (model.getOperType() == 3 && model.getIdType() == 0) {
                    // A special user removed with id type 0 takes the hide type of their first
                    // department, so getUserDept must return at least one entry.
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
            // The fixed-group stamp advances to the server stamp after each group is stored.
            orgDao.createFixedGroup(result, groupId, groupName, notice, groupTime, userNum, userList);
            app.getLoginInfo().setvgrouptime(srvfixgrouptimestamp);
            orgDao.saveLoginInfoTimestamp(app.getLoginInfo());
        }

        // Groups arrive in pages. The stamp advances only once the stored member count reaches
        // userNum; until then it is set back to the local stamp so an interrupted download
        // repeats. Example: userNum 300 with 200 stored keeps the local stamp.
        @Override
        public void onSuperFixedGroupCreated(int result, String groupId, String groupName, String notice, int groupTime, int userNum,
                ArrayList<HashMap<String, Integer>> userList, int totalPage, int currentPage) {
            L.test("In0188 received:groupName " + groupName + ",totalPage " + totalPage + ",currentPage " + currentPage + ",userNum " + userNum
                    + ",userList.size()=" + userList.size());
            orgDao.createSuperFixedGroup(result, groupId, groupName, notice, groupTime, userNum, userList, totalPage, currentPage);
            int memberSum = orgDao.getFixGroupMemberSum(groupId);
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

        // Another login replaced this one: the service stops counting as started and is marked
        // pushed off, so the disconnect that follows does not reconnect.
        @Override
        public void onUserRelogin(int reloginUserId, int loginType) {
            DBLog.writeLoseMesage("onUserRelogin");
            L.test("CommunicationService接收到重登录响应userid=" + reloginUserId + "=======loginType=" + loginType);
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
            // The map is only logged here; albumChangeListSync applies it, and isEnd marks the
            // last page.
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
            // Requests the first organization part flagged in message106, in the order department,
            // department-user, user, from its local stamp.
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
            // Notices for other user ids are ignored; for this user it ends reconnection before
            // disconnecting, so onDisconnected has nothing left to restart.
            if (forbiddenUserId != ECloudApp.i().getLoginInfo().getUserid()) {
                return;
            }
            DBLog.writeLoseMesage("onForbidden() 账户已被禁用");
            ECloudApp.i().setForbidden(true);
            ECloudApp.i().setConnect(false);
            mPrefs.edit().putBoolean("userRelogin", false).commit();
            ECloudApp.i().clearUserLogintype();
            DBLog.writeLoseMesage("onForbidden() 账户已被禁用 ECloudApp.i().getForbidden() = " + ECloudApp.i().isForbidden());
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
            // Update type 3 is ignored. The group id string must parse as a long; the group row
            // and then each member are saved with the same update type and time.
            if (info.getBaseInfo().getcUpdateType() == 3) {
                return;
            }
            virtualGroupdao.saveVirtualGroupMemberList(info.getBaseInfo().getDwMainUserID(), Long.valueOf(info.getBaseInfo().getStrGroupID()), 0,
                    info.getBaseInfo().getcUpdateType(), info.getBaseInfo().getDwGroupTime(), info.getBaseInfo().getStrWaiting(),
                    info.getBaseInfo().getStrHangup(), info.getBaseInfo().getStrOncall());
            for (int index = 0; index < info.getMemberList().size(); index++) {
                virtualGroupdao.saveVirtualGroup(Long.valueOf(info.getBaseInfo().getStrGroupID()), info.getMemberList().get(index), 0,
                        info.getBaseInfo().getcUpdateType(), info.getBaseInfo().getDwGroupTime());
            }
        }

        @Override
        public void collectionNotice(ChatFavoriteModel model, int count, long[] ids) {
            Log.i("IncomingMessage", String.format("收藏通知被调用!"));
            // Types 1 and 2 save the favourite; type 3 deletes the first count ids, so ids must
            // hold at least count entries. Every type then asks chat screens to refresh through
            // onMessageReceive(0, "").
            switch (model.getUpdatetype()) {
                case 1:
                case 2:
                    receiveChatMessage.saveCollectionDB(model);
                    break;
                case 3:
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

    /**
     * Attached by checkContactUpdate to whichever sync was queued last, so it runs once the whole
     * organization chain ends. It then does the follow-up that checkContactUpdate runs directly
     * when nothing needed syncing.
     */
    private SynsCompleteCallback synsCompleteCallback = new SynsCompleteCallback() {

        @Override
        public void onSynsComplete() {

            app.SetOrgDownloadStep(0);
            Intent intent = new Intent();
            intent.setAction("com.wanda.ecloud.im.download.step");
            intent.putExtra("step", 0);
            sendBroadcast(intent);
            System.out.print("sync==============>>>同步组织架构完成");
            // The hide-department keys are reset to 0 so the hide request that follows starts from
            // scratch.
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("hideDeptUpdateTime", 0);
            editor.putInt("updateHideType", 0);
            editor.commit();
            // 向服务器请求
            requestHideDeptUpdate();

            favoritesSync();
            MeetingManager.inst.initCurrentUser(app.getLoginInfo());

            // 组织架构更新完成后再加载
            receiveChatMessage.startSaveOffline(0);

            // Out0085 is sent only after the organization data is in place.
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

    /**
     * Shows msg.obj as a short toast; obj must be non-null.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Routes a contacts file download into the same handlers as server pages: each non-null list
     * is a page and a null list marks the end.
     */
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
    /**
     * Running counter used as the id of each OA notification, so they stack instead of replacing
     * one another.
     */
    private int i = 0;

    /**
     * Compares hosts without regard to letter case; a null argument or a missing host on the first
     * URL gives false.
     */
    private static boolean isSameHost(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        String firstHost = Uri.parse(first).getHost();
        String secondHost = Uri.parse(second).getHost();
        return firstHost != null && firstHost.equalsIgnoreCase(secondHost);
    }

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

    /**
     * Sets up shared state in order: preferences and notification manager, RSA, the messenger with
     * its listener, flags restored from preferences, DAOs, the scheduler thread, the receive
     * helper and both resend queues, then the two receivers.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        aliveIntent.setClass(this, CommunicationService.class);
        aliveIntent.setAction("com.wanda.ecloud.communication.KEEP_ALIVE");

        app = ECloudApp.i();
        mConnMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mPrefs = getSharedPreferences(app.getResources().getString(R.string.packagename), 0);
        mNotiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels any alarm left from an earlier process; mobileVision is still empty here, so
        // this call always takes the alarm branch.
        stopKeepAlives();

        RsaUtils rsaUtils = new RsaUtils(this);
        rsaUtils.initRsa();

        messenger = new ECloudMessenger();
        messenger.setCommunicationEvent(eCloudEventAdapter);
        communicationBinder = new CommunicationBinder(this);
        // Restores whether a session was running, the FOREGROUND/BACKGROUND flag and the
        // pushed-off mark, so a restarted process behaves as before.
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
        // Both queues start empty in each process, so packets not acknowledged before the process
        // ended are not resent.
        out0061Queue = new LinkedHashMap<>();
        out0069Queue = new LinkedHashMap<>();
        if (mStarted) {
            stopKeepAlives();
        }

        registerReceiver(mConnectivityChanged, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalBroadcastManager.getInstance(this).registerReceiver(mHuaweiTokenReceiver, new IntentFilter("com.wanda.ecloud.im.huaweitoken"));
        Log.i("CommunicationService", "CommunicationService onCreate");
        DBLog.writeLoseMesage("CommunicationService onCreate");
    }

    /**
     * Always START_STICKY, so the system restarts the service, possibly with a null intent, after
     * it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        isServiceRuning = true;
        if (intent == null) {
            return START_STICKY;
        }

        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            return START_STICKY;
        }

        // The KEEP_ALIVE action comes from the repeating alarm set in startKeepAlives.
        if (action.equals("com.wanda.ecloud.communication.KEEP_ALIVE")) {
            keepAlive();
        } else if (action.equals("com.wanda.ecloud.communication.STOP")) {
            DBLog.writeLoseMesage("onStartCommand:执行logout方法");
            // the calendar session that the login started ends with it, as in exitApp
            MeetingManager.inst.logOut();
            logout();
            stopSelf();
        } else if (action.equals("com.wanda.ecloud.communication.FOREGROUND")) {
            // FOREGROUND sets isBackground true and persists it for onCreate.
            isBackground = true;
            mPrefs.edit().putBoolean("Background", true).commit();
        } else if (action.equals("com.wanda.ecloud.communication.BACKGROUND")) {
            try {
                isBackground = false;
                mPrefs.edit().putBoolean("Background", false).commit();
                // BACKGROUND clears notifications and, when the status icon setting is on, the
                // foreground notification too.
                mNotiManager.cancelAll();
                if (mPrefs.getBoolean("showIcon", true)) {
                    stopForeground(true);
                }
                // Example: last value 11 minutes old moves it to now; 9 minutes old leaves it.
                if (mStarted && (int) ((System.currentTimeMillis() - onLineIntervalTime) / 1000) > 10*60) {
                    onLineIntervalTime = System.currentTimeMillis();
                }
                L.e("已经发送广播start : " + mStarted + ",connect : " + ECloudApp.i().isConnect() + ",no netWord:" + ECloudApp.i().isNoNetwork());
                /*************** 重连机制 **********************/
                NetworkInfo.State mobile = null;
                // Network types 0 and 1 are the mobile and wifi constants. A missing network makes
                // getState throw; the exception is caught and its state stays null, which returns
                // early below.
                NetworkInfo.State wifi = null;
                try {
                    if (mConnMan == null) {
                        mConnMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    }
                    mobile = (mConnMan.getNetworkInfo(0)).getState();// Mobile
                    wifi = (mConnMan.getNetworkInfo(1)).getState();// WIFI
                } catch (Exception e) {
                    e.printStackTrace();
                }
                L.e("isConnect : " + ECloudApp.i().isConnect() + ",scheduleReconnect.isConnecting(): "
                        + scheduleReconnect.isConnecting() + ",mobile:" + mobile + ",wifi:" + wifi);
                // Nothing to do when already connected, a reconnect is running, or a network state
                // could not be read.
                if (ECloudApp.i().isConnect() || scheduleReconnect.isConnecting() || mobile == null || wifi == null) {// 当前已经联网
                    return START_STICKY;
                }
                if (mStarted) {
                    Log.e("CommunicationService", "onStartCommand: reConnect");

                    // With a connected network the service reconnects at once, and in every
                    // started case it still asks the scheduler for a reconnect.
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
            // The upgrade URL comes from the app when set, otherwise from the "upgradeurl2"
            // preference.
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
        // Cleans up notifications, heartbeats, receivers, flags and the scheduler before the
        // process is ended.
        mNotiManager.cancelAll();
        stopKeepAlives();
        if (!isConnectivityUnregister) {
            unregisterReceiver(mConnectivityChanged);
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mHuaweiTokenReceiver);
        mPrefs.edit().putBoolean("repeatlogin", false).commit();
        mPrefs.edit().putString("sharePath", "").commit();
        mStarted = false;
        userid = 0;
        if (scheduleReconnect != null) {
            scheduleReconnect.stopSchedule();
        }
        // Ending the process also ends the scheduler, alive thread and download threads; nothing
        // after this runs.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * If the service has been started, reconnects to the server and sends
     * the login request again.
     */
    public boolean reconnectIfNecessary() {

        // Only a started service reconnects. It drops the old link, resolves the server through
        // the factory, stores the address and upgrade info, connects, and sends a login with the
        // stored credentials; the login result then arrives in onLogin.
        if (mStarted) {
            disconnect();
            Log.i("CommunicationService", "Connecting...");

            String serviceip;
            int serviceport;
            messengerFactory = ECloudMessengerFactory.getInstance();

            if (messengerFactory.initService(this)) {
				// 用户需要强制更新时
                if (ECloudApp.i().isNeedUpgrade()) {
                    // A required upgrade stops reconnection for good: the connectivity receiver is
                    // removed and the scheduler cancelled.
                    try {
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

                editor.putString("serviceip", messengerFactory.getServiceip());
                editor.putInt("serviceport", messengerFactory.getServiceport());
                editor.putString("version", messengerFactory.getUpgradeVer());
                editor.putString("upgradeurl", messengerFactory.getUpgradeUrl());
                editor.commit();
                if (messenger == null) {
                    messenger = new ECloudMessenger();
                    messenger.setCommunicationEvent(eCloudEventAdapter);
                }
                // true only means the connection opened and the login was sent; the outcome comes
                // later through onLogin.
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

    /**
     * Synchronized with keepAlive and stopKeepAlives so a heartbeat cannot be sent while the link
     * is being stopped.
     */
    private synchronized void disconnect() {
        stopKeepAlives();
        if (messenger != null) {
            messenger.stop();
        }
        Log.i("CommunicationService", "service disconnect..");
    }

    public synchronized void keepAlive() {
        DBLog.writeLoseMesage("enter keepAlive() 进入心跳发送");
        if (messenger == null) {
            DBLog.writeLoseMesage("enter keepAlive(), messenger == null");
            return;
        }
        // Each tick sends the heartbeat and a time request; if no sign of life came for over three
        // minutes, a reconnect is requested. Example: last reply 200 s ago triggers it, 170 s does
        // not.
        if (mStarted == true) {
            if (out0027 != null) {
                messenger.send(out0027);
            } else {
                DBLog.writeLoseMesage("enter keepAlive(), out0027 == null");
            }
            Out0083 out0083 = new Out0083();
            messenger.send(out0083);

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
        // Devices whose model starts with "MI" use a thread; others use an RTC_WAKEUP alarm
        // repeating every 60 s, first firing 60 s from now, which wakes the device and calls
        // onStartCommand with KEEP_ALIVE.
        if (mobileVision.startsWith("MI")) {
            aliveThread = new AliveThread(this);
            aliveThread.start();
            DBLog.writeLoseMesage("MI, started KeepAlive");
            return;
        }
        PendingIntent pi = PendingIntent.getService(this, 0, aliveIntent, 0);
        AlarmManager alm = (AlarmManager) getSystemService(ALARM_SERVICE);
        alm.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + KEEP_ALIVE_INTERVAL,
                KEEP_ALIVE_INTERVAL, pi);
        DBLog.writeLoseMesage("not MI, started KeepAlive");
    }

    /**
     * Remove the scheduled pings.
     */
    private synchronized void stopKeepAlives() {
        // Must mirror startKeepAlives: the thread is stopped for "MI" models, the matching alarm
        // cancelled otherwise.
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
        // Removes the chat with this fixed id and the two preference keys tied to it.
        chatDAO.deleteChat("000000000000000001", userid);
        // 日程小秘书
        mPrefs.edit().remove("schedule_help").commit();
        mPrefs.edit().remove("schedule_opened").commit();

    }

    // update info for invalid contact
    private void updateContactInfo() {
        // Requests details, with flag 1, for every user either table marks as needing an update.
        needUpdateContacts = new HashSet<Integer>();
        orgDao.getNeedUpdateUser(userid, needUpdateContacts);
        chatDAO.getNeedUpdateUser(userid, needUpdateContacts);
        for (int e : needUpdateContacts) {
            Out0045 out = new Out0045(e, 1);
            messenger.send(out);
        }
    }

    /**
     * Connects to the server address and port stored by reconnectIfNecessary and sends the login.
     * The return value only says whether the connection opened; the login result arrives in
     * onLogin.
     */
    public boolean login(String name, String pwd) {
        String serverip = mPrefs.getString("serviceip", "");
        int port = mPrefs.getInt("serviceport", 0);
        if (messenger == null) {
            messenger = new ECloudMessenger();
            messenger.setCommunicationEvent(eCloudEventAdapter);
        } else {
            // A refused attempt leaves its connection open; starting on it again would add more
            // reader threads on the one socket, which split the next replies between them.
            messenger.stop();
        }
        boolean startSuc = messenger.start(serverip, port);
        if (startSuc) {
            Out0021 out0021 = new Out0021(name, pwd, app.getCurrentVersion());
            messenger.send(out0021);
        }
        return startSuc;
    }


    /**
     * Sends the logout packet, ends the meeting session and logs the app out only when a messenger
     * exists; the service teardown in logout runs in every case.
     */
    public void exitApp() {
        DBLog.writeLoseMesage("exitApp:执行logout方法");
        if (messenger != null) {
            Out0023 out0023 = new Out0023(0, ECloudApp.i().getLoginInfo().getUserid());
            messenger.send(out0023);
        //关闭会议
        MeetingManager.inst.logOut();
            app.logout();
        }
        logout();
    }

    /**
     * Only the first call after a start does work. Photo downloads stop at once; the messenger is
     * stopped and destroyed on a new thread, which then stops the service, whose onDestroy ends
     * the process.
     */
    private synchronized boolean logout() {
        app.isLoginAndWait = false;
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

    /**
     * 清理本地保存的联系人更新时间，强制重新获取联系人
     */
    private void clearLocalContactTimeStamp() {
        // Zeroing the three stamps makes the next checkContactUpdate fetch departments and links
        // from the start.
        ECloudApp.i().getCompanyInfo().setdupdatetime(0);
        ECloudApp.i().getCompanyInfo().setduupdatetime(0);
        ECloudApp.i().getCompanyInfo().setuupdatetme(0);
        orgDao.saveCompanyInfo();
    }

    /**
     * Queues a request for each organization part whose server stamp is newer, sends the first,
     * and attaches synsCompleteCallback to the last queued part, named by theLastUpdate (1
     * departments, 2 links, 3 users). Example: departments and links behind, users current queues
     * Out0037 and Out0043, sends Out0037 now and Out0043 when departments end, with the callback
     * on employeeDeptSync.
     */
    private void checkContactUpdate() {
        System.out.println("dev==============>>>checkContactUpdate()");

        //检查通讯录是否需要更新
        DBLog.writeLoseMesage("dev==============>>>: lcldtimestamp:" + lcldtimestamp + "; srvdtimestamp:" + srvdtimestamp);
        DBLog.writeLoseMesage("dev==============>>>: lcldutimestamp:" + lcldutimestamp + "; srvdutimestamp:" + srvdutimestamp);
        DBLog.writeLoseMesage("dev==============>>>: lclutimestamp:" + lclutimestamp + "; srvutimestamp:" + srvutimestamp);

        int theLastUpdate = 1;
        //检查部门是否需要更新
        if (srvdtimestamp > lcldtimestamp) {
            System.out.println("getUsername   dept===>>部门同步");
            if (contactUpdateQueue == null) {
                contactUpdateQueue = new Vector<OutgoingMessage>();
            }
            OutgoingMessage msg = new Out0037(userid, companyid, lcldtimestamp);
            contactUpdateQueue.add(msg);
            theLastUpdate = 1;

            deptSync = new DeptSync(companyid, srvdtimestamp,mPrefs);
        }

        System.out.println("getUsername   dept===>>" + srvdutimestamp + " " + lcldutimestamp);
        //检查我的部门是否需要更新
        if (srvdutimestamp > lcldutimestamp) {
            System.out.println("getUsername   dept===>>部门与人员关系同步");
            if (contactUpdateQueue == null) {
                contactUpdateQueue = new Vector<OutgoingMessage>();
            }
            OutgoingMessage msg = new Out0043(userid, companyid, lcldutimestamp);
            contactUpdateQueue.add(msg);
            theLastUpdate = 2;

            employeeDeptSync = new EmployeeDeptSync(userid, companyid, srvdutimestamp,mPrefs);
        }
        //检查用户是否需要更新
        if (srvutimestamp > lclutimestamp && lclutimestamp > 0) {
            // User changes are requested only when a local stamp exists; with 0 the server stamp
            // is stored instead, since a full download brings current users.
            System.out.println("getUsername   dept===>>用户变更同步");
            if (contactUpdateQueue == null) {
                contactUpdateQueue = new Vector<OutgoingMessage>();
            }
            OutgoingMessage msg = new Out0041(userid, companyid, lclutimestamp);
            contactUpdateQueue.add(msg);
            theLastUpdate = 3;
            changeEmployeeSync = new ChangeEmployeeSync(srvutimestamp,mPrefs);
        } else {
            ECloudApp.i().getCompanyInfo().setuupdatetme(srvutimestamp);//把该值填进去
            orgDao.saveCompanyInfo();
        }

        if (contactUpdateQueue != null && contactUpdateQueue.size() > 0) {
            System.out.println("dev==============>>>OrganizationDAO contactUpdateQueue.size():" + contactUpdateQueue.size());
            OutgoingMessage msg = contactUpdateQueue.remove(0);
            if (msg instanceof Out0037) {
                deptSync.start();
                System.out.println("1dev==============>>message instanceof Out0037");
                app.SetOrgDownloadStep(1);
                Intent intent = new Intent();
                intent.setAction("com.wanda.ecloud.im.download.step");
                intent.putExtra("step", 1);
                sendBroadcast(intent);
            } else if (msg instanceof Out0043) {
                employeeDeptSync.start();
                System.out.println("1dev==============>>message instanceof Out0043");
                app.SetOrgDownloadStep(2);
                Intent intent = new Intent();
                intent.setAction("com.wanda.ecloud.im.download.step");
                intent.putExtra("step", 2);
                sendBroadcast(intent);
            } else if (msg instanceof Out0041) {
                changeEmployeeSync.start();
                System.out.println("1dev==============>>message instanceof Out0041");
                // 设置通讯录更新信息
                app.SetOrgDownloadStep(4);
                Intent intent = new Intent();
                intent.setAction("com.wanda.ecloud.im.download.step");
                intent.putExtra("step", 4);
                sendBroadcast(intent);
            }
            System.out.println("1dev==============>>>theLastUpdate:" + theLastUpdate);
            // The completion callback goes on the last sync in the chain, so the follow-up runs
            // once everything queued has finished.
            if (theLastUpdate == 1) {
                deptSync.setCompleteCallback(synsCompleteCallback);
            } else if (theLastUpdate == 2) {
                employeeDeptSync.setCompleteCallback(synsCompleteCallback);
            } else if (theLastUpdate == 3) {
                changeEmployeeSync.setCompleteCallback(synsCompleteCallback);
            }
            messenger.send(msg);
        } else {
            //通知更新主界面组织信息
            requestHideDeptUpdate();
            // 设置通讯录更新信息
            Intent intent = new Intent();
            // Nothing needed syncing, so the follow-up that synsCompleteCallback would run happens
            // now.
            intent.setAction("com.wanda.ecloud.im.download.step");
            intent.putExtra("step", 0);
            sendBroadcast(intent);
            System.out.println("1dev==============>>>requestLevelScope:");
            receiveChatMessage.startSaveOffline(0);
            Out0085 msg = new Out0085(userid);
            messenger.send(msg);
            // 同步收藏
            favoritesSync();
            MeetingManager.inst.initCurrentUser(app.getLoginInfo());


            handleAlbumChangeList();
            if(albumDownLoadManager == null) {
                albumDownLoadManager =
                        new AlbumDownLoadManager(app,userid);
                albumDownLoadManager.start();
            } else if(!albumDownLoadManager.isRunning()) {
                albumDownLoadManager.start();
            }
        }
    }

    public void handleAlbumChangeList() {
        Log.i("CommunicationService", "头像更新服务器时间戳:" + srvalbumtimestamp + "-----本地更新时候戳:" + app.getCompanyInfo().getalbumtime());
        //第一次登陆
        if (app.getCompanyInfo().getalbumtime() == 0) {
            // First login: the server stamp becomes the local one without downloading changes.
            app.getCompanyInfo().setalbumtime(srvalbumtimestamp);
            orgDao.saveCompanyInfo();
        } else {
            int lclalbumtimestamp = app.getCompanyInfo().getalbumtime();
            // A newer server stamp starts the change sync and requests changes from the local
            // stamp, which albumChangeListSync then applies.
            if (srvalbumtimestamp > lclalbumtimestamp) {
                albumChangeListSync = new AlbumChangeListSync(srvalbumtimestamp);
                albumChangeListSync.start();

                OutgoingMessage msg = new Out0159(userid, companyid, lclalbumtimestamp);
                messenger.send(msg);
            }
        }
    }

    /**
     * The server's reply arrives in onUserInfoEdit.
     */
    public void editUserInfo(int itemType, String value) {
        Out0029 out0029= new Out0029(userid,itemType,value);
        messenger.send(out0029);
    }

    public void getContactInfo(int contactid, int cacheType) {
        // cacheType 0 records the id for onEmployeeInfoDownload and requests the details;
        // cacheType 1 only queues a photo download stamped with the server album time; other
        // values do nothing.
        if (cacheType == 0) {
            updateuserid = contactid;
            OutgoingMessage msg = new Out0045(contactid, 0);
            if (null != messenger) {
                messenger.send(msg);
            }
        }else if(cacheType==1){
            Employee employee = new Employee();
            employee.setUserid(contactid);
            employee.setAlbumUpdateTime(srvalbumtimestamp);
            if(null != albumDownLoadManager) {
            	albumDownLoadManager.addDownload(employee);
            }
        }
    }

    public void pullStatus(int onlineState, int[] groupIDs) {
        // 100 only requests the server time; 101 checks the last sign of life and requests a
        // reconnect when it is over 15 seconds old; any other value pulls the status of groupIDs,
        // which must be non-null.
        if (onlineState == 100) {
            checkTime();
            return;
        }else if(onlineState == 101) {
            //开屏时间校验
            long ctr = System.currentTimeMillis();
            if(ctr - keepAliveTime > 15 * 1000) {
                Log.i("CommunicationService", "重连触发来自时间校验");
                DBLog.writeLoseMesage("CommunicationService：重连触发来自时间校验");
                if(null != scheduleReconnect) {
                    scheduleReconnect.notifyConnect();
                } else {
                    DBLog.writeLoseMesage("CommunicationService：重连线程未启动");
                }
            } else {
                DBLog.writeLoseMesage(("开屏时间校验成功"));
            }
            return;
        }

        if (groupIDs.length == 0) {
            Log.i("CommunicationService", "状态拉取请求ID为空");
            return;
        }
        Out0182 msg = new Out0182(companyid, userid, onlineState, groupIDs);
        if (null != messenger) {
            messenger.send(msg);
        }
    }

    public void getChatGroupInfo(String groupID) {
        Out0055 msg = new Out0055(userid, groupID);
        messenger.send(msg);
    }


    public void setChatId(String chatId,int chatType) {
        // Opening a chat refreshes stale user details: the partner with flag 1 for single chats
        // (type 0), or each member with flag 0 for groups. A single chat id must parse as an
        // integer.
        currentChatId = chatId;
        if(!TextUtils.isEmpty(currentChatId)){
            if(chatType == 0){
                //单聊
                if (orgDao.isUpdateUserInfo(Integer.valueOf(currentChatId))) {
                    OutgoingMessage msg = new Out0045(Integer.valueOf(currentChatId), 1);
                    messenger.send(msg);
                }
            }else{
                //群聊
                HashSet<Integer> membersId = new HashSet<Integer>();
                chatDAO.loadChatMemberId(currentChatId, membersId);
                for (int m_userId : membersId) {
                    if (orgDao.isUpdateUserInfo(m_userId)) {
                        OutgoingMessage msg = new Out0045(m_userId, 0);
                        messenger.send(msg);
                    }
                }
            }
        }
    }

    /*
     * 发送聊天消息
     */
    public void sendMessage(int itemType, String chatId, long messageId,
                            int contentType, String content, int messageSource, int ftpable, int gag, int gag_user) {
        // checkUserid runs first so the packet carries a user id.
        checkUserid();
        // ftpable 7 addresses the packet by the numeric chatId and receiver gag_user and leaves
        // currentChatId unchanged. 0 and 101 send to the user parsed from chatId. Any other value
        // sends to group chatId and prefixes the preview with the sender's name.
        if (ftpable == 7) {
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, 0, itemType, gag, Long.valueOf(chatId).longValue());
            out0061.setReceiver(gag_user);
        } else {
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, itemType, gag, 0L);
            currentChatId = chatId;
            if (ftpable == 0) {
                out0061.setReceiver(Integer.parseInt(currentChatId));

            } else if(ftpable == 101){
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else {
                out0061.setGroupID(currentChatId);
                content = app.getLoginInfo().getUsername() + ":" + content;
            }
        }
        // The packet is queued before the null check, so it stays for resend on the next login
        // even when there is no messenger now.
        out0061Queue.put(messageId, out0061);
        if (null == messenger) return;

        messenger.send(out0061);

        int count = conversationCallback.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                conversationCallback.getBroadcastItem(i).
                        onChatArrived(chatId, content, messageSource, contentType, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        conversationCallback.finishBroadcast();
    }

    /*
     * 发送聊天消息 带ResurrectTag
     */
    public void sendMessageWithReceipt(int itemType, String chatId, long messageId,
                                       int contentType, String content, int messageSource, int ftpable, int gag, int resurrectFlag,
                                       int gag_user, long cmstimestamp) {
        checkUserid();
        if (ftpable == 7) {
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, 0, itemType, gag, resurrectFlag, Long.valueOf(chatId).longValue());
            out0061.setReceiver(gag_user);
        } else {
            // Content type 50 carries cmstimestamp in the packet; other types send 0 there.
            if (contentType == 50) {
                out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, itemType, gag, resurrectFlag, cmstimestamp);
            } else {
                //补充默认给0，发送包接口为long
                out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, itemType, gag, resurrectFlag, 0L);
            }
            currentChatId = chatId;
            if (ftpable == 0) {
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else if(ftpable == 101){
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else {
                out0061.setGroupID(currentChatId);
                content = app.getLoginInfo().getUsername() + ":" + content;
            }
        }
        out0061Queue.put(messageId, out0061);
        if (null == messenger) return;

        messenger.send(out0061);

        int count = conversationCallback.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                conversationCallback.getBroadcastItem(i).
                        onChatArrived(chatId, content, messageSource, contentType, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        conversationCallback.finishBroadcast();
    }

    /*
     * 发送聊天消息 带ResurrectTag与cmstimestamp
     */
    public void sendMessageWithReceiptNoID(String chatId, long messageId,
                                           int contentType, String content, int messageSource, int ftpable, int gag, int resurrectFlag,
                                           int gag_user, long cmstimestamp) {
        checkUserid();
        // Same routing and queueing as sendMessageWithReceipt, using the Out0061 constructors
        // without an item type.
        if (ftpable == 7) {
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, 0, gag, resurrectFlag, Long.valueOf(chatId).longValue());
            out0061.setReceiver(gag_user);
        } else {
            if (contentType == 50) {
                out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, gag, resurrectFlag, cmstimestamp);
            } else {
                out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, gag, resurrectFlag, 0L);
            }
            currentChatId = chatId;
            if (ftpable == 0) {
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else if(ftpable == 101){
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else {
                out0061.setGroupID(currentChatId);
                content = app.getLoginInfo().getUsername() + ":" + content;
            }
        }
        out0061Queue.put(messageId, out0061);
        if (null == messenger) return;

        messenger.send(out0061);

        int count = conversationCallback.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                conversationCallback.getBroadcastItem(i).
                        onChatArrived(chatId, content, messageSource, contentType, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        conversationCallback.finishBroadcast();
    }


    /*
     * 发送文件消息
     */
    public void sendFileMessage(int itemType, String chatId, long messageId,
                                int contentType, String content, int messageSource, int ftpable,
                                String filename, String fileURL, int size, int gag, int gag_user) {
        checkUserid();
        if (ftpable == 7) {
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, 0, itemType, gag, Long.valueOf(chatId).longValue());
            out0061.setReceiver(gag_user);
        } else {
            currentChatId = chatId;
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, itemType, gag, 0L);
            if (ftpable == 0) {
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else if(ftpable == 101){
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else {
                out0061.setGroupID(currentChatId);
                content = app.getLoginInfo().getUsername() + ":" + content;
            }
        }
        // File fields are set after routing, on the same packet for every ftpable value.
        out0061.setFilename(filename);
        out0061.setUrl(fileURL);
        out0061.setFilesize(size);
        out0061Queue.put(messageId, out0061);
        if (null == messenger) return;
        messenger.send(out0061);

        int count = conversationCallback.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                conversationCallback.getBroadcastItem(i).
                        onChatArrived(chatId, content, messageSource, contentType, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        conversationCallback.finishBroadcast();
    }

    /*
     * 发送带回执文件消息
     */
    public void sendFileMessageWithReceipt(int itemType, String chatId, long messageId,
                                           int contentType, String content, int messageSource, int ftpable,
                                           String filename, String fileURL, int size, int gag, int resurrectFlag, int gag_user) {
        checkUserid();
        if (ftpable == 7) {
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, 0, itemType, gag, resurrectFlag, Long.valueOf(chatId).longValue());
            out0061.setReceiver(gag_user);
        } else {
            currentChatId = chatId;
            out0061 = new Out0061(userid, messageId, contentType, content, messageSource, ftpable, itemType, gag, resurrectFlag, 0L);
            if (ftpable == 0) {
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else if(ftpable == 101){
                out0061.setReceiver(Integer.parseInt(currentChatId));
            } else {
                out0061.setGroupID(currentChatId);
                content = app.getLoginInfo().getUsername() + ":" + content;
            }
        }
        out0061.setFilename(filename);
        out0061.setUrl(fileURL);
        out0061.setFilesize(size);
        out0061Queue.put(messageId, out0061);
        if (null == messenger) return;
        messenger.send(out0061);

        int count = conversationCallback.beginBroadcast();
        for (int i = 0; i < count; i++) {
            try {
                conversationCallback.getBroadcastItem(i).
                        onChatArrived(chatId, content, messageSource, contentType, 0);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        conversationCallback.finishBroadcast();
    }

    /**
     * Receipts are not queued, so one sent while messenger is null is lost.
     */
    public void sendReceipt(int senderId, long chatId, int tag, int contentType) {
        OutgoingMessage msg = new Out0073(userid, senderId, chatId, tag, contentType);
        if (null == messenger) return;
        messenger.send(msg);
    }

    public void createChatGroup(String name, String description,
                                int[] banned) throws RemoteException {
        // 按服务器时间加本地流逝时间估算当前时间
        final long current = ECloudApp.i().getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime());
        // The creation time is the estimated server time in seconds; the reply arrives in
        // onGroupCreated.
        Out0047 out0047 = new Out0047(userid,
                name, description, (int) (current / 1000L), banned);
        messenger.send(out0047);
    }

    public void updateChatGroup(String groupID, String description) {
        // 按服务器时间加本地流逝时间估算当前时间
        final long current = ECloudApp.i().getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime());
        // The reply arrives in onGroupEdit.
        Out0051 out0051 = new Out0051(userid, groupID, description, (int) (current / 1000L));
        messenger.send(out0051);
    }

    public void editChatGroupMember(String groupId, int tag,
                                    int[] b_userIds) throws RemoteException {
        // 按服务器时间加本地流逝时间估算当前时间
        final long current = ECloudApp.i().getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime());
        // The reply arrives in onGroupMemberEdit, whose type follows tag.
        Out0057 out = new Out0057(userid, groupId, tag, (int) (current / 1000L), b_userIds);
        messenger.send(out);
    }


	//群成员变更请求
	public void editChatGroupMember(int operator, String groupid, int okMember, int[] members) throws RemoteException {
		// Same as the other overload but with an explicit operator id instead of userid.
		L.test("editChatGroupMember,userid="+operator+",groupid="+groupid+",type="+okMember);
		long timeMillis = ECloudApp.i().getServerCurrentTime() * 1000L + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime());
		Out0057 cs = new Out0057(operator, groupid, okMember, (int)(timeMillis / 1000), members);
		messenger.send(cs);
	}


	/**
	 * The reply arrives in onQuitGroup.
	 */
	public void quitGroup(String groupid){
		Out0089 cs = new Out0089(userid, groupid);
		messenger.send(cs);
	}
	

	
	public void publishSchedule(int serder, String schedule, String backnote, String address,
								String datetime, int schedulenum, int memberType, int cycletype,
								int daynum, int[] members) {
		// The reply arrives in onCreatSchedule.
		Out0102 cs = new Out0102(serder, schedule, backnote, address, datetime, schedulenum, memberType, cycletype, daynum, members);
		messenger.send(cs);
	}
	

	public void deleteSchedule(int uId, String scheduleId, String ymd) {
		Out0109 cs = new Out0109(uId, scheduleId, ymd);
		messenger.send(cs);
	}



	public void sendPlatformMsg(String msg, int businessDeptUserId) {
		Out0097 cs = new Out0097(1,app.getLoginInfo().getUsercode(), businessDeptUserId, msg, "upMessage");
		messenger.send(cs);
	}

	public void sendBroadcastMessage(int sender, int companyid,int operateid,int ismain,long roleid,String membertype){
		BroadcastDAO br = BroadcastDAO.getInstance();
		// Each stored batch is a JSON string with "msgid" and "arr". A malformed entry is printed
		// and skipped and the rest still go out; sent batches wait in out0069Queue until
		// acknowledged.
		List<String> msgQueue = br.getBroadcastSendQueueList(roleid, sender);
		JSONArray arr;
		for(String msgstr : msgQueue){
			try{
				JSONObject json = NBSJSONObjectInstrumentation.init(msgstr);
				long msgid = json.getLong("msgid");
				arr = (JSONArray) json.get("arr");
				int total = arr.length();
				
				Out0069 bp = new Out0069(sender, arr, total, msgid, companyid,operateid,ismain,roleid,membertype);
				out0069Queue.put(msgid,bp);
				messenger.send(bp);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}

	
	public void sendBroadcastFileMessage(int sender, int companyid,int operateid,int ismain,long roleid,String membertype, String filename,String fileurl,int filelen){
		BroadcastDAO br = BroadcastDAO.getInstance();
		List<String> msgQueue = br.getBroadcastSendQueueList(roleid, sender);
		JSONArray arr;
		for(String msgstr : msgQueue){
			try{
				JSONObject json = NBSJSONObjectInstrumentation.init(msgstr);
				long msgid = json.getLong("msgid");
				arr = (JSONArray) json.get("arr");
				int total = arr.length();
				Out0069 bp = new Out0069(sender, arr, total, msgid, companyid,operateid,ismain,roleid,membertype);
				// Same as sendBroadcastMessage, with file length, name and URL set on every batch.
				bp.setFileValue(filelen, filename, fileurl);
				out0069Queue.put(msgid,bp);
				messenger.send(bp);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void checkUserid(){
		// A positive userid is trusted; otherwise the stored user code is looked up and, if found,
		// userid and login info are filled from that employee.
		if(userid > 0){
			return;
		}
		
		// Preferences are reopened when the field fails ValidUtils.
		if(!ValidUtils.isValid(mPrefs)){
			mPrefs = getSharedPreferences(app.getResources().getString(R.string.packagename), Activity.MODE_PRIVATE);
		}
		
		String userCode = mPrefs.getString("login_user_code", "");
		if(ValidUtils.isValid(userCode)){
			Employee userTemp = OrganizationDAO.getInstance().getEmployee(userCode);
			if(ValidUtils.isValid(userTemp)){
				userid = userTemp.getUserid();
				app.getLoginInfo().setUserid(userid);
				app.getLoginInfo().setUsername(userTemp.getUsername());
				app.getLoginInfo().setUsername_en(userTemp.getUsernameEn());
				app.getLoginInfo().setSex(userTemp.getSex());
				app.getLoginInfo().setSign(userTemp.getSign());
				app.getLoginInfo().setUsercode(userTemp.getUsercode());
				app.getLoginInfo().setCompanyid(companyid);
			}
		}
	}

	/**
	 * @param otype：1 部门隐藏类型 或 部门是否显示; 0 部门隐藏内部人员
	 */
	private void updateSpecialOrg(int otype, int oid, int hidetype) {
		// otype 0 is a user: their hide type is stored and existing special-map entries updated. A
		// visible user who is online is added to their departments' online sets, a hidden one
		// removed. otype 1 stores a department's shown flag.
		if(otype == 0){
			// 更新部门隐身
			OrganizationDAO orgdao = OrganizationDAO.getInstance();
			orgdao.updateDeptUserHideType(oid, hidetype);
			
			int[] deptList = orgDao.getUserDeptNoHide(oid);
			// Only users already in the special map are changed; this never adds a new entry.
			if(hidetype == 0){
				if(app.getSpecialUserList().containsKey(oid))
					app.getSpecialUserList().remove(Integer.valueOf(oid));
			}else{
				if(app.getSpecialUserList().containsKey(oid))
					app.getSpecialUserList().put(oid, hidetype);
			}
			// 更新缓存隐身部门
			if(!app.isAllHidden(hidetype) && !app.isStatusHidden(hidetype)){
				// 增加到onlinelist中
				int utype = app.getUserOnLineType(oid);
				for(int dept:deptList){
					if(utype == 1 || utype == 2){
						if(app.getDeptTreeMap().containsKey(dept)){
							DeptTree dt = app.getDeptTreeMap().get(dept);
							dt.getOnlineuser().add(oid);
						}
					}
				}
			}else{
				// 从onlinelist中移除
				for(int dept:deptList){
					if(app.getDeptTreeMap().containsKey(dept)){
						DeptTree dt = app.getDeptTreeMap().get(dept);
						dt.getOnlineuser().remove(oid);
					}
				}
			}
		}else if(otype == 1){
			OrganizationDAO orgdao = OrganizationDAO.getInstance();
			orgdao.updateDeptIsShow(oid, hidetype);
		}

	}


	public void onReceiveOfflineFinish() {
	}

	/**
	 * Notification text may be JSON or mail content and is rewritten first. While isBackground is
	 * false only sound or vibration plays, skipped in silent mode; while true a full notification
	 * is posted, ongoing when the status icon setting is on and a high-priority heads-up
	 * otherwise.
	 */
	public void showNotification(PendingIntent contentIntent, String showContent,
			String title, String content) {
		
		boolean needPlay = false;
		
		long timeGap = System.currentTimeMillis() - notificationTime;
		if (timeGap > 2000L) {
			needPlay = true;
		}	
		
		if(JsonValidator.valids(showContent)){
			showContent = JsonValidator.parseTitleNotice(showContent);
		}
		
		// JSON in content overrides the title and both texts, even when showContent was also JSON.
		if(JsonValidator.valids(content)){
			showContent = JsonValidator.parseTitleNotice(content);
			title = JsonValidator.parseSenderNotice(content);
			content = JsonValidator.parseTitleNotice(content);
		}
		
		if(MailConfig.valid(content)){
			MailModel model = MailConfig.toModel(content);
			title = "邮件助手";
			content = model.getTitle();
			showContent = String.format("%s：%s", title,content);
		}
		
		// Function-message JSON becomes readable text for the ticker and content.
		String showTitle = FunctionConfig.toContent(showContent);
		String contentText = FunctionConfig.toContent(content);
		boolean isShake = mPrefs.getBoolean("playbyshake", true);
		boolean isSound = mPrefs.getBoolean("playbytang", true);
		boolean is_show = mPrefs.getBoolean("showIcon", true);
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int currentVolume = audioManager.getRingerMode(); // 获取铃声模式

		if(!isBackground()){
			if (currentVolume == AudioManager.RINGER_MODE_SILENT) { // 静音
				return;
			} else {

				if (isSound || isShake) { // 判断是否播放声音或者震动
					Notification notification = new Notification();

					int soundAndVibrate = Notification.DEFAULT_LIGHTS;

					// Sound needs the setting, normal ringer mode and the 2000 ms gap; vibration
					// needs the setting and the gap.
					if (isSound && currentVolume == AudioManager.RINGER_MODE_NORMAL&& needPlay) {
						soundAndVibrate = soundAndVibrate | Notification.DEFAULT_SOUND;
						notificationTime = System.currentTimeMillis();
					}

					if (isShake&& needPlay) {
						notification.vibrate = new long[]{0L, 100L, 200L, 100L};
						notificationTime = System.currentTimeMillis();
					}
					notification.defaults = soundAndVibrate;

					try{
						if(mNotiManager == null){
							mNotiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
						}else{
							mNotiManager.notify(R.string.im_app_name, notification);
						}
					}catch(Exception e){

					}
				}
			}
		}else {
			L.test("1notice=======>>>>");
			final NotificationCompat.Builder builder = new NotificationCompat.Builder(
					getApplicationContext()).setContentIntent(contentIntent)
					// 设置PendingIntent
					.setTicker(showTitle)
					// 通知首次出现在通知栏，带上升动画效果的
					.setSmallIcon(R.drawable.notify_newmessage)
					// 设置通知小ICON
					.setContentTitle(title)
					//标题
					.setContentText(contentText)
					.setLargeIcon(largeIcon)
					.setWhen(System.currentTimeMillis());
			if(largeIcon==null){
				largeIcon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.notify_newmessage);
			}
			int type = Notification.DEFAULT_LIGHTS;
			if (currentVolume != AudioManager.RINGER_MODE_SILENT) {
				if (isSound && currentVolume == AudioManager.RINGER_MODE_NORMAL&& needPlay) {
					type = type | Notification.DEFAULT_SOUND;
					L.test("2notice=======>>>>");
					notificationTime = System.currentTimeMillis();
				}

				if (isShake&& needPlay) {
					L.test("3notice=======>>>>");
					builder.setVibrate(new long[]{0L, 100L, 200L, 100L});
					notificationTime = System.currentTimeMillis();
				}
			}
			builder.setDefaults(type | 0x10);
			final int NOTIFY_xxx = R.string.im_app_name;
			// The previous app-name notification is removed; new ones are posted with id 6.
			mNotiManager.cancel(NOTIFY_xxx);
			if(is_show){
				stopForeground(true);
				builder.setAutoCancel(true);
				builder.setOngoing(true);
				Notification notification = builder.build();
				// On one manufacturer the unread count is set as a badge through a field found by
				// reflection; if the lookup throws, the error is logged and the notification is
				// still posted.
				if(Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")){
					try {
						Field field = notification.getClass().getDeclaredField("extraNotification");
						Object extraNotification = field.get(notification);
						Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
						method.invoke(extraNotification, chatDAO.getUnreaderMessageCount(String.valueOf(app.getLoginInfo().getUserid())));
						L.test("ShortCut"+"xiaomi support  : SDK = " + Build.VERSION.SDK_INT + "---extraNotification");
					} catch (Exception e) {
						L.e("ShortCut","xiaomi support error : SDK = " + Build.VERSION.SDK_INT);
					}
				}
				mNotiManager.notify(6, notification);
				L.test("4notice=======>>>>");
			}
			else{
				builder.setAutoCancel(true);
				builder.setOngoing(false);
				builder.setPriority(NotificationCompat.PRIORITY_HIGH);
				builder.setFullScreenIntent(contentIntent, false);
				mNotiManager.notify(6, builder.build());
				L.test("5notice=======>>>>");

			}
		}
	}

	
	// 按 operator 分发给所有已注册的消息回调
	public void callChatMessageCallback(int operator, String messageObj, int entity, int operate, long scheduleType, int currentChatTo, String currentChatFrom, int scheduleYear, int scheduleMonth) {
		// Operator picks the callback; the parameters carry different values per operator, as
		// callers use them. 1 new message; 2 sent, with result in scheduleYear and local id in
		// scheduleMonth; 3 received, with chat id in messageObj and notice id in scheduleMonth; 4
		// send failed; 5 group update, with subject in currentChatFrom; 6 quit, with
		// currentChatTo; 7 read notice; 8 updated, with id in scheduleType.
		try {
			// The try surrounds the whole loop, so an exception from one client stops delivery to
			// those after it; finally still ends the broadcast.
			int N = chatMessageCallback.beginBroadcast();
			for (int i = 0; i < N; i++) {
				if (operator == 1) {
					chatMessageCallback.getBroadcastItem(i).onNewMessageArrive();
				} else if (operator == 2) {
					Log.i("CommunicationService", "chatMessageCallback onMessageSent()开始");
					chatMessageCallback.getBroadcastItem(i).onMessageSent(scheduleYear, scheduleMonth);
					Log.i("CommunicationService", "chatMessageCallback onMessageSent()结束");
				}else if (operator == 3) {
					chatMessageCallback.getBroadcastItem(i).onMessageReceive(scheduleMonth, messageObj);
				}else if (operator == 4) {
					chatMessageCallback.getBroadcastItem(i).onSendFail();
					DBLog.writeLoseMesage("CommunicationService: callChatMessageCallback 发送失败");
				}else if (operator == 5) {
					chatMessageCallback.getBroadcastItem(i).onGroupUpdate(messageObj, currentChatFrom);
				}else if (operator == 6) {
					chatMessageCallback.getBroadcastItem(i).onGroupQuit(currentChatTo);
				}else if(operator == 7){
					// 已读回执
					chatMessageCallback.getBroadcastItem(i).onMessageReadNotice(entity, operate, scheduleType);
				}else if(operator == 8){
					chatMessageCallback.getBroadcastItem(i).onMessageUpdate(scheduleType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			chatMessageCallback.finishBroadcast();
		}
	}
	
	/**
	 * Follows an organization download: resets the progress step, closes the download dialog,
	 * starts offline saving, sends Out0085 and handles photos.
	 */
	private void downloadCompleted(){
		app.SetOrgDownloadStep(0);
		//同步进度条
		Intent intent = new Intent();
		intent.setAction("com.wanda.ecloud.im.download.step");
		intent.putExtra("step", 0);
		sendBroadcast(intent);
		System.out.print("dev==============>>>同步组织架构完成");

		DownloadDialogController.notifyDialogDismiss();
		receiveChatMessage.startSaveOffline(0);
		Out0085 cs = new Out0085(userid);
		if (messenger != null) {
			messenger.send(cs);
		}

		handleAlbumChangeList();

		// 启动相册后台同步
		if (albumDownLoadManager != null && !albumDownLoadManager.isRunning()) {
			albumDownLoadManager.start();
		}

	}

	public void checkTime(){
		if(messenger != null){
			// Only the request is sent here; the reply is handled elsewhere.
			Out0083 cmd = new Out0083();
			messenger.send(cmd);
		}else{
			DBLog.writeLoseMesage("CommunicationService checkTime() messenger == null");
		}
	}
	
	/**
	 * Empties the organization data except the logged-in user, zeroes the local stamps and reruns
	 * checkContactUpdate. With lclutimestamp 0 user changes are not queued. If nothing was queued,
	 * the hide keys reset and the hide request is made here.
	 */
	public void refreshContacts(){
		
		if (OrganizationDAO.getInstance() == null) {
			return;
		}
		
		// The logged-in employee is read before the data is emptied so it can be saved back.
		Employee loginEmp = OrganizationDAO.getInstance().getEmployee(ECloudApp.i().getLoginInfo().getUserid());
		
		//清空关系网
		OrganizationDAO.getInstance().emptyContacts(companyid);
		
		//重新保存当前登录人
		OrganizationDAO.getInstance().saveLoginInfo(loginEmp);
		
		lcldtimestamp = 0;
		lcldutimestamp = 0;
		lclutimestamp = 0;
		checkContactUpdate();
		if(contactUpdateQueue == null || contactUpdateQueue.size() <= 0){
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putInt("hideDeptUpdateTime", 0);
			editor.putInt("updateHideType", 0);
			editor.commit();
			
			requestHideDeptUpdate();
			
		}
	}

	public void RoamDataEdit(int Operate, int currentTime, int[] ids){
		if (messenger != null) {
			// The server's reply arrives in onRoamDataEditAck.
			Out0177 out = new Out0177(userid, companyid, Operate,currentTime, ids);
			messenger.send(out);
		}
	}
	public void updateSuperGroup(){
		if (messenger != null) {
			// Clears the super-group progress and requests every fixed group from 0.
			app.isSuperRequsted = true;
			app.superGroupList.clear();
			app.superGroupSize.clear();
			app.superGroupReceivedSize.clear();
			Out0081 out = new Out0081(ECloudApp.i().getLoginInfo().getUserid(), 0);
			messenger.send(out);
		}
	}

	public void entireUpdateDone(int today,int curTime){
		Out0193 out = new Out0193(today,curTime);
		messenger.send(out);
	}
	
	// 收藏消息或文件变更时通知服务端
	public void collectionModNotice(String message, int msgtype, int operator,int id,int serder,String groupid, long msgid,int sendtime, int file_len,String filename,String fileurl,int isFile,long[] msgIds ){
		// Builds the favourite record and sends Out0208. A null or empty group id marks it
		// single-chat; msg_size is the message length in characters, so message must be non-null;
		// the update time is now in seconds.
		ChatFavoriteModel chatFavoriteModel = new ChatFavoriteModel();
		chatFavoriteModel.setMessage(message);
		chatFavoriteModel.setMsg_type(msgtype);
		chatFavoriteModel.setUpdatetype(operator);
		chatFavoriteModel.setId(id);
		chatFavoriteModel.setUpdatetime((int)(System.currentTimeMillis()/1000));
		chatFavoriteModel.setSerder(serder);
		if(groupid == null || groupid.equals("")){
			chatFavoriteModel.setIsgroup(0);
		}else{
			chatFavoriteModel.setIsgroup(1);
		}
		
		chatFavoriteModel.setGroupid(groupid);
		chatFavoriteModel.setMsg_id(msgid);
		chatFavoriteModel.setSendtime(sendtime+"");
		chatFavoriteModel.setMsg_size(message.length());
		chatFavoriteModel.setFilelen(file_len+"");
		chatFavoriteModel.setFileName(filename);
		chatFavoriteModel.setFileurl(fileurl);
		
		Out0208 favorite =new Out0208(companyid,ECloudApp.i().getLoginInfo().getUserid(),isFile,chatFavoriteModel,msgIds);
		if (messenger == null) {
			return;
		}
		messenger.send(favorite);
	}
	
	/**
	 * 查询数据库中最大的收藏更新时间，作为同步起点
	 * 
	 */
	public void favoritesSync(){
		// The newest local favourite time is the offset, so the server sends only later changes.
		int offset = chatDAO.getCollectionMaxTime(userid);
		
		Out0206 favorite = new Out0206(userid, companyid, offset);
		if (messenger == null) {
			messenger = new ECloudMessenger();
		}
		messenger.send(favorite);
	}
	
	public void requestLevelScope(){
		// The stored "userid" preference is used, falling back to the login info id.
		int userId = mPrefs.getInt("userid", ECloudApp.i().getLoginInfo().getUserid());
		int rankId = orgDao.getRankId(userId);
		LevelScopeRequest.getInstance().getUserLevelScope(rankId);
	}

	/**
	 * @Description 云盘文件通知
	 * @param id 分享ID
	 */
	public void sendCloudFileNotice(int filetype,long id,String uname){
		// Not sent when there is no messenger.
		Out0230 sendCloudFileNotice = new Out0230(filetype,id,uname);
		if (messenger == null) {
			return;
		}
		messenger.send(sendCloudFileNotice);
	}
	
	/**
	 * Each call takes a new id from the counter, so OA notices stack. Sound and vibration follow
	 * the same 2000 ms rule as showNotification, but this path ignores the isBackground flag and
	 * the status icon setting.
	 */
	public void showOANotification(PendingIntent contentIntent, String showContent,
			 String title, String content) {
		this.i++;
		boolean needPlay = false;
		long timeGap = System.currentTimeMillis() - notificationTime;
		if (timeGap > 2000L) {
			needPlay = true;
		}
		boolean isSound = mPrefs.getBoolean("playbytang", true);
		boolean isShake = mPrefs.getBoolean("playbyshake", true);

		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		int currentVolume = audioManager.getRingerMode(); // 获取铃声模式
		
		if(largeIcon==null){
		largeIcon = NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.notify_newmessage);
		
		}
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(
				getApplicationContext()).setContentIntent(contentIntent)
				// 设置PendingIntent
				.setTicker(showContent )
				// 通知首次出现在通知栏，带上升动画效果的
				.setSmallIcon(R.drawable.notify_newmessage)
				// 设置通知小ICON
				.setContentTitle(title)
				//标题
				.setContentText(content)
				.setLargeIcon(largeIcon)
				.setWhen(System.currentTimeMillis());
		int type = Notification.DEFAULT_LIGHTS | 0x10;
		if (currentVolume != AudioManager.RINGER_MODE_SILENT) {
			if (isSound && currentVolume == AudioManager.RINGER_MODE_NORMAL&& needPlay) {
				type = type | Notification.DEFAULT_SOUND;
				notificationTime = System.currentTimeMillis();
			}
			if (isShake&& needPlay) {
				builder.setVibrate(new long[]{0L, 100L, 200L, 100L});
				notificationTime = System.currentTimeMillis();
			}
		}
		builder.setDefaults(type | 0x10);

		mNotiManager.cancel(this.i);
		mPrefs.getBoolean("showIcon", true);
		System.out.println("1i===================>"+this.i);
		builder.setAutoCancel(true);
		builder.setOngoing(false);
		mNotiManager.notify(this.i, builder.build());
	}

	//上传登录信息
	public static Observable<String> uploadLoginInfo(String version, String data) {
		// Nothing is sent until the Observable is subscribed; each subscription enqueues one
		// request on an io thread and delivers its result on the main thread.
		L.test("uploadLoginInfo-----------accountNumber="+version+"----logContent="+data);
		return Observable.<String>create(emitter -> {
			L.test("uploadLoginInfo-----------subscribe");
			Net.enqueue(RequestFactory.uploadLoginInfoRequest(new UploadLoginInfoBean(version, data)), String.class)
					.subscribe(emitter::onNext, emitter::onError);

		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	private void loadDeptMap() {
	}

	public void getOAToken() {
	}

	public void requestHideDeptUpdate() {
	}
}
