/*
 * Holds application-wide state from process start. The constructor publishes the single instance
 * for static access through i() and getInstance(). onCreate seeds login preferences, installs a
 * crash handler, picks and applies the UI language, reloads the last login data and the
 * hidden-status map from local stores, configures the image loader and binds the background
 * communication service. Most other members are getters and setters for session, upgrade and
 * connection flags that other classes read and write through the shared instance. Per-user online
 * status is kept in in-memory maps that the hide-type bit tests filter on read, and a lifecycle
 * callback counts started activities to send the service an action when the app's visible state
 * flips.
 */
package com.rennorex.communication;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.PushException;
import com.rennorex.communication.model.CompanyInfo;
import com.rennorex.communication.model.ConfigInfo;
import com.rennorex.communication.model.CookieTokeModel;
import com.rennorex.communication.model.DeptTree;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.model.LoginInfo;
import com.rennorex.communication.model.RobotUser;
import com.rennorex.communication.model.UserStatus;
import com.rennorex.communication.profile.ProfileManager;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.MessageContentResolver;
import com.rennorex.communication.service.PullStatusThread;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.store.expand.DBService;
import com.rennorex.communication.utils.L;
import com.rennorex.communication.utils.Utils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ECloudApp extends Application {
	private static String TAG = "ECloudApp";
	private PullStatusThread pullStatusThread = null;
	/**
	 * Static, so every reader sees one value no matter which instance it goes through; read with
	 * GeCount and written with SetCount.
	 */
	private static int count = 1;
	private LoginInfo loginInfo = null;
	private ConfigInfo configInfo = null;
	private CompanyInfo companyInfo = null;
	private static ECloudApp instance;

	public static LinkedList<Activity> activityList = new LinkedList();
	public static HashSet<String> activitys=new HashSet<String>();
	private String className = "";
	private boolean downloadapk;
	private String optVersion = "";
	private String optVersionURL = "";
	private String optVersionDesc = "";

	private int mRobotId;
	private String mRobotName;
	private int mServiceId;

	private boolean hasUpgrade;
	private boolean isConnect = false;
	private boolean isConnecting = false;
	private boolean isRepeatLogin = false;
	private boolean isForbidden = false;
	private boolean isNoNetwork = false;
	private boolean isLogout = false;
	public Map<String, String> contentMap = new HashMap<String, String>();
	private String chatid = "";
	private boolean upgrade_later = false;// 升级提示，不再提示
	private boolean needUpgrade;// 是否需要升级

	private boolean isServerOverload = false;
	private long elapsedRealtime;
	private int serverCurrentTime;
	private int orgDownloadStep = 0;
	private boolean isFreqConChanged = false;
	/**
	 * 0 selects Chinese (Locale.CHINA) and any other value English, as switchLanguage maps it; it
	 * is stored under lang_select_index, where -1 means no choice was ever saved.
	 */
	private int currnetLang = 0;
	private int currentDomain = 0;
	private boolean isLoginActivity = false;
	public Activity loginActivity = null;
	/**
	 * Holds only users whose last reported online type was neither 0 nor 3; a missing entry reads
	 * as 0 in both status getters.
	 */
	private HashMap<Integer, UserStatus> userLogintype;// 存放现在登陆方式，用来查询状态
	/**
	 * Time in milliseconds of each user's last setUserStatus call; users never updated read back
	 * as 0 through GetStatusTimestamp.
	 */
	private HashMap<Integer, Long> statusTimestamp;
	private HashMap<Integer, DeptTree> deptTreeMap;
	/**
	 * Replaced as a whole by setHideStatus; at startup it is filled from ChatDAO by
	 * initAllHideStatus.
	 */
	private HashMap<String, Integer> hideStatus;// 隐身状态
	public boolean bFirstChechTime = false;
	public boolean isFirstLogin = true;
	/**
	 * Maps a user id to a hide-type bit pattern; when that pattern's status bit is set,
	 * getUserLogintype and getUserOnLineType report 0 for the user.
	 */
	private HashMap<Integer, Integer> specialUserList;
	public Map<String, Integer> chatMap = new HashMap<String, Integer>();
	public int dbcopyStep=-1;
	public boolean isLoginAndWait=false;

	public List<String> superGroupList = new ArrayList<String>();
	public Map<String, Integer> superGroupSize = new HashMap<String, Integer>();
	public Map<String, Integer> superGroupReceivedSize = new HashMap<String, Integer>();
	public boolean isSuperRequsted = false;
	
	public ArrayList<RobotUser> robotList = new ArrayList<RobotUser>();
	public ArrayList<Integer> virtualGroupList = new ArrayList<Integer>();

	public List<Integer> rankScope = null;
	public List<CookieTokeModel> tokenList;
	public long lastTokenPull = 0;
	public HuaweiApiClient client = null;

	/**
	 * Runs before onCreate, so instance is available as soon as the framework constructs the
	 * application. The maps and info objects are created here so their getters never return null.
	 */
	public ECloudApp(){
	    instance=this;
		userLogintype = new HashMap<Integer, UserStatus>();
		statusTimestamp = new HashMap<Integer, Long>();
		deptTreeMap = new HashMap<Integer, DeptTree>();
		hideStatus = new HashMap<String, Integer>();
		specialUserList = new HashMap<Integer, Integer>();
		tokenList =new ArrayList<CookieTokeModel>();
		loginInfo= new LoginInfo();
		configInfo= new ConfigInfo();
		companyInfo= new CompanyInfo();
		// Below Jelly Bean a MessageContentResolver is obtained; on newer systems the field stays
		// null and getMessageContentResolver returns null.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			messageContentResolver = MessageContentResolver.getInstance();
		}

		Utils.init(this);
	}

	public static ECloudApp i(){
		return instance;
	}

	public static ECloudApp getInstance(){
		return instance;
	}

	public Map<String, Integer> getChatModel() {
		return chatMap;
	}

	private MessageContentResolver messageContentResolver;
	private CrashHandler crashHandler;
	public ImageLoader imageLoader;
	SharedPreferences mPrefs;
	public SharedPreferences spLogin;

	@Override
	public void onCreate() {
		// Secondary dex files are installed before anything else in onCreate, so the later steps
		// can resolve classes held in them.
		MultiDex.install(this);
		super.onCreate();
		prepareImageLoader();
		spLogin = getSharedPreferences("login_info", Context.MODE_PRIVATE);
		// Defaults are written only for keys not yet present, so values already stored survive,
		// and all three go out in a single commit.
		SharedPreferences.Editor edit = spLogin.edit();
		if (!spLogin.contains("home"))
			edit.putInt("home", 1);

		if (!spLogin.contains("push_service_switch"))
			edit.putBoolean("push_service_switch", true);

		if (!spLogin.contains("isLogin")) {
			edit.putBoolean("isLogin", false);// 是否登录
		}
		edit.commit();
		crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
		// Uncaught exceptions on any thread without its own handler go to the crash handler, which
		// is given the application context first.
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);

		File oldFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/csair_ecloud/");
		File newFile = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/CTX/");
		// The folder is renamed only when the new one is absent, so an existing new folder is
		// never replaced.
		if (oldFile.exists() && !newFile.exists()) {
			oldFile.renameTo(newFile);
		}

		String packageName = getResources().getString(R.string.packagename);
		mPrefs = getSharedPreferences(packageName, Context.MODE_PRIVATE);
		// When no language was stored (-1), the system locale decides: a language code ending in
		// zh gives 0, anything else 1. The choice is then saved, so later starts skip detection.
		currnetLang = mPrefs.getInt("lang_select_index", -1);
		if (-1 == currnetLang) {
			if (isZh()) {
				currnetLang = 0;
			} else {
				currnetLang = 1;
			}

			mPrefs.edit().putInt("lang_select_index", currnetLang).commit();
		}
		// The date format and the resource locale both follow the chosen index.
		ChatDAO.setDateFormat(currnetLang);
		switchLanguage(currnetLang);
		mPrefs.edit().putInt("databasecopyed", 1).commit();
		int copyed = mPrefs.getInt("databasecopyed", 0);
		int time = mPrefs.getInt("logintimes", 0);
		if (copyed > 0 || time > 0) {
			// Fills the preallocated loginInfo from the organization store, then loads the
			// hidden-status map from the chat store.
			OrganizationDAO.getInstance().loadLastLoginInfo(
					loginInfo);
			initAllHideStatus();
		}
		DBService.init(this, "expand");
		registerActivityLifecycle();
		// BIND_AUTO_CREATE starts the service if needed; iCommunicationService stays null until
		// onServiceConnected fires, so every caller checks it first.
		bindService(new Intent(this, CommunicationService.class), mServiceConnection, BIND_AUTO_CREATE);
	}

	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	public ConfigInfo getConfigInfo() {
		return configInfo;
	}

	public CompanyInfo getCompanyInfo() {
		return companyInfo;
	}

	public int GeCount() {
		return count;
	}

	public void SetCount(int num) {
		count = num;
	}

	/**************************************** 以下为业务代码 *************************************/

	public String getCurrentVersion() {
		// Any failure of the package lookup is printed and leaves the empty string as the result.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	public void setUserStatus(final int uid, final UserStatus status) {

		// The timestamp is refreshed on every update, including removals. Online types 0 and 3
		// drop the user from the map, so both then read back as 0; any other type stores the full
		// status.
		SetStatusTimestamp(uid, System.currentTimeMillis());
		if (status.getOnLinetype() == 0
				|| status.getOnLinetype() == 3) {
			userLogintype.remove(uid);
		} else {
			userLogintype.put(uid, status);
		}
	}

	public int getUserLogintype(final int uid) {

		// Returns 0 for users with no stored status, and also for users in specialUserList whose
		// hide type has the status bit set. For example, hide type 4 ("0100") makes a stored user
		// look the same as an offline one.
		if (!userLogintype.containsKey(uid))
			return 0;
		if (specialUserList.containsKey(uid) && isStatusHidden(specialUserList.get(uid)))
			return 0;

		return userLogintype.get(uid).getLogintype();
	}

	public int getUserOnLineType(final int uid) {

		// Applies the same filtering as getUserLogintype, but returns the online type of the
		// stored status.
		if (!userLogintype.containsKey(uid))
			return 0;

		if (specialUserList.containsKey(uid) && isStatusHidden(specialUserList.get(uid)))
			return 0;

		return userLogintype.get(uid).getOnLinetype();
	}

	public void clearUserLogintype() {
		userLogintype.clear();
	}

	public boolean isConnect() {
		return isConnect;
	}

	public void setConnect(boolean isConnect) {
		this.isConnect = isConnect;
	}

	public boolean isConnecting() {
		return isConnecting;
	}

	public void setConnecting(boolean isConnecting) {
		this.isConnecting = isConnecting;
	}

	public boolean isRepeatLogin() {
		return isRepeatLogin;
	}

	public void setRepeatLogin(boolean isRepeatLogin) {
		this.isRepeatLogin = isRepeatLogin;
	}

	public long getElapsedRealtime() {
		return elapsedRealtime;
	}

	public void setElapsedRealtime(long elapsedRealtime) {
		this.elapsedRealtime = elapsedRealtime;
	}

	public int getServerCurrentTime() {
		return serverCurrentTime;
	}

	public void setServerCurrentTime(int serverCurrentTime) {
		this.serverCurrentTime = serverCurrentTime;
	}

	public boolean isLogout() {
		return isLogout;
	}

	public void setLogout(boolean isLogout) {
		this.isLogout = isLogout;
	}

	public boolean isDownloadapk() {
		return downloadapk;
	}

	public void setDownloadapk(boolean downloadapk) {
		this.downloadapk = downloadapk;
	}

	public HashMap<String, Integer> getHideStatus() {
		return hideStatus;
	}

	public void setHideStatus(final HashMap<String, Integer> hideStatus) {
		this.hideStatus = hideStatus;
	}

	public String getChatid() {
		return chatid;
	}

	public void setChatid(final String chatid) {
		this.chatid = chatid;
	}

	public boolean isHasUpgrade() {
		return hasUpgrade;
	}

	public boolean isUpgradeLater() {
		return upgrade_later;
	}

	public void setUpgradeLater(boolean upgrade_later) {
		this.upgrade_later = upgrade_later;
	}

	public void setHasUpgrade(boolean hasUpgrade) {
		this.hasUpgrade = hasUpgrade;
	}

	public boolean isNeedUpgrade() {
		return needUpgrade;
	}

	public void setNeedUpgrade(boolean need_upgrade) {
		this.needUpgrade = need_upgrade;
	}

	public boolean isServerOverload() {
		return isServerOverload;
	}

	public void setServerOverload(boolean isServerOverload) {
		this.isServerOverload = isServerOverload;
	}

	public MessageContentResolver getMessageContentResolver() {
		return messageContentResolver;
	}

	public boolean isNoNetwork() {
		return isNoNetwork;
	}

	public void setNoNetwork(boolean isNoNetwork) {
		this.isNoNetwork = isNoNetwork;
	}

	public boolean isForbidden() {
		return isForbidden;
	}

	public void setForbidden(boolean isForbidden) {
		this.isForbidden = isForbidden;
	}

	// 将隐藏类型转为至少4位的二进制字符串
	private String hideType2BinString(final int hideType) {
		// Left-pads with zeros to four characters so the bit tests below can index positions 0 to
		// 3 from the left. Example: 5 gives "101", padded to "0101". Values of 16 or more give
		// longer strings, and the fixed positions then count from the left of that string, e.g. 20
		// gives "10100".
		String binary = Integer.toBinaryString(hideType);
		int length = binary.length();
		int padCount = 0;
		if (length < 4)
			padCount = 4 - length;
		StringBuilder padding = new StringBuilder();
		for (int k = 0;; k++) {
			if (k >= padCount) {
				return padding.toString() + binary;
			}
			padding.append("0");
		}
	}

	public boolean isAllHidden(final int hideType) {
		// Tests the fourth character, which is the lowest bit for values under 16: 5 ("0101")
		// returns true, 2 ("0010") returns false.
		return "1".equals(String.valueOf(hideType2BinString(hideType).charAt(3)));
	}

	public boolean isDataHidden(final int hideType) {
		// Tests the third character, which is the bit worth 2 for values under 16: 2 ("0010")
		// returns true, 5 ("0101") returns false.
		return "1".equals(String.valueOf(hideType2BinString(hideType).charAt(2)));
	}

	/**
	 * 在线状态是否是隐身 是否能查看
	 */
	public boolean isStatusHidden(final int hideType) {
		// Tests the second character, which is the bit worth 4 for values under 16: 5 ("0101")
		// returns true. The status getters use it to mask a user's status.
		return "1".equals(String.valueOf(hideType2BinString(hideType).charAt(1)));
	}
	/**
	 * 获取IMEI
	 */
	public String getIMEI() {
		String imei = "";
		L.test("getIMEI-------imei=" + "start");
		// Without READ_PHONE_STATE the method returns the empty string before touching
		// TelephonyManager; an exception inside the call also leaves the result empty.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			return "";
		}
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		L.test("getIMEI-------imei=" + imei);
		return imei;
	}

	public boolean isNoSession(final int hideType) {
		// Tests the first character, which is the bit worth 8 for values under 16: 8 ("1000")
		// returns true, 5 ("0101") returns false.
		return "1".equals(String.valueOf(hideType2BinString(hideType).charAt(0)));
	}

	public HashMap<Integer, DeptTree> getDeptTreeMap() {
		return deptTreeMap;
	}

	public HashMap<Integer, Integer> getSpecialUserList() {
		return specialUserList;
	}

	public void setOptVersion(final String v) {
		optVersion = v;
	}

	public String getOptVersion() {
		return optVersion;
	}

	public void setOptVersionURL(final String v) {
		optVersionURL = v;
	}

	public String getOptVersionURL() {
		return optVersionURL;
	}

	public void setOptVersionDesc(final String v) {
		optVersionDesc = v;
	}

	public String getOptVersionDesc() {
		return optVersionDesc;
	}

	public void loadVersionInfo() {
		// Reads from the same preferences file as mPrefs, and missing keys yield empty strings.
		// Only version and URL are persisted by this pair, not optVersionDesc.
		SharedPreferences sharedPrefs = getSharedPreferences(getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
		optVersion = sharedPrefs.getString("version", "");
		optVersionURL = sharedPrefs.getString("upgradeurl", "");
	}

	public void saveversionInfo() {
		// Writes back the two values loadVersionInfo reads, using a synchronous commit.
		SharedPreferences.Editor editor = getSharedPreferences(getResources().getString(R.string.packagename), Context.MODE_PRIVATE).edit();
		editor.putString("version", optVersion);
		editor.putString("upgradeurl", optVersionURL);
		editor.commit();
	}

	public void SetStatusTimestamp(int uid, long v) {
		statusTimestamp.put(uid, v);
	}

	public long GetStatusTimestamp(int uid) {
		// The containsKey check returns 0 for unknown users instead of unboxing the null a missing
		// entry would give.
		if (!statusTimestamp.containsKey(uid)) {
			return 0;
		}
		return statusTimestamp.get(uid);
	}

	public void SetStatusThread(PullStatusThread o) {
		pullStatusThread = o;
	}

	public PullStatusThread GetStatusThread() {
		return pullStatusThread;
	}

	public void SetOrgDownloadStep(final int v) {
		orgDownloadStep = v;
	}

	public int GetOrgDownloadStep() {
		return orgDownloadStep;
	}

	public void SetIsFreqConChanged(final boolean v) {
		isFreqConChanged = v;
	}

	public boolean GetIsFreqConChanged() {
		return isFreqConChanged;
	}

	public void SetCurrnetLang(final int v) {
		// Updates only the field and ChatDAO's date format. Saving lang_select_index and calling
		// switchLanguage are separate steps.
		currnetLang = v;
		ChatDAO.setDateFormat(currnetLang);
	}

	public int GetCurrnetLang() {
		return currnetLang;
	}

	public void SetCurrentDomain(final int v) {
		currentDomain = v;
	}

	public int GetCurrentDomain() {
		return currentDomain;
	}

	public String GetCurrentDomainString() {

		if (currentDomain == 1) {
			return ProfileManager.profile().getMasterDomain();
		}
		return ProfileManager.profile().getMasterDomain();
	}

	public String GetProperURL(final int v) {
		String url = getResources().getString(v);
		if (currentDomain == 1) {
			return url.replace(ProfileManager.profile().getMasterDomain(), ProfileManager.profile().getMasterDomain());
		}
		return url;
	}

	public String GetProperURL(final String v) {
		String url = v;
		if (currentDomain == 1) {
			return url.replace(ProfileManager.profile().getMasterDomain(), ProfileManager.profile().getMasterDomain());
		}
		return url;
	}

	public boolean GetIsLoginActivity() {
		return isLoginActivity;
	}

	public void SetIsLoginActivity(boolean v) {
		isLoginActivity = v;
	}

	public void getUserInfo(final int userid, final int status) {

		Employee employee = OrganizationDAO.getInstance().getEmployee(userid);
		// Asks the service for contact details only when the stored employee's initialize value is
		// 0 or 2. Any other value, or a service not yet connected, makes the call a no-op, and a
		// RemoteException is printed rather than thrown.
		if (employee.getInitialize() == 0 || employee.getInitialize() == 2) {
			try {
				if (iCommunicationService != null)
					iCommunicationService.getContactInfo(userid, status);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 在程序退出(onTerminate)时可以执行unbindService(conn)，关闭后台服务
	 */
	public void destroy() {

		// Unbinds only once the service proxy has been received; any exception from unbindService
		// is swallowed.
		if (iCommunicationService != null) {
			try {
				unbindService(mServiceConnection);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Assigned in onServiceConnected and null until the bind completes.
	 */
	private ICommunicationService iCommunicationService;// 服务代理对象

	// 服务的连接
	private ServiceConnection mServiceConnection = new ServiceConnection() {
		// 与服务器端交互的接口方法 绑定服务的时候被回调，在这个方法获取绑定Service传递过来的IBinder对象，
		// 通过这个IBinder对象，实现宿主和Service的交互。
		public void onServiceConnected(ComponentName className,
									   IBinder service) {
			// 获得远程服务代理对象
			iCommunicationService = ICommunicationService.Stub
					.asInterface(service);
		}

		// 取消绑定的时候被调用。例如：当崩溃或被杀死
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	public void switchLanguage(int index) {
		// Index 0 selects Locale.CHINA and any other value Locale.ENGLISH. The shared Resources
		// configuration is updated in place, so strings looked up afterwards use the new locale.
		Resources resources = getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		if (index == 0) {
			config.locale = Locale.CHINA;
		} else {
			config.locale = Locale.ENGLISH;
		}
		resources.updateConfiguration(config, dm);
	}

	private boolean isZh() {
		// Reads the configuration locale, which in onCreate still comes from the system because
		// this runs before switchLanguage overrides it.
		Locale locale = getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.endsWith("zh"))
			return true;
		else
			return false;

	}

	private void initAllHideStatus() {
		// Builds a fresh map filled by ChatDAO and swaps it in whole, replacing any previous
		// contents.
		HashMap<String, Integer> hideStatusMap = new HashMap<String, Integer>();
		ChatDAO.getInstance().getHideStatus(hideStatusMap);
		setHideStatus(hideStatusMap);
	}

	public void setBackName(String className) {
		this.className = className;
	}

	public String getBackName() {
		return className;
	}

	private void prepareImageLoader() {
		// Images are cached on external storage when it is mounted, otherwise under the app's
		// internal cache directory. The directory is created if it is missing.
		String absPath = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			absPath = Environment.getExternalStorageDirectory()
					+ File.separator + "taihe" + File.separator + "imageloader";
		}
		File cacheDir = absPath == null ? new File(getCacheDir() + File.separator + "imageloader") : new File(absPath);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		// LIFO processing loads the most recently requested images first. Memory use is bounded by
		// a 2 MiB LRU cache, and the disk cache by the size and file-count limits set here.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs().memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024) // 2 MiB
				.diskCache(new UnlimitedDiscCache(cacheDir)).diskCacheSize(50 * 1024 * 1024)
				// 50 Mb
				.diskCacheFileCount(10000).build();

		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);

	}

	public void logout() {
		// Does nothing when no push client was set; otherwise the stored push token is deleted
		// before the client disconnects.
		if (client != null) {
			deleteToken();
			client.disconnect();
		}
	}

	private void deleteToken() {
		// The token is read before its preference entry is removed, and the captured copy is what
		// the new thread sends to the push API. An empty token skips both the removal and the
		// remote delete, and a PushException is only logged.
		final String token = mPrefs.getString("hwtoken", "");
		if (!TextUtils.isEmpty(token)) {
			mPrefs.edit().remove("hwtoken").commit();
		}
		new Thread() {
			@Override
			public void run() {
				Log.i(TAG, "删除Token");
				if (!TextUtils.isEmpty(token)) {
					try {
						HuaweiPush.HuaweiPushApi.deleteToken(client, token);
					} catch (PushException e) {
						Log.i(TAG, "删除Token失败:" + e.getMessage());
					}
				}
			}
		}.start();
	}

	public int getChatRobotId() {
		return mRobotId;
	}

	public void setChatRobotId(int robotId) {
		mRobotId = robotId;
	}

	public void setChatRobotName(String robotName) {
		mRobotName = robotName;
	}

	public String getChatRobotName() {
		return mRobotName;
	}

	public void serChatServiceId(int serviceId) {
		mServiceId = serviceId;
	}

	public int getChatServiceId() {
		return mServiceId;
	}

	//碎片化处理 ： 避免系统窗口覆盖页面
	private void registerActivityLifecycle() {
		// Enables fitsSystemWindows on the first child of the content view for activities whose
		// class name lacks "com.rennorex.communication". The service is told when the last started
		// screen stops (its FOREGROUND: full notifications) and when one starts again (BACKGROUND).
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
			// Counts activities between onStart and onStop across the whole app. A newly started
			// screen reaches onStart before the previous one reaches onStop, so moving between
			// screens keeps the count above zero and sends nothing.
			private int started = 0;

			@Override
			public void onActivityStarted(Activity activity) {
				// Post-increment: the action is sent only on the 0-to-1 transition.
				if (started++ == 0) {
					startService(new Intent(ECloudApp.this, CommunicationService.class).setAction("com.wanda.ecloud.communication.BACKGROUND"));
				}
				String className = activity.getClass().getName();
				// 保证com.rennorex.communication不被处理
				if (!className.contains("com.rennorex.communication")) {
					// Casts the content view to FrameLayout. Its child 0 is the layout given to
					// setContentView and may be null when none was set yet.
					FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
					/**
					 * 在某些情况下可能会出现 找不到child为0，或者getView为空添加不上的情况
					 */
					if (content.getChildAt(0) != null) {
						content.getChildAt(0).setFitsSystemWindows(true);
					}
				}
			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {
				// Pre-decrement: the action is sent only when the count returns to 0.
				if (--started == 0) {
					startService(new Intent(ECloudApp.this, CommunicationService.class).setAction("com.wanda.ecloud.communication.FOREGROUND"));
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
}
