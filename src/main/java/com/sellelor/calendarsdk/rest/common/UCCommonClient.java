/*
 * Performs the SDK login against the server and, on success, prepares the session for that user.
 * It stores the parsed UserInfo in MyApplication and records login details in preferences and
 * global parameters. It then switches to the user's cluster URL, opens the user database, starts
 * the push channel and syncs conferences and shared users. The caller gets the outcome both
 * through the optional callback and through the returned ReturnMessage, whose errorCode matches
 * the code passed to onError.
 */
package com.sellelor.calendarsdk.rest.common;

import android.content.ContentValues;
import android.content.Context;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.UCCalendarError;
import com.sellelor.calendarsdk.UCCalendarLoginCallback;
import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.common.SystemInit;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.entity.ConfCalendarMgr;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.http.UCConnection;
import com.sellelor.calendarsdk.http.UCJSONRequest;
import com.sellelor.calendarsdk.mq.UCACClient;
import com.sellelor.calendarsdk.rest.contacter.UCContacterClient;
import com.sellelor.calendarsdk.util.DeviceUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.PreferenceMgr;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UCCommonClient {
  private static final String TAG = UCCommonClient.class.getSimpleName();
  public static final String URL_LOGIN_ACTION = "/auth/sdk/login";
  private UCConnection httpMgr = null;
  private CommonParser parser = null;
  /**
   * The instance is created on the first getInstance call using double-checked locking.
   */
  private static UCCommonClient instance = null;  // 懒汉模式

  /**
   * 单例模式，初始化相关成员变量
   */
  private UCCommonClient() {
    httpMgr = UCConnection.getInstance();
    parser = new CommonParser();
  }

  /**
   * 获取单例对象
   */
  public static UCCommonClient getInstance() {
    if (instance == null) {
      synchronized (UCContacterClient.class) {
        if (instance == null) {
          instance = new UCCommonClient();
        }
      }
    }
    return instance;
  }


  /**
   * 用户登录接口
   */
  public ReturnMessage login(String userAccount, String userToken, UCCalendarLoginCallback callback) {
    String deviceId = MyApplication.getInstance().getUUID();
    ReturnMessage message = new ReturnMessage();

    JSONObject bodyJson = new JSONObject();
    try {
      bodyJson.put("user_id", userAccount);
      bodyJson.put("user_token", userToken);
      bodyJson.put("client_type", 2);
      bodyJson.put("device_id", deviceId);
      bodyJson.put("language", DeviceUtil.getLanguage(MyApplication.getInstance().getContext()));

    } catch (JSONException e) {
      e.printStackTrace();
    }

    String url = Constants.getNginxServerUrl(URL_LOGIN_ACTION, true);

    UCJSONRequest httpRequest = new UCJSONRequest(url, bodyJson, "POST");
    // The request is flagged so no session id is set, since no session exists until this login
    // succeeds.
    httpRequest.setNotSetSessionId(true);

    JSONObject json = httpMgr.sendCommonRequest(httpRequest);
    if(json != null) {
      try {
        message.errorCode = json.getInt("code");
        // Code 0 is success. The data object is parsed and stored with setUser before
        // initAfterLogin runs, because initAfterLogin reads the user back from MyApplication.
        // onSuccess is called only after that.
        if (0 == message.errorCode) {  // 登录成功
          JSONObject dataJson = json.getJSONObject("data");
          UserInfo userInfo = parser.praserLoginResponse(dataJson);
          message.body = userInfo;

          MyApplication.getInstance().setUser(userInfo);
          initAfterLogin(userAccount, userToken);
          if(callback != null) {
            callback.onSuccess();
          } else {
            LogUtil.w(TAG, "login-> login fail,callback is null");
          }
        } else if (90002 == message.errorCode || 90003 == message.errorCode) {  // 会话失效
          if (MyApplication.getInstance().getUserStatusListener() != null) {
            long systemTime = System.currentTimeMillis();
            if (systemTime - MyApplication.getInstance().getLastSessionInvalidCallTime() > 10000L) {
              MyApplication.getInstance().setLastSessionInvalidCallTime(systemTime);
              MyApplication.getInstance().getUserStatusListener().onSessionInvalid();
            } else {
              LogUtil.w(TAG, "login-> has call SessionInvalid Within 10s");
            }
          } else {
            LogUtil.w(TAG, "login-> login fail,getUserStatusListener is null");
          }
          if (callback != null) {
            callback.onError(UCCalendarError.create(message.errorCode));
          }
        } else {
          if(callback != null) {
            callback.onError(UCCalendarError.create(message.errorCode));
          } else {
            LogUtil.w(TAG, "login-> login fail,callback is null");
          }
          LogUtil.w(TAG, "login-> login fail, errCode " + message.errorCode);
        }
      } catch (Exception e) {
        message.errorCode = 174;
        LogUtil.e(TAG, "login->json exception", e);
        if (callback != null) {
          callback.onError(UCCalendarError.create(message.errorCode));
        }
      }
    } else {
      LogUtil.e(TAG, "login->response of jsonObj is null!");
      message.errorCode = 173;
      if (callback != null) {
        callback.onError(UCCalendarError.create(message.errorCode));
      }
    }
    // This runs after whichever branch handled the response.
    LogUtil.save();
    return message;
  }

  /**
   * 登录成功后的初始化操作
   */
  private void initAfterLogin(String userAccount , String userToken) {
    //! 释放与用户相关的实例（如DB等）
    AppFactory.release();

    // Everything below reads the user stored by login. AppFactory.release above drops the
    // instances of any previous user before the new user's database and preferences are set up.
    UserInfo userInfo = MyApplication.getInstance().getUser();
    Context context = MyApplication.getInstance().getContext();

    // The account name, the login id passed in and the token are kept under fixed keys.
    // saveLastLoginInfo later writes the account key again with the same value.
    PreferenceMgr.getInstance(context).setStringConfigValue("last_login_user_account", userInfo.userAccount);
    PreferenceMgr.getInstance(context).setStringConfigValue("last_login_user_id", userAccount);
    PreferenceMgr.getInstance(context).setStringConfigValue("last_login_user_token", userToken);
    // Both names come from the user. The DB name is reused below when the database is initialized
    // at version 1.
    String targetUserDBName = userInfo.getUserDBName();
    String targetUserPref = userInfo.getUserPrefName();

    //初始化用户配置
    initUserParamCache(targetUserDBName, targetUserPref, System.currentTimeMillis());
    saveLastLoginInfo();

    //切换正式服务器地址
    String formatClusterUrl = Constants.correctURLNotContainPath(MyApplication.getInstance().getUser().cluster_url);
    Constants.setClusterServerUrl(formatClusterUrl);
    PreferenceMgr.getInstance(context).setStringConfigValue("last_login_user_url_" + userInfo.userAccount, formatClusterUrl);
    //初始化数据库
    SystemInit.initDB(MyApplication.getInstance().getContext(), targetUserDBName, 1, R.raw.uc);
    // 开始uc推送通道
    UCACClient.startUCAC();
    //请求后台会议信息列表
    syncConferenceList();
    //请求后台共享人列表
    List<Contacter> contacters = syncShareUserList();
    //加载共享人的所有循环会议
    ConfCalendarMgr.getInstance().loadAllRecurrenceConf(contacters);


  }

  // 与服务器同步会议数据
  private void syncConferenceList() {
    // Passes 0L as the starting value for the changed-conference request, and no result is checked
    // here.
    ConfCalendarMgr.getInstance().getChangedConfInfoList(MyApplication.getInstance().getLoginUserId(), 0L);
  }

  /**
   * Returns the share list only when the reply succeeds with a body, otherwise null. That null is
   * then passed to loadAllRecurrenceConf as is.
   */
  private List<Contacter> syncShareUserList() {
    ReturnMessage returnMessage = ConfCalendarMgr.getInstance().requestShareListFromServer();
    if (returnMessage != null && returnMessage.isSuccessFul() && returnMessage.body != null) {
      return (List<Contacter>) returnMessage.body;
    }
    return null;
  }

  /**
   * 初始化登录用户后当前参数
   *
   * @param userDbName   用户数据库名
   * @param userPrefName 用户偏好名称
   * @param loginTime 登录时间
   */
  public void initUserParamCache(String userDbName, String userPrefName, long loginTime) {
    // Writes the three user keys into the shared global parameters, overwriting any values from an
    // earlier login.
    ContentValues globalParams = MyApplication.getInstance().getGlobalParams();
    globalParams.put("global_user_dbname", userDbName);
    globalParams.put("global_user_prefname", userPrefName);
    globalParams.put("global_user_logintime", loginTime);
  }

  /**
   * 保存登录成功用户配置
   */
  private void saveLastLoginInfo() {
    UserInfo user = MyApplication.getInstance().getUser();
    PreferenceMgr preferences = PreferenceMgr.getInstance(MyApplication.getInstance().getContext());
    preferences.setStringConfigValue("last_login_user_account", user.userAccount);  // 存储账号名

    LogUtil.i(TAG, "saveLastLoginInfo-> save account = " + user.userAccount);
    // Also stamps the manual login time and switches auto_login_app on.
    preferences.setLongConfigValue("last_manual_login_time", System.currentTimeMillis());
    preferences.setBooleanConfigValue("auto_login_app", true);
  }

}
