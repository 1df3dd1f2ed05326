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

/**
 * The suppression covers the whole class, so lint will not suggest SparseArray for any Integer- or
 * Long-keyed map declared here.
 */
@SuppressLint("UseSparseArrays")
@NBSInstrumented
public class CommunicationService extends Service {

	/**
	 * Receivers match an action on the exact string, so any change here must also be made at every
	 * sender and receiver. Note that this action, ACTION_STOP_LOGIN and
	 * ACTION_INTENT_DATABASE_COPYED use a different prefix from the rest.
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

	private AliveThread aliveThread;
	/**
	 * Created once with the service and reused, so extras put on it persist between uses unless
	 * they are cleared.
	 */
	private Intent aliveIntent = new Intent();

	private NotificationManager mNotiManager;
	/**
	 * This String field obscures the imported NotificationManager type wherever the name could be
	 * an expression, so NotificationManager.X inside this class resolves against this field and
	 * static members of the platform type need the fully qualified name. In declarations such as
	 * mNotiManager and manger the name still means the type.
	 */
	private static final String NotificationManager = null;

	private boolean isServiceRuning;

	private boolean mStarted = false; // Is the client started?

	private long keepAliveTime = 0L;
	private long notificationTime = 0L;

	private boolean isBackground = false;

	private ConnectivityManager mConnMan;
	public SharedPreferences mPrefs;

	private static final String TAG = "CommunicationService";

	private ECloudApp app;

	public ECloudMessenger messenger;
	private Out0106 message106;
	private Out0027 out0027;

	private VirtualGroupDAO virtualGroupdao;

	private ChatDAO chatDAO;

	private int companyid;

	private int updateuserid;
	
	/**
	 * Vector synchronizes each single call, but iterating or checking and then removing still
	 * needs an explicit lock on the vector.
	 */
	private Vector<OutgoingMessage> contactUpdateQueue;

	/**
	 * A HashSet keeps one entry per id, so adding the same contact id twice records it once.
	 */
	private HashSet<Integer> needUpdateContacts;

	private OrganizationDAO orgDao;

	private CommunicationBinder communicationBinder;

	private ECloudMessengerFactory messengerFactory;

	private ReceiveChatMessage receiveChatMessage;

	private ScheduleReconnect scheduleReconnect;

	public static final String ACTION_INTENT_ENTIREUPDATE_NOTICE = "com.examplecorp.ecloud.im.entireupdate.notice";

	private Employee lastemployee; // 上一次登录的账号

	private LoginParam lastloginParam;

	private int lastresult;// 上一次登录的结果

	private boolean isConnectivityUnregister = false;

	private long onLineIntervalTime; // 相隔在线时间

	
    /**
     * Each RemoteCallbackList holds callbacks registered from client processes and drops an entry
     * when that process dies. Iterate only between beginBroadcast and finishBroadcast, and never
     * nest two broadcasts on the same list.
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

    public int userid;

    private int repeatlogintimes;

    private Out0061 out0061;
    /**
     * LinkedHashMap iterates in insertion order, so pending items are visited oldest first. It is
     * not synchronized, so access from more than one thread needs outside locking.
     */
    private LinkedHashMap<Long,Out0061> out0061Queue;
    /**
     * The builder is kept, so settings from one notification carry over to the next one built from
     * it.
     */
    private NotificationCompat.Builder builder;
    private Bitmap largeIcon;
	private NotificationManager manger;

    public static final String hideUpdateHideTypeStr = "updateHideType";
    public static final String hideDeptUpdateTimeStr = "hideDeptUpdateTime";

    public static final String ACTION_STOP_LOGIN = "com.examplesoft.communication.stop.login";
    private boolean bonloginCallback = true;
    
    public static final String ACTION_YUN_SAVE = "com.examplecorp.ecloud.im.yunsave";
    public static final String ACTION_YUN_CODE = "com.examplecorp.ecloud.im.yuncode";

    private StringUtil stringUtil = new StringUtil();

    public static final String ACTION_INTENT_DOWNLOAD_STEP = "com.examplecorp.ecloud.im.download.step";

	/**
	 * Each lcl field here has a srv field below with the same suffix, so adding a kind of
	 * timestamp means adding both fields of the pair.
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
	 * Public and unsynchronized like out0061Queue, and also kept in insertion order.
	 */
	public LinkedHashMap<Long,Out0069> out0069Queue;
	private int lclconcernusertimestamp;
	
	private AlbumDownLoadManager albumDownLoadManager;

	private ChangeEmployeeSync changeEmployeeSync;
	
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

	private DeptSync deptSync;

	//照片库
	private int srvalbumtimestamp;
	private String mobileVision = "";
	private int srvSelfinfoTime;
	private int srvSelfalbumTime;
	private AlbumChangeListSync albumChangeListSync;
	
    public String currentChatId; // 当前聊天人，用于更新缓存中的会话时计时
    
    public CommunicationService serviceinevent;
    
	/**
	 * Being final with no initializer, EXTRA_URL and TITLE_NAME must be assigned exactly once in
	 * every constructor, or the class will not compile.
	 */
	public final String EXTRA_URL;
	public final String TITLE_NAME;
	private BroadcastReceiver mConnectivityChanged;
	private BroadcastReceiver mHuaweiTokenReceiver;
	private BroadcastReceiver mDatabaseCopyed;
	private DatabaseDownload.DatabaseDownloadListener databaseDownloadListener;
	private Handler databaseDownloadHandler;
	public static final String ACTION_INTENT_DATABASE_COPYED = "com.examplesoft.communication.im.database.copyed.action";
	/**
	 * Final like EXTRA_URL, so every constructor must assign it exactly once, and it cannot be
	 * swapped for another adapter later.
	 */
	private final CommunicationEvent eCloudEventAdapter;
	private SynsCompleteCallback synsCompleteCallback;
	private Handler handler;
	public ContactsFileDownload.DownloadListener downloadListener;
	private int i;

}
