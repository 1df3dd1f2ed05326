/*
 * Process-wide singleton that drives login, logout, session-timeout recovery, token handling and
 * profile updates. Login looks up a cluster server, then signs in and stores the returned user. It
 * records the login time in the global params and opens the per-user database, contact cache and
 * long connection. Constants.USER_LOGIN_STATE is shared state, set to 1 while logging in, 2 on
 * success and 0 on failure, logout or timeout. The recorded login time feeds a 30-second guard
 * that makes repeated login and timeout calls return early. Most state-changing methods are
 * synchronized on this instance, so login, logout, timeout handling and token setup never
 * interleave.
 */
package com.sellelor.calendarsdk.http;

import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.ContacterMgr;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.common.SystemInit;
import com.sellelor.calendarsdk.common.UserStatusManager;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.db.ContacterDAO;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ContacterDetail;
import com.sellelor.calendarsdk.entity.CustomTag;
import com.sellelor.calendarsdk.entity.HistoryAccount;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.mq.UCACClient;
import com.sellelor.calendarsdk.rest.common.UCCommonClient;
import com.sellelor.calendarsdk.rest.contacter.UCContacterClient;
import com.sellelor.calendarsdk.util.AvatarUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.NetworkUtil;
import com.sellelor.calendarsdk.util.PreferenceMgr;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.sellelor.calendarsdk.util.ThreadPool;
import com.sellelor.calendarsdk.util.TimerUtil;

import java.util.Collection;
import java.util.Map;

public class UserMgr {

	private static final String TAG = UserMgr.class.getSimpleName();
	private static UserMgr instance;
	
	private UserMgr() {
	}

	/**
	 * Creates the instance on the first call; every later call returns the same object.
	 */
	public static UserMgr getInstance() {

		if (instance == null) {
			synchronized (TAG) {
				if (instance == null) {
					instance = new UserMgr();
				}
			}
		}
		return instance;
	}

	/**
	 * The optional domain name comes from the "advanced_domain_name" preference and is passed to
	 * the cluster lookup with the credentials.
	 */
	public ReturnMessage lookup(Context context, String account, String password) {
		String domainName = PreferenceMgr.getInstance(context).getStringConfigValue(context, "advanced_domain_name");
		return UCClient.getInstance().requestLookupClusterUrl(account, password, domainName);
	}
	
	public synchronized ReturnMessage login(Context context, String account, String password, int loginType, String deviceName ,boolean switchAccount){
		// An empty account or password returns 101 before any state change or network call.
		if(TextUtils.isEmpty(account) || TextUtils.isEmpty(password)){
			return new ReturnMessage(101);
		}
		// A login that finished within the last 30 seconds is reported as success (0) without
		// repeating the network work.
		if (isJustAlreadyLogin()) {
			LogUtil.i(TAG, "login->interval from lastlogin less than 30s");
			return new ReturnMessage(0);
		}

		long startLoginTime = System.currentTimeMillis();
		//设置登录开始标识
		Constants.USER_LOGIN_STATE = 1;
		//清除登录运行时缓存数据
		Constants.clearCache();
		HistoryAccount ha = null;
		// On success the cluster URL is set and the HistoryAccount is kept for its siteUrl. Error
		// 178 continues with an empty site URL, while any other failure returns at once with
		// USER_LOGIN_STATE still 1.
		ReturnMessage rm = lookup(context, account, password);
		if (rm.isSuccessFul()) {
			ha = (HistoryAccount) rm.body;
			Constants.setClusterServerUrl(ha.serverUrl);
		} else if (rm.errorCode != 178) {
			return rm;
		}
		rm = UCClient.getInstance().loginUC(context, account, password, loginType , deviceName, ha != null ? ha.siteUrl : "");
		LogUtil.i(TAG, "login->rm.result = %b", rm.isSuccessFul());
		if (rm.isSuccessFul()) {
			Map<String, Object> returnMap = (Map<String, Object>) rm.body;
			if (returnMap != null) {
				UserStatusManager.getInstance().clearCache();
				long loginSuccessTime = System.currentTimeMillis();

				// The password is kept on the user because initAuthorizeToken later requests
				// tokens with user.password.
				UserInfo user = (UserInfo) returnMap.get("profile");
				user.password = password;
				Constants.USER_LOGIN_STATE = 2;
				MyApplication.getInstance().setUser(user);

				//初始化登录相关Cache参数
				initUserParamCache(user.getUserDBName(), user.getUserPrefName(), loginSuccessTime);

				//DB相关初始化
				//当前登录用户对应的创建的数据库
				SystemInit.initDB(context, user.getUserDBName(), 1, R.raw.uc);

				//初始化用户信息
				ContacterDAO cDao = new ContacterDAO(context);
				// This save result is only logged; the method still returns a fresh success
				// afterwards.
				rm = cDao.saveOrUpdateContacter(user);
				LogUtil.i(TAG, "login->save userinfo result : %d", rm.errorCode);

				ContacterMgr.getInstance().initMemoryCache();

				String pushToken = (String) returnMap.get("push");
				PreferenceMgr.getInstance(context).setStringConfigValue("push", pushToken);

				// The long connection starts only when the network is available at this moment.
				if(NetworkUtil.isNetworkAvailable(context)){
					UCACClient.startUCAC();
				}
				rm = new ReturnMessage(0);
			} else {
				Constants.USER_LOGIN_STATE = 0;
				LogUtil.e(TAG, "login->return success but body(returnMap) is null!");
				// A successful call with a null body is turned into error 173 and the state is
				// reset to 0.
				rm.errorCode = 173;
			}
		} else {
			Constants.USER_LOGIN_STATE = 0;
		}

		long endLoginTime = System.currentTimeMillis();

		LogUtil.i(TAG, "login->use time %d ms", endLoginTime - startLoginTime);
		return rm;
	}
	

	/**
	 * Holds a partial wake lock so the CPU stays awake during login, and releases it in finally
	 * even if login throws. Build.MODEL is sent as the device name.
	 */
	public synchronized ReturnMessage loginProxy(Context context,
			String account, String password, int loginType, boolean switchAccount) {
		PowerManager lc = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		PowerManager.WakeLock wakeLock = lc.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		wakeLock.acquire();
		try {
			ReturnMessage rm = login(context, account, password, loginType , Build.MODEL ,switchAccount);
			int ret = rm.errorCode;
			return rm;
		} finally {
			wakeLock.release();
		}
	}


	/**
	 * The server is updated first and the local database only after a server success; the database
	 * result is what gets returned.
	 */
	public ReturnMessage updatePersonSign(Context context, String personSign){
		ReturnMessage rm = UCClient.getInstance().updatePersonSign(personSign);
		if (rm.isSuccessFul()) {
			UserInfo user = MyApplication.getInstance().getUser();
			rm = new ContacterDAO(context).updatePersonSign(user.userID, personSign);
		}
		return rm;
	}

	public synchronized ReturnMessage logout(Context context) {
		return logout(context, true);
	}

	/**
	 * With no user or isNotify false, no server call is made and 176 is returned. Local cleanup
	 * runs on every path.
	 */
	public synchronized ReturnMessage logout(Context context, boolean isNotify) {
		Constants.USER_LOGIN_STATE = 0;

		PreferenceMgr.getInstance(context).setBooleanConfigValue("auto_login_app", false);
		UserInfo user = MyApplication.getInstance().getUser();
		// The heartbeat and long connection are stopped before the user is cleared.
		TimerUtil.endHeatbeatTask(context);
		UCACClient.releaseUCAC();

		ReturnMessage rm = null;
		if (user != null && isNotify) {
			rm = UCClient.getInstance().loginout(user.userID, user.userAccount);
			LogUtil.i(TAG, "logout->result = %b", rm.isSuccessFul());
			// 无论网络是否请求成功都需要后续清除数据操作
		} else {
			rm = new ReturnMessage(176);
		}

		// Cleanup runs whatever the server logout returned.
		MyApplication.getInstance().setUser(null);
		AppFactory.release();
		MyApplication.getInstance().clearCache();
		MyApplication.getInstance().clearUserCache();

		LogUtil.i(TAG, "logout->user login out");
		LogUtil.save();
		return rm;
	}
	
	
	public ReturnMessage forgotPwd(String account, int type) {
		if (TextUtils.isEmpty(account)) {
			return new ReturnMessage(101);
		}
		return UCClient.getInstance().forgotPassword(account, type);
	}


	public ReturnMessage verifyCaptcha(String account, String captcha, boolean isNewPwdRequired, int passwordType){
		if (TextUtils.isEmpty(account)) {
			return new ReturnMessage(101);
		}
		return UCClient.getInstance().verifyCaptcha(account, captcha, isNewPwdRequired, passwordType);
	}

	


	/**
	 * A null or empty collection returns 101. After a success, a missing detail is created empty;
	 * the custom fields are not copied into it here.
	 */
	public ReturnMessage completeUserInfo(Collection<CustomTag> customFields, boolean isReset) {
		ReturnMessage rm = null;
		if (customFields != null && customFields.size() > 0) {
			rm = UCClient.getInstance().completeUserInfo(customFields);
			UserInfo user = MyApplication.getInstance().getUser();
			//如果detial对象为空，新建detial对象。
			if(rm.isSuccessFul() && user != null && user.detail == null){
				user.detail = new ContacterDetail();
			}
		} else {
			rm = new ReturnMessage(101);
		}
		return rm;

	}
	
	/**
	 * Same order as updatePersonSign: server first, then the local record on success.
	 */
	public ReturnMessage updateHeadPortrait(Context context, String url){
		ReturnMessage rm = UCClient.getInstance().updateHeadPortrait(url);
		if(rm.isSuccessFul()){
			UserInfo user = MyApplication.getInstance().getUser();
			rm = new ContacterDAO(context).updateHeadPortrait(user.userID, url);
		}
		return rm;
	}

	
	/**
	 * Reads the local contacter and then its detail. A detail with fellowNum 0, superiorID 0 and
	 * an empty superiorName counts as incomplete and forces a server fetch.
	 */
	public Contacter getUserInfo(Context context, int userId) {
		ContacterDAO dao = new ContacterDAO(context);
		boolean isQueryFromServer = false;

		ReturnMessage rm = dao.queryContacter(userId);
		LogUtil.d(TAG, "getUserInfo->rm.result = %b", rm.isSuccessFul());
		Contacter user = null;
		if (rm.isSuccessFul()) {
			user = (Contacter) rm.body;

			//检测detail对象是否需要更新
			rm = dao.queryContacterDetail(userId);
			if(rm.isSuccessFul()){
				user.detail = (ContacterDetail)rm.body;

				if(user.detail.fellowNum == 0 && user.detail.superiorID == 0 && TextUtils.isEmpty(user.detail.superiorName)){
					isQueryFromServer = true;
				}

			}
		}
		
		//update detail检测完成，重新检测是否需要更新contacter对象
		if(!rm.isSuccessFul() || isQueryFromServer){
			// rm is whichever local query ran last. Example: contacter found but detail missing
			// means rm is the failed detail query, so the server is asked.
			rm = UCContacterClient.getInstance().requestUserInfo(new int[]{userId});
			if (rm.isSuccessFul() && rm.body != null) {
				user = (Contacter) rm.body;
				// The avatar is downloaded and its local path stored before the record is saved.
				String localAvatarPath = AvatarUtil.downloadAvatar(context, user.avatarUrl, user.userAccount);
				user.avatarLocalPath = localAvatarPath;
			}
			// This runs even if the server request failed; user is then still the local record, or
			// null if none was found.
			dao.saveOrUpdateContacter(user);

		}

		return user;
	}
	
	/**
	 * Local lookup only, with no server fallback; it returns null if either the contacter or its
	 * detail query fails.
	 */
	public Contacter getUserInfo(Context context, String account) {
		ContacterDAO dao = new ContacterDAO(context);
		ReturnMessage rm = dao.queryContacterByAccount(account);
		LogUtil.d(TAG, "getUserInfo->rm.result = %b", rm.isSuccessFul());

		if (rm.isSuccessFul()) {
			Contacter contacter = (Contacter) rm.body;
			ReturnMessage detailRM = dao.queryContacterDetail(contacter.userID);
			if(detailRM.isSuccessFul()){
				contacter.detail = (ContacterDetail)detailRM.body;
			}else{
				LogUtil.w(TAG, "getUserInfo->query contacter detail failure: %d", detailRM.errorCode);
				return null;
			}
			return contacter;
		}else{
			LogUtil.w(TAG, "getUserInfo->query contacter failure: %d", rm.errorCode);
			return null;
		}
	}
	
	public synchronized boolean processSessionTimeout(Context context) {
		LogUtil.i(TAG, "processSessionTimeOut");
		boolean result = false;

		//判断是否刚刚登录成功
		if (isJustAlreadyLogin()) {
			LogUtil.i(TAG, "processSessionTimeout->interval from lastlogin less than 30s");
			// A login within the last 30 seconds counts as a fresh session, so true is returned
			// without re-login.
			return true;
		}

		//重置登录标识位
		Constants.USER_LOGIN_STATE = 0;

		// Auto-login uses the stored user id and token. The channel state is 1 during the attempt
		// and goes back to 0 on failure, while USER_LOGIN_STATE stays 0 here.
		if (SystemInit.canAutoLogin(context)) {
			//开始自动登录更新CAS长链连接断线状态
			UCACClient.updateChannelState(1);
			LogUtil.i(TAG, "processSessionTimeout->canAutoLogin, try auto logining...");

			String userId = PreferenceMgr.getInstance(context).getStringConfigValue(context, "last_login_user_id");
			String accessToken = PreferenceMgr.getInstance(context).getStringConfigValue(context, "last_login_user_token");
			ReturnMessage rm = UCCommonClient.getInstance().login(userId, accessToken, null);
			if (rm.isSuccessFul()) {
				LogUtil.i(TAG, "processSessionTimeOut->autologin success");
				result = true;
			} else {
				UCACClient.updateChannelState(0);
				LogUtil.i(TAG, "processSessionTimeOut->autologin failure");
			}
		} else {
			LogUtil.i(TAG, "processSessionTimeOut->can't AutoLogin");
		}
		// The log is saved on every path past the 30-second check.
		LogUtil.save();
		return result;
	}

	/**
	 * After 500 ms it shows a fixed network-error toast; errorCode is only logged.
	 */
	private void handleLoginErrorCode(final Context context, int errorCode) {
		LogUtil.i(TAG, "handleLoginErrorCode->unknown errorCode = %d", errorCode);
		final String promptMsg = context.getString(R.string.common_login_neterror_msg);
		if (promptMsg != null) {
			TimerUtil.execute(new Runnable() {
				@Override
				public void run() {
					PromptUtil.showToastMessage(context, promptMsg, true);
				}
			}, 500);
		}
	}

	/**
	 * Writes into the shared global params; the login time is what isJustAlreadyLogin reads.
	 */
	public void initUserParamCache(String userDBName, String userPrefName, long loginTime) {
		ContentValues globalParams = MyApplication.getInstance().getGlobalParams();
		globalParams.put("global_user_dbname", userDBName);
		globalParams.put("global_user_prefname", userPrefName);
		globalParams.put("global_user_logintime", loginTime);
	}

	public ReturnMessage sendHeartbeat() {
		return UCClient.getInstance().sendHeartbeat();
	}

	/**
	 * With no token or an expired one, a new token is requested with the password grant. A valid
	 * token that cannot be reused returns with no change, and otherwise it is reused and its reuse
	 * count raised. With no user, processSessionTimeout runs synchronously; both methods lock this
	 * instance, and Java monitors are reentrant.
	 */
	public synchronized void initAuthorizeToken() {
		UserInfo user = MyApplication.getInstance().getUser();
		if(user == null) {
			LogUtil.e(TAG, "initAuthorizeToken->Invalid userInfo null, Maybe current user not login!");
			processSessionTimeout(MyApplication.getInstance().getContext());
			return ;
		}
		ReturnMessage rm = null;
		if(user.authToken == null) {
			rm = UCClient.getInstance().requestGetToken(user.userAccount, user.password, "password", user.siteID);
		} else if(user.authToken.isTokenExpired()) {
			rm = UCClient.getInstance().requestGetToken(user.userAccount, user.password, "password", user.siteID);
		} else {
            if(!user.authToken.canReuse()) {
                LogUtil.i(TAG, "can't reuse token, waiting for refresh token");
                return;
            }
			LogUtil.i(TAG, "initAuthorizeToken->reuse avaliable token");
			rm = new ReturnMessage(0, null, user.authToken);
			user.authToken.increaseReuseCount();
		}

		if(rm.isSuccessFul()) {
			// On the reuse path this sets the same token object back.
			user.authToken = (AuthTokenInfo) rm.body;
		} else {
			LogUtil.e(TAG, "initAuthorizeToken->get token failed, errorCode: %d", rm.errorCode);
		}
	}

	/**
	 * Runs processSessionTimeout on the thread pool so the caller is not blocked; its result is
	 * discarded.
	 */
	public void executeLoginTask(final Context context) {
		ThreadPool.executeAsyncTask(new Runnable() {
			@Override
			public void run() {
				processSessionTimeout(context);
			}
		});
	}

	// true if the last successful login was within 30 seconds
	private boolean isJustAlreadyLogin() {
		ContentValues globalParam = MyApplication.getInstance().getGlobalParams();
		Long lastLoginTime = globalParam.getAsLong("global_user_logintime");
		if (lastLoginTime == null) {
			lastLoginTime = 0L;
		}
		// No stored time becomes 0, so the difference is the whole epoch time and far over 30000,
		// giving false. A login 10000 ms ago gives true, and Math.abs makes a stored time up to 30
		// s ahead of now count too.
		return Math.abs(System.currentTimeMillis() - lastLoginTime) <= 30000L;
	}
}
