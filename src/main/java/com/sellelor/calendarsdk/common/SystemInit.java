/*
 * Static start-up helpers prepare directories, bundled SQLite databases, preferences, the
 * file-transfer service, the avatar bitmap cache and global runtime parameters, and drive
 * auto-login. initDB uses checkDBReady to decide whether an existing database file is kept or
 * replaced by a copy of a raw resource, then checkAndUpdateDBVersion to stamp that copy with the
 * required version. processAutoLogin chains isAlreadyLogin, canAutoLogin and attemptAutoLogin, and
 * on some login error codes falls back to getLastUserInfo, which rebuilds the user from the saved
 * account and that user's local database. Login state is shared through PreferenceMgr keys and
 * MyApplication.
 */
package com.sellelor.calendarsdk.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.db.DBHelper;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.http.UserMgr;
import com.sellelor.calendarsdk.third.afinal.FinalBitmap;
import com.sellelor.calendarsdk.util.DESEncryptUtil;
import com.sellelor.calendarsdk.util.DateUtil;
import com.sellelor.calendarsdk.util.DeviceUtil;
import com.sellelor.calendarsdk.util.FileUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.NetworkUtil;
import com.sellelor.calendarsdk.util.PreferenceMgr;
import com.sellelor.uc.base.file.FileTransportFS;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * Not meant to be instantiated; every member is static and the constructor is private.
 */
public class SystemInit {

	private static final String TAG = SystemInit.class.getSimpleName();

	private SystemInit() {
	}

	/**
	 * 检测自动登录开关打开, 且距离上次手工登录30天内
	 * 
	 * @param context
	 * @return
	 */
	public static boolean canAutoLogin(Context context) {
		PreferenceMgr prefMgr = PreferenceMgr.getInstance(context);
		
		boolean autoLoginFlag = prefMgr.getBooleanConfigValue(context, "auto_login_app");
		LogUtil.i(TAG, "canAutoLogin->autoLoginFlag = %b", autoLoginFlag);
		if (autoLoginFlag) {
			long lastManualLoginTime = prefMgr.getLongConfigValue(context, "last_manual_login_time");
			long nowTimeBefore30Days = DateUtil.getNowDateBefore(30).getTime();
			LogUtil.i(TAG, "canAutoLogin->lastManualLoginTime = %d, nowTimeBefore30Days = %d", lastManualLoginTime, nowTimeBefore30Days);
			// Both sides are epoch milliseconds: a manual login 29 days ago is later than the
			// cutoff and returns true, one 31 days ago returns false, and exactly on the cutoff
			// still counts as allowed.
			return nowTimeBefore30Days <= lastManualLoginTime;
		}
		
		return false;
	}

	/**
	 * 启动自动登录
	 * 
	 * @param context
	 * @return 返回登录错误号
	 */
	public static ReturnMessage attemptAutoLogin(Context context, boolean redirect) {
		PreferenceMgr prefMgr = PreferenceMgr.getInstance(context);
		
		// 上一次登录账号
		String lastLoginAccount = prefMgr.getStringConfigValue(context, "last_login_user_account");
		// 上一次登录密码(解密)
		String lastLoginPwd = prefMgr.getStringConfigValue(context, "last_login_user_pwd");
		// The password is stored encrypted in preferences and must be decrypted before it is
		// handed to loginProxy.
		lastLoginPwd = DESEncryptUtil.decrypt(context, lastLoginPwd);
		// Only the account is logged; the decrypted password never goes to the log.
		LogUtil.d(TAG, "canAutoLogin->lastLoginAccount = %s", lastLoginAccount);

		// autoLogin
		ReturnMessage result = UserMgr.getInstance().loginProxy(context, lastLoginAccount, lastLoginPwd, 0, redirect);
		
		LogUtil.i(TAG, "attempAutoLogin->autoLogin result = %d", result.errorCode);
		
		return result;
	}

	/**
	 * 检测数据库是否就绪
	 * @param context
	 * @param dbName
	 * @return false:数据库未就绪;true:就绪
	 */
	public static boolean checkDBReady(Context context, String dbName, int newDBVersion) {
		// Opens the file read-write just to read its stored version; a missing or unreadable file
		// raises SQLiteException, which is logged and leaves the result false.
		boolean dbReady = false;
		String dbPath = null;
		SQLiteDatabase checkDB = null;
		try {
			dbPath = context.getDatabasePath(dbName).getAbsolutePath();
			LogUtil.d(TAG, "checkDBReady->dbPath=" + dbPath);
			checkDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
			if (null != checkDB) {
				int oldVersion = checkDB.getVersion();
				LogUtil.i(TAG, "checkDBReady->dbName = %s, isOpen = %b, oldVersion = %d, newVersion = %d", dbName, checkDB.isOpen(), oldVersion, newDBVersion);
				// Ready means the stored version is at least the required one, e.g. stored 3 with
				// required 2 gives true, stored 1 with required 2 gives false.
				dbReady = (oldVersion >= newDBVersion);
			}
		} catch (SQLiteException e) {
			LogUtil.i(TAG, "checkDBReady->exception: %s", e.getMessage());
		} finally {
			// The probe handle is closed on every path so no connection stays open when initDB
			// later deletes or replaces the file.
			if (null != checkDB) {
				checkDB.close();
			}
		}
		return dbReady;
	}

	/**
	 * Same probe as checkDBReady, but raises the stored version to newDBVersion when it is lower
	 * and never lowers it; returns true whenever the file could be opened, whatever version it
	 * had, and false only after an SQLite error.
	 */
	public static boolean checkAndUpdateDBVersion(Context context, String dbName, int newDBVersion) {
		boolean dbReady = false;
		String dbPath = null;
		SQLiteDatabase checkDB = null;
		try {
			dbPath = context.getDatabasePath(dbName).getAbsolutePath();
			LogUtil.d(TAG, "checkAndUpdateDBVersion->dbPath=" + dbPath);
			checkDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
			if (null != checkDB) {
				int oldVersion = checkDB.getVersion();
				if (oldVersion < newDBVersion) {
					// setVersion writes the SQLite user_version that checkDBReady compares on the
					// next start.
					checkDB.setVersion(newDBVersion);
				}
				LogUtil.i(TAG, "checkAndUpdateDBVersion->dbName = %s, isOpen = %b, oldVersion = %d, newVersion = %d", dbName, checkDB.isOpen(), oldVersion, newDBVersion);
				dbReady = true;
			}
		} catch (SQLiteException e) {
			LogUtil.i(TAG, "checkAndUpdateDBVersion->exception: %s", e.getMessage());
		} finally {
			if (null != checkDB) {
				checkDB.close();
			}
		}
		return dbReady;
	}

	/**
	 * 清空用户表偏好缓存
	 * 
	 * @param context
	 */
	public static void clearUserPref(Context context) {
		// Resets the four sync timestamps in the per-user preferences to 0; initDB calls this when
		// it throws away an outdated non-device database, so the stored sync times are reset
		// together with the data.
		PreferenceMgr.getUserInstance(context).setLongConfigValue("last_confsync_time", 0);
		PreferenceMgr.getUserInstance(context).setLongConfigValue("last_sessionsync_time", 0);
		PreferenceMgr.getUserInstance(context).setLongConfigValue("last_contactersync_time", 0);
		PreferenceMgr.getUserInstance(context).setLongConfigValue("last_discussionsync_time", 0);
	}
	
	/**
	 * 清空旧数据库
	 * @param context
	 * @param dbName 待清空的数据库
	 */
	public static void clearDB(Context context, String dbName) {
		// Deletes only the file at the path the context reports for dbName; open connections are
		// not closed here.
		String dbPath = context.getDatabasePath(dbName).getAbsolutePath();
		// 删除数据库文件
		FileUtil.deleteFile(dbPath);
		LogUtil.d(TAG, "clearDB->dbPath=" + dbPath);
	}
	
	/**初始化应用文件目录
	 * @param context
	 */
	public static void initDirectory(Context context) {
		Configuration.initDirectoryPath(context);
	}

	/**
	 * 初始化DB存放目录文件<br>
	 * 应用启动该方法以保证所有数据库文件升级
	 * @param context
	 */
	public static void initDB(Context context, String dbName, int dbVersion_new, int rawDBId) {
		String dbPath = context.getDatabasePath(dbName).getAbsolutePath();
			
		if(null == dbPath) {
			dbPath = "/data/data/com.sellelor.uc//databases/" + dbName;
		}
		
		try {
			// The directory is the path cut at the last separator, e.g. .../databases/device.db
			// gives .../databases; it is created if absent so the copy below has somewhere to
			// write.
			String dirPath = dbPath.substring(0, dbPath.lastIndexOf(File.separatorChar));
			File dir = new File(dirPath);
			//数据库目录不存在
			if (!dir.exists()) {
				dir.mkdir();
			}
			File dbFile = new File(dbPath);
			boolean isExists = dbFile.exists();
			// isUpdate true means the existing file already meets the version and is kept; every
			// other case ends in a fresh copy from the raw resource.
			boolean isUpdate = false;

			if (isExists) {
				// 数据库版本已满足要求则无需拷贝,否则删除旧库后重新拷贝
				if (checkDBReady(context, dbName, dbVersion_new)) {
					isUpdate = true;
				} else {
					//非设备数据库,回收数据库连接并清空用户同步时间
					if(!dbName.equals("device.db")) {
						// DBHelper connections are released and user sync times reset before the
						// file is removed; device.db is excluded from both.
						DBHelper.recycle();
						clearUserPref(context);
					}
					// If deletion fails, the copy below still truncates and overwrites the file
					// through FileOutputStream.
					boolean result = dbFile.delete();
					LogUtil.i(TAG, "initDB->delete old db result:%b", result);
				}
			} 
			if(!isUpdate) {
				// The raw resource holds a prebuilt database that is copied byte for byte in 1 KB
				// chunks.
				InputStream inputStream = context.getResources().openRawResource(rawDBId);
				FileOutputStream fos = new FileOutputStream(dbFile);
				BufferedInputStream bis = new BufferedInputStream(inputStream);
				int count;
				byte[] buffer = new byte[1024];
				// read returns -1 at end of stream; only count bytes are written because the last
				// read may fill the buffer partly, e.g. a 2500-byte file is read as 1024, 1024 and
				// 452.
				while((count = bis.read(buffer)) != -1) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				bis.close();
				inputStream.close();
				// The bundled copy may carry an older user_version, so it is stamped with
				// dbVersion_new; otherwise the next start would find it not ready and copy it
				// again.
				if(checkAndUpdateDBVersion(context, dbName, dbVersion_new)) {
					LogUtil.i(TAG, "initDB->Copy Database success: %s", dbFile.getAbsolutePath());
				}else {
					 LogUtil.w(TAG, "initDB->Copy Database failure: %s", dbFile.getAbsolutePath());					 
				}
			} else {
				LogUtil.i(TAG,"initDB->数据库文件已存在");
			}
		} catch (Exception e) {
			// Any I/O or resource error is only logged; callers get no return value to detect the
			// failure.
			LogUtil.e(TAG, "initDB->拷贝失败,failedReason=" + e.getMessage());
		}
	}
	
	/**初始化文件共享服务
	 * @param context
	 * @return 初始化结果
	 */
	public static int initFSFT(Context context) {
		String logDir = Configuration.getLogDirectoryPath(context);
		// The file-transfer service writes its logs to the app log directory; the long result is
		// narrowed to int for callers.
		long code = FileTransportFS.fsInit(8, 1, 1, logDir);
		LogUtil.i(TAG, "initFSFT->init result = %d, logDir = %s", code, logDir);
		return (int)code;
	}
	
	/**
	 * 初始化APP环境参数
	 * @param context
	 */
	public static void initEnv(Context context) {
		int clientVersion;
		PreferenceMgr preferenceMgr = PreferenceMgr.getInstance(context);
		// On first run the flag is false, so defaults are written via init and the flag is set so
		// this branch runs only once.
		if(!preferenceMgr.getBooleanConfigValue(context, "app_init_or_not")){//从未安装使用过
			preferenceMgr.init(context);
			preferenceMgr.setBooleanConfigValue("app_init_or_not", true);
			LogUtil.i(TAG, "init env success!");
		}else {
			//判断客户端是否发生版本变化
			int lastClientVersion = preferenceMgr.getIntConfigValue(context, "client_version");
			// On later runs a changed client version code removes the saved environment key, so
			// after an upgrade initAppRunningEnv leaves Constants.UC_CURRENT_ENV_SERVER at its
			// built-in value.
			if((clientVersion = DeviceUtil.getClientVersionCode(context)) != lastClientVersion) {
				//版本发生变化,则清除保存的环境
				preferenceMgr.removeConfigValue("uc_current_env_key");
				LogUtil.i(TAG, "initEnv->client has upgraded from %d to %d, so clear default env", lastClientVersion, clientVersion);
			}
			LogUtil.d(TAG, "env has already inited!");
		}
	}
	
	/**获取应用配置语言
	 * @param context
	 * @return 返回首选项设置的语言,如zh-cn,en等
	 */
	public static String getLanguage(Context context) {
		android.content.res.Configuration config = context.getResources().getConfiguration();
		Locale locale = config.locale;
		// Returns the language code of the resources' locale, such as zh or en, or an empty string
		// when no locale is set.
		if (locale != null) {
			return locale.getLanguage();
		}
		return "";
	}
	
	/**初始化头像加载器
	 * @param context
	 * @return
	 */
	public static FinalBitmap initBitmapCache(Context context) {
		// Every config call must come before init at the end, which builds the loader from these
		// settings.
		FinalBitmap finalBitmap = FinalBitmap.create(context);//初始化FinalBitmap模块
		//设置图片加载线程数
		finalBitmap.configBitmapLoadThreadSize(3);
		String rootPath = DeviceUtil.getInternalStorage(context);
		// The disk cache sits in a cache/ folder under the internal storage root; the plain
		// concatenation needs the root to end with a separator.
		String cacheDir = rootPath + "cache/";
		//设置加载的最大像素
		finalBitmap.configBitmapMaxHeight(80);
		finalBitmap.configBitmapMaxWidth(80);
		//设置磁盘缓存路径
		finalBitmap.configDiskCachePath(cacheDir);
		//设置内存缓存为应用最大可用缓存空间的15%
		finalBitmap.configMemoryCachePercent(0.15f);
		//设置加载失败的Bitmap资源
		finalBitmap.configLoadfailImage(R.mipmap.im_contacter_default_portrait);
		//设置加载过程中的Bitmap资源
		finalBitmap.configLoadingImage(R.mipmap.im_contacter_default_portrait);
		//false:不退出应用则不会从内存中移除
		finalBitmap.configRecycleImmediately(false);
		//设置磁盘缓存空间大小为100mb，加载资源将缓存到此空间
		finalBitmap.configDiskCacheSize(100 * (1024 * 1024));
		//设置单张加载Bitmap的最大占用空间:512K
		finalBitmap.configSingleBitmapMaxSize(512 * 1024);
		//设置自定义下载器
		finalBitmap.configDownloader(new FSBitmapDownloader());
		finalBitmap.init();//初始化(创建缓存目录等)
		return finalBitmap;
	}
	
	/**
	 * 初始化应用执行环境参数
	 * @param context
	 */
	public static void initAppRunningEnv(Context context) {
		//设置客户端类型
		ContentValues globalParams = MyApplication.getInstance().getGlobalParams();
		// These values go into the shared ContentValues held by MyApplication, so every reader of
		// getGlobalParams sees them.
		globalParams.put("global_client_type", 2);
		//检测当前网络状态并更新
		globalParams.put("global_net_type", DeviceUtil.checkApn(context));
		//会议模块网络类型
		globalParams.put("global_confnet_type", DeviceUtil.getNetWorkType(context));
		//设置最大DORMANCY值为wifi
		NetworkUtil.setWifiDormancy(context);
		//上次APP使用的环境
		PreferenceMgr prefMgr = PreferenceMgr.getInstance(context);
		String lastEnvUrl = prefMgr.getStringConfigValue(context, "uc_current_env_key");
		LogUtil.i(TAG, "initAppRunningEnv->env url in preference: %s", lastEnvUrl);
		// If the built-in server equals the default server string and a different non-empty value
		// was saved, the preference is reset to the default and Constants is untouched; otherwise
		// a non-empty saved value replaces Constants.UC_CURRENT_ENV_SERVER. Example: built-in at
		// default, saved "test" gives a reset preference; built-in "x", saved "test" makes
		// Constants "test". Comparisons ignore case.
		if(Constants.UC_CURRENT_ENV_SERVER.equalsIgnoreCase("cloud.vendor.example") && !TextUtils.isEmpty(lastEnvUrl) && !Constants.UC_CURRENT_ENV_SERVER.equalsIgnoreCase(lastEnvUrl)){//当前为默认线上环境且保存的环境与之不同,则重置为默认线上环境
			prefMgr.setStringConfigValue("uc_current_env_key", "cloud.vendor.example");
		}else if(!TextUtils.isEmpty(lastEnvUrl)){
			Constants.UC_CURRENT_ENV_SERVER = lastEnvUrl;
			LogUtil.i(TAG, "initAppRunningEnv->set current env server to %s", lastEnvUrl);
		}
	}

	/**
	 * 处理用户自动登录
	 *
	 * @param context
	 * @return
	 */
	public static boolean processAutoLogin(Context context) {
		// A user already online skips the whole auto-login flow.
		if (SystemInit.isAlreadyLogin()) {
			return true;
		}

		boolean result = false;

		if (SystemInit.canAutoLogin(context)) {
			ReturnMessage retMsg = SystemInit.attemptAutoLogin(context, false);
			switch (retMsg.errorCode) {
			// Error code 0 is a successful login.
			case 0: {
				result = true;
				break;
			}
			// For these account and password errors the last user is rebuilt from local storage,
			// set on MyApplication and the contact memory cache loaded, so the call still returns
			// true when that succeeds.
			case 170: // assess account not exist
			case 171: // assess account param error
			case 172: // account and password type is not same
			case 178: { // assess account password error
				UserInfo user = SystemInit.getLastUserInfo(context);
				if (user != null) {
					MyApplication.getInstance().setUser(user);
					ContacterMgr.getInstance().initMemoryCache();
					result = true;
				}
				break;
			}
			// Any other code, or a disallowed auto-login, returns false.
			default:
				break;
			}
		}

		return result;
	}

	public static UserInfo getLastUserInfo(Context context) {
		PreferenceMgr prefMgr = PreferenceMgr.getInstance(context);
		String lastAccount = prefMgr.getStringConfigValue(context, "last_login_user_account");
		String lastPwd = prefMgr.getStringConfigValue(context, "last_login_user_pwd");
		lastPwd = DESEncryptUtil.decrypt(context, lastPwd);

		// The user key derived from the saved account names both the per-user database and
		// preference file.
		String userKey = UserInfo.generateUserKey(lastAccount);

		String dbName = UserInfo.getUserDBName(userKey);
		String prefName = UserInfo.getUserPrefName(userKey);
		// Returns null when the per-user database is missing or its version is below 1.
		boolean isUserDBReady = SystemInit.checkDBReady(context, dbName, 1);
		if (!isUserDBReady) {
			return null;
		}

		// Points UserMgr at this user's database and preference names before the contact lookup
		// below.
		UserMgr.getInstance().initUserParamCache(dbName, prefName, 0L);
		Contacter contacter = UserMgr.getInstance().getUserInfo(context, lastAccount);
		if (contacter != null) {
			UserInfo user = new UserInfo(contacter);
			// The password comes from preferences, not from the contact record; a missing contact
			// yields null.
			user.password = lastPwd;
			return user;
		} else {
			return null;
		}
	}

	/**
	 * 清除应用文件缓存
	 * 
	 * @param context
	 */
	public static void clearFileStorage(Context context) {
		// 临时文件
		FileUtil.clearDir(Configuration.getTempDirectoryPath(context));
	}

	/**
	 * 是否已登录
	 * 
	 * @return
	 */
	public static boolean isAlreadyLogin() {
		UserInfo user = MyApplication.getInstance().getUser();
		// A user object marked offline counts as not logged in, so processAutoLogin still tries to
		// log it in.
		if (user == null || user.isOffline()) {
			return false;
		}
		return true;
	}
}
