/*
 * Wraps the server HTTP API behind one shared client object. Each public method builds its
 * parameters, either as form pairs made inline or by RequestPacker, or as a JSON body, and sends
 * them through the shared UCConnection. The response comes back as a JSONObject, and the method
 * wraps the result in a ReturnMessage. The server's "code" field becomes errorCode. On success, a
 * ResponseParser method or inline parsing fills body, while a null response gives 173 and a JSON
 * read failure usually gives 174. Endpoint URLs come from Constants, whose cluster server URL is
 * global state that loginUC can switch to another value in the middle of a login.
 */
package com.sellelor.calendarsdk.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.sellelor.calendarsdk.activity.search.SearchScope;
import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.ErrorHandler;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.common.UserStatusManager;
import com.sellelor.calendarsdk.entity.AudioCallConference;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.CustomTag;
import com.sellelor.calendarsdk.entity.HistoryAccount;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;
import com.sellelor.calendarsdk.msgmgr.DocumentInfo;
import com.sellelor.calendarsdk.thrift.PresenceType;
import com.sellelor.calendarsdk.util.LogUtil;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * UC客户端
 *
 */
public class UCClient {
	/**
	 * Log tag shared by every LogUtil call in this class.
	 */
	private static final String TAG = UCClient.class.getSimpleName();

	/**
	 * Lazily created shared instance handed out by getInstance; it is only assigned inside the
	 * synchronized block below.
	 */
	private static UCClient instance;

	/**
	 * Transport from UCConnection.getInstance(); every request here, including file downloads,
	 * goes through its sendCommonRequest or downloadFile and yields a JSONObject or null.
	 */
	private UCConnection httpMgr;
	/**
	 * Builds typed results from JSON replies; every call to it in this class sits inside a branch
	 * reached only after the code field was read as success.
	 */
	private ResponseParser respParser;
	/**
	 * Builds parameter lists for endpoints whose fields are not assembled inline; a null list from
	 * the group create, add, delete and rename packers makes the caller return 176 without sending
	 * anything.
	 */
	private RequestPacker reqPacker;

	/**
	 * The constructor is protected, so ordinary callers go through getInstance; the transport and
	 * the two helpers are created once per instance and kept for its life.
	 */
	protected UCClient() {
		httpMgr = UCConnection.getInstance();
		respParser = new ResponseParser();
		reqPacker = new RequestPacker();
	}

	public static UCClient getInstance() {
		// The outer null test avoids locking once the instance exists; the inner test, made while
		// holding the class lock, keeps two threads that both saw null from each building an
		// instance.
		if (instance == null) {
			synchronized (UCClient.class) {
				if (instance == null) {
					instance = new UCClient();
				}
			}
		}
		return instance;
	}

	/**
	 * 忘记密码
	 * @param account 用户名
	 * @param verifyType 验证类型
	 * @return 返回值
	 */
	public ReturnMessage forgotPassword(String account, int verifyType) {
		// Posts the account and verify type to the nginx auth endpoint. On code 0, the first
		// element of the data array supplies the mobile and email strings returned to the caller.
		ReturnMessage rm = new ReturnMessage();

		UCFormRequest req;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// client_type comes from the application's global parameters here, while verifyCaptcha and
		// requestForgetPwdModify send a fixed value of 2 instead.
		nvps.add(new BasicNameValuePair("client_type", String.valueOf(MyApplication.getInstance().getGlobalParams().getAsInteger("global_client_type"))));
		nvps.add(new BasicNameValuePair("user_account", account));
		nvps.add(new BasicNameValuePair("verify_type", String.valueOf(verifyType)));

		String reqUrl = Constants.getNginxServerUrl("/auth/accountVerify", true);
		req = new UCFormRequest(reqUrl, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(req);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
				// Only code 0 is parsed further; any other code is returned as it came, with body
				// left unset and no mergeNetError mapping.
				if (rm.errorCode == 0) {
					JSONArray dataArr = jsonObj.optJSONArray("data");
					if (null != dataArr && dataArr.length() > 0) {
						JSONObject dataObj = dataArr.optJSONObject(0);
						// body becomes a two-slot array: index 0 holds mobile and index 1 holds
						// email, and each slot stays null when its key is absent. For data
						// [{"mobile":"x"}], body is {"x", null}.
						Object[] contact = new Object[2];
						// If the first data element is not a JSON object, body stays null even
						// though errorCode is 0.
						if (null != dataObj) {
							if (dataObj.has("mobile")) {
								contact[0] = dataObj.optString("mobile");
							}
							if (dataObj.has("email")) {
								contact[1] = dataObj.optString("email");
							}
							rm.body = contact;
						}
					}
				}
			} catch (JSONException e) {
				// getInt throws when code is missing or not numeric, so such a reply ends as 174
				// rather than with a server code.
				rm.errorCode = 174;
				LogUtil.e(TAG, "forgotPassword->json exception", e);
			}
		} else {
			// sendCommonRequest returned nothing, so there is no server code to report; 173 stands
			// for this case here and in the other methods.
			rm.errorCode = 173;
			LogUtil.e(TAG, "forgotPassword->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 验证验证码,校验通过返回0，其它值需要给出错误提示
	 * @param account
	 * @param mobileCode
	 * @param resend 是否重发
	 * @param verifyType
	 * @return 返回值
	 */
	public ReturnMessage verifyCaptcha(String account, String mobileCode, boolean resend, int verifyType) {
		// Only errorCode carries the outcome; body is never set, so callers read the result from
		// the code alone.
		ReturnMessage rm = new ReturnMessage();

		UCFormRequest req;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("mobile_code", mobileCode));
		nvps.add(new BasicNameValuePair("user_account", account));
		nvps.add(new BasicNameValuePair("client_type", String.valueOf(2)));
		// The boolean resend flag travels as the digit 1 or 0, not as the text true or false.
		nvps.add(new BasicNameValuePair("resend", String.valueOf(resend ? 1 : 0)));
		nvps.add(new BasicNameValuePair("verify_type", String.valueOf(verifyType)));

		String reqUrl = Constants.getNginxServerUrl("/auth/codeVerify", true);
		req = new UCFormRequest(reqUrl, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(req);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "forgotPassword->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "forgotPassword->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 忘记密码修改
	 * @param account
	 * @param newPass
	 * @param enNewPass
	 * @param mobileCode
	 * @return
	 */
	public ReturnMessage requestForgetPwdModify(String account, String newPass, String enNewPass, String mobileCode) {
		// Sends the account, both password fields and the mobile code in one form; nothing here
		// compares newPass with enNewPass, each goes to its own field.
		ReturnMessage rm = new ReturnMessage();

		UCFormRequest req;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// The password values are sent as given; unlike loginUC and requestGetToken, no
		// encryptUcPassword step is applied before sending.
		nvps.add(new BasicNameValuePair("new_password", newPass));
		nvps.add(new BasicNameValuePair("confirm_password", enNewPass));
		nvps.add(new BasicNameValuePair("user_account", account));
		nvps.add(new BasicNameValuePair("client_type", String.valueOf(2)));
		nvps.add(new BasicNameValuePair("mobile_code", mobileCode));

		String reqUrl = Constants.getNginxServerUrl("/auth/forgetPassword", true);
		req = new UCFormRequest(reqUrl, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(req);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "modifyInitialPassword->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "modifyInitialPassword->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 利用AES-256对称加密UC的密码
	 * @param account
	 * @param pwd
	 * @return
	 */
	public String encryptUcPassword(String account, String pwd) {
		try {
			// The AES key is the SHA-256 digest of the account's bytes. That digest is always 32
			// bytes, so the cipher runs as AES-256, and the same account always yields the same
			// key.
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			// account.getBytes() uses the platform default charset, while the password below is
			// encoded as UTF-8 explicitly.
			byte[] digest = md.digest(account.getBytes());
			// PKCS7 padding always adds bytes up to the next multiple of 16. A 10-byte password
			// becomes one 16-byte block, and a 16-byte password becomes two blocks, before Base64
			// turns the result into text.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
			SecretKeySpec key = new SecretKeySpec(digest, "AES");
			cipher.init(Cipher.ENCRYPT_MODE, key);
			byte[] encryptedData = cipher.doFinal(pwd.getBytes("utf-8"));
			return new String(Base64.encode(encryptedData, Base64.DEFAULT));
		} catch (Exception e) {
			// Any failure, including a null account or password or a cipher the provider lacks, is
			// logged and yields null; loginUC and requestGetToken then fall back to the plain
			// password with the encrypted flag false.
			LogUtil.e(TAG, "encryptUcPassword->error.", e);
		}
		return null;
	}

	/**
	 * 请求用户在线状态
	 * @param requestUsers
	 * @param subUsers
	 * @param unsubUsers
	 * @param unsubAll
	 * @return
	 */
	public ReturnMessage queryUserstatus(int[] requestUsers, int[] subUsers, int[] unsubUsers, boolean unsubAll) {
		// Each non-empty id array is sent as a JSON array string under its own key, and null or
		// empty arrays are left out entirely. For example, requestUsers {7, 12} becomes
		// getusers=[7,12].
		ReturnMessage rm = new ReturnMessage();

		UCFormRequest req;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		if (requestUsers != null && requestUsers.length > 0) {
			JSONArray ua = new JSONArray();
			for (int uid : requestUsers) {
				ua.put(uid);
			}
			nvps.add(new BasicNameValuePair("getusers", ua.toString()));
		}
		if (subUsers != null && subUsers.length > 0) {
			JSONArray ua = new JSONArray();
			for (int uid : subUsers) {
				ua.put(uid);
			}
			nvps.add(new BasicNameValuePair("subusers", ua.toString()));
		}
		if (unsubUsers != null && unsubUsers.length > 0) {
			JSONArray ua = new JSONArray();
			for (int uid : unsubUsers) {
				ua.put(uid);
			}
			nvps.add(new BasicNameValuePair("unsubusers", ua.toString()));
		}
		// unsuball is sent only when true, as the text "true"; false omits the key instead of
		// sending false.
		if (unsubAll) {
			nvps.add(new BasicNameValuePair("unsuball", unsubAll+""));
		}

		// This URL is built straight from the cluster server URL rather than through
		// getUccServerUrl, so it follows whatever loginUC last set as the cluster.
		String reqUrl = Constants.getClusterServerUrl() + "/presenceserver/presenceapi/presence/status";
		req = new UCFormRequest(reqUrl, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(req);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
				// Failure codes pass through ErrorHandler.mergeNetError before the caller sees
				// them; success goes on to read the data array.
				if (!rm.isSuccessFul()) {
					rm.errorCode = ErrorHandler.mergeNetError(rm.errorCode);
				} else {
					JSONArray dataArr = jsonObj.getJSONArray("data");
					// Each data element must carry integer user_id and status. A missing one
					// throws and turns the whole call into 174, dropping entries already parsed.
					List<UserStatusManager.UserStatus> list = new ArrayList<UserStatusManager.UserStatus>(dataArr.length());
					for (int i = 0; i < dataArr.length(); i++) {
						JSONObject dataObj = dataArr.getJSONObject(i);
						UserStatusManager.UserStatus us = new UserStatusManager.UserStatus(
								dataObj.getInt("user_id"),
								PresenceType.findByValue(dataObj.getInt("status"))
						);
						list.add(us);
					}
					rm.body = list;

					jsonObj.optString("request_id");
				}
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "queryUserstatus->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "queryUserstatus->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * UC登陆
	 *
	 * @param account     用户的账号
	 * @param password    用户密码
	 * @param status      用户状态
	 * @param versionInfo 软件版本
	 * @param deviceInfo  设备信息
	 * @return
	 */
	public ReturnMessage loginUC(Context context, String account, String password, int status, String versionInfo, String deviceInfo) {
		// enPass is true only when encryption produced a value, and it goes to
		// packLoginRequestParam together with pwd, so the request is built knowing which form the
		// password is in.
		String pwd = password;
		boolean enPass = false;
		String encPwd = encryptUcPassword(account, password);
		if (encPwd != null) {
			pwd = encPwd;
			enPass = true;
		}

		ReturnMessage rm = new ReturnMessage();
		UCFormRequest req;

		// This same nvps list is reused unchanged for the forwarded retry below, so both attempts
		// send identical fields.
		List<NameValuePair> nvps = reqPacker.packLoginRequestParam(context, account, pwd, status, versionInfo, deviceInfo, enPass);
		// The first attempt builds its URL from the account; the retry uses the account-less
		// overload after the cluster URL has been replaced.
		String reqUrl = Constants.getUccServerUrl(account, "/user/login", true);
		req = new UCFormRequest(reqUrl, nvps, "POST");

		JSONObject jsonObj = httpMgr.sendCommonRequest(req);
		if (jsonObj == null) {
			LogUtil.e(TAG, "loginUC->response of jsonObj is null!");
			rm.errorCode = 173;
			return rm;
		}
		try {

			rm.errorCode = jsonObj.getInt("code");

			// Success parses the login reply directly. Codes 302 and 301 instead take
			// uc_cluster_url from the reply and retry against it. Any other code is returned
			// unchanged.
			if (rm.isSuccessFul()) {
				rm.body = respParser.parseLoginResponse(jsonObj);
			} else if (rm.errorCode == 302
					|| rm.errorCode == 301) {
				// getString throws if uc_cluster_url is absent, which ends the call as 174 before
				// the cluster URL is touched.
				String ucClusterUrl = jsonObj.getString("uc_cluster_url");
				if (ucClusterUrl != null) {
					ucClusterUrl = Constants.correctURLNotContainPath(ucClusterUrl);

					// 重新转发登录，成功则更新ServerUrl，失败不更新
					String curServerUrl = Constants.getClusterServerUrl();
					Constants.setClusterServerUrl(ucClusterUrl);

					reqUrl = Constants.getUccServerUrl("/user/login", false);
					req = new UCFormRequest(reqUrl, nvps, "POST");

					JSONObject fwdJsonObj = httpMgr.sendCommonRequest(req);
					// A null forward response becomes 173, which then counts as failure and takes
					// the restore branch.
					rm.errorCode = fwdJsonObj != null ? fwdJsonObj.getInt("code") : 173;
					if (rm.isSuccessFul()) {
						// On success the new cluster URL stays in place, so requests made after
						// this login go to the forwarded cluster.
						rm.body = respParser.parseLoginResponse(fwdJsonObj);
					} else {
						LogUtil.i(TAG, "loginUC->forward login failure,restore old serverUrl: %s", curServerUrl);
						Constants.setClusterServerUrl(curServerUrl);
					}
				} else {
					LogUtil.w(TAG, "loginUC->forward url is null");
					rm.errorCode = 178;
				}
			}
		} catch (JSONException e) {
			LogUtil.d(TAG, "loginUC->exception.", e);
			rm.errorCode = 174;
		}
		return rm;
	}

	/**
	 * 完善用户信息
	 *
	 * @param tagInfo
	 * @return
	 */
	public ReturnMessage completeUserInfo(Collection<CustomTag> tagInfo) {
		// Posts the tags, packed by packCompleteInfoParam, to /user/tagUpdate and returns only the
		// server code; a null response is not logged here.
		ReturnMessage rm = new ReturnMessage();
		UCFormRequest req;

		List<NameValuePair> nvps = reqPacker.packCompleteInfoParam(tagInfo);
		String reqUrl = Constants.getUccServerUrl("/user/tagUpdate", true);
		req = new UCFormRequest(reqUrl, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(req);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");

			} catch (JSONException e) {
				LogUtil.d(TAG, "loginUC->exception.", e);
				rm.errorCode = 174;
			}
		} else {
			rm.errorCode = 173;
		}

		return rm;
	}

	/**
	 * Sends detail.email as the first packer argument when a detail record exists, else
	 * userAccount, together with the joined phone value. getUser() must not return null, because
	 * its detail field is read without a check.
	 */
	public ReturnMessage confirmPhoneNumber(String phoneCode, String phoneNumber) {
		ReturnMessage rm = new ReturnMessage();
		String reqParam;
		UserInfo userInfo = MyApplication.getInstance().getUser();
		if (null != userInfo.detail) {
			reqParam = userInfo.detail.email;
		} else {
			reqParam = userInfo.userAccount;
		}

		// The phone value is plain concatenation with no separator: code "44" and number "12345"
		// give "4412345".
		List<NameValuePair> nvps = reqPacker.packUpdUserInfoParam(reqParam, phoneCode + phoneNumber);
		String ip = Constants.getUccServerUrl("/user/update", true);
		UCFormRequest request = new UCFormRequest(ip, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "forgotPassword->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "forgotPassword->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 登出接口，发送用户的userId过去
	 *
	 * @return
	 */
	public ReturnMessage loginout(int userId, String sessionId) {
		// Posts user_id to /user/logout and returns only the server code, without mergeNetError
		// mapping.
		ReturnMessage rm = new ReturnMessage();
		UCFormRequest req;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
		String ip = Constants.getUccServerUrl("/user/logout", true);
		req = new UCFormRequest(ip, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(req);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "loginout->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "loginout->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 获取用户的配置信息/设置信息
	 *
	 * @return
	 */
	public ReturnMessage requestSettingsMap() {
		ReturnMessage rm = new ReturnMessage();

		// A GET with a null parameter list; on success parseSettingInfoResponse fills body with
		// the parsed settings.
		String ip = Constants.getUccServerUrl("/user/setting", true);
		UCFormRequest req = new UCFormRequest(ip, null, "GET");

		JSONObject jsonObj = httpMgr.sendCommonRequest(req);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
				if (rm.isSuccessFul()) {
					rm.body = respParser.parseSettingInfoResponse(jsonObj);
				}
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "requestSettingsMap ----> json exception! ", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "requestSettingsMap->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 修改用户头像
	 *
	 * @param fileId
	 * @return
	 */
	public ReturnMessage updateHeadPortrait(String fileId) {
		ReturnMessage rm = new ReturnMessage();

		// fileId is packed by packUpdAvatarParam and posted to /user/update, the same endpoint
		// used by updatePersonSign, updateUserInfo and confirmPhoneNumber, which differ only in
		// the fields their packers produce.
		List<NameValuePair> nvps = reqPacker.packUpdAvatarParam(fileId);
		String ip = Constants.getUccServerUrl("/user/update", true);
		UCFormRequest request = new UCFormRequest(ip, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "updateHeadPortrait->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "updateHeadPortrait->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 更新个性签名
	 *
	 * @param sign
	 * @return
	 */
	public ReturnMessage updatePersonSign(String sign) {
		ReturnMessage rm = new ReturnMessage();

		// "personal_sign" is the field key handed to packUserUpdateParam together with the new
		// text.
		List<NameValuePair> nvps = reqPacker.packUserUpdateParam("personal_sign", sign);
		String ip = Constants.getUccServerUrl("/user/update", true);
		UCFormRequest request = new UCFormRequest(ip, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "updatePersonSign->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "updatePersonSign->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 修改密码(登陆后的修改密码)
	 *
	 * @param curPassword     当前密码
	 * @param newPassword     新密码
	 * @param confirmPassword 确认密码
	 * @return
	 */
	public ReturnMessage modifyPassword(String curPassword, String newPassword, String confirmPassword) {
		ReturnMessage rm = new ReturnMessage();
		UCFormRequest req;
		// All three password values are sent exactly as given, with no encryption step and no
		// local check that new and confirm match.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("old_password", curPassword));
		nvps.add(new BasicNameValuePair("new_password", newPassword));
		nvps.add(new BasicNameValuePair("confirm_password", confirmPassword));

		String ip = Constants.getUccServerUrl("/user/resetPassword", true);
		req = new UCFormRequest(ip, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(req);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "updateUserState->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "updateUserState->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 修改登录提醒
	 *
	 * @param visible 登录提醒是否展示
	 * @return
	 */
	public ReturnMessage updateLoginNotify(boolean visible) {
		ReturnMessage rm = new ReturnMessage();

		// Goes to /user/settingUpdate like updateConfAlertTime and updateAllowConfPartInviteState;
		// only the packed fields differ, here built by packUpdSettingLoginNotifyRequestParam.
		List<NameValuePair> nvps = reqPacker.packUpdSettingLoginNotifyRequestParam(visible);
		String ip = Constants.getUccServerUrl("/user/settingUpdate", true);
		UCFormRequest request = new UCFormRequest(ip, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "updateLoginNotify->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "updateLoginNotify->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 修改日历设置项
	 *
	 * @param alertIntervalTime 提醒间隔时间
	 * @return
	 */
	public ReturnMessage updateConfAlertTime(int alertIntervalTime) {
		ReturnMessage rm = new ReturnMessage();

		// The setting travels as one form field named data holding nested JSON. For example,
		// alertIntervalTime 15 gives data={"conf":{"alert_interval_time":15}}.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		JSONObject jsonObj = new JSONObject();
		try {
			JSONObject conf = new JSONObject();
			conf.put("alert_interval_time", alertIntervalTime);
			jsonObj.put("conf", conf);
		} catch (JSONException e) {
			// If a put here fails, the request is still sent with whatever the JSON object held at
			// that point.
			e.printStackTrace();
		}
		nvps.add(new BasicNameValuePair("data", jsonObj.toString()));

		String ip = Constants.getUccServerUrl("/user/settingUpdate", true);
		UCFormRequest request = new UCFormRequest(ip, nvps, "POST");
		JSONObject tmpjsonObj = httpMgr.sendCommonRequest(request);
		if (tmpjsonObj != null) {
			try {
				rm.errorCode = tmpjsonObj.getInt("code");
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "updateConfAlertTime->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "updateConfAlertTime->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 更新用户信息
	 *
	 * @param uckey
	 * @param uckeyValue
	 * @return
	 */
	public ReturnMessage updateUserInfo(String uckey, String uckeyValue) {
		ReturnMessage ret = new ReturnMessage();
		UCFormRequest request;

		// Single-field update: uckey and uckeyValue go to packUpdUserInfoParam and then to
		// /user/update. A JSON failure is logged at debug level, while most methods here log at
		// error level.
		List<NameValuePair> nvps = reqPacker.packUpdUserInfoParam(uckey, uckeyValue);
		String ip = Constants.getUccServerUrl("/user/update", true);
		request = new UCFormRequest(ip, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.d(TAG, "updateUserInfo->json exception ", e);
			}
		} else {
			ret.errorCode = 173;
			LogUtil.e(TAG, "updateUserInfo-->response of  json is null!!!");
		}

		return ret;
	}

	/**
	 * 修改是否允许会议参与者邀请
	 *
	 * @param allow
	 * @return
	 */
	public ReturnMessage updateAllowConfPartInviteState(boolean allow) {
		ReturnMessage rm = new ReturnMessage();

		// The allow flag is packed by packUpdCallRequestParam and posted to the shared settings
		// endpoint; only the server code comes back.
		List<NameValuePair> nvps = reqPacker.packUpdCallRequestParam(allow);
		String ip = Constants.getUccServerUrl("/user/settingUpdate", true);
		UCFormRequest request = new UCFormRequest(ip, nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "updateCallForwardState->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "updateCallForwardState->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 获取离线消息
	 *
	 * @param type      未使用
	 * @param limit
	 * @param startTime 开始时间
	 * @param endTime   结束时间，大于0时才发送
	 */
	public ReturnMessage requestOfflineMsg(int type, int limit, long startTime, long endTime) {
		ReturnMessage ret = new ReturnMessage();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>(5);
		nvps.add(new BasicNameValuePair("count", String.valueOf(limit)));
		// status is always sent as 0, and limit goes out under the key count.
		nvps.add(new BasicNameValuePair("status", String.valueOf(0)));
		nvps.add(new BasicNameValuePair("start_time", String.valueOf(startTime)));
		if (endTime > 0)
			nvps.add(new BasicNameValuePair("end_time", String.valueOf(endTime)));

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/message/offline", true), nvps, "GET");
		JSONObject result = httpMgr.sendCommonRequest(request);
		if (result != null) {
			try {
				ret.errorCode = result.getInt("code");
				// Parsing happens inside the same try, and the catch takes any Exception, so a
				// failure inside parseMsgListResponse also reports 174.
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseMsgListResponse(result);
				} else {
					LogUtil.e(TAG, "requestOfflineMsg->error status code = %d", ret.errorCode);
					// The raw code is logged before mergeNetError replaces it, so logs show the
					// server's own value.
					ret.errorCode = ErrorHandler.mergeNetError(ret.errorCode);
				}
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestOfflineMsg->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestOfflineMsg->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * Fetches one group's info by GET. mount_id is added only when mountId is positive, so 0
	 * leaves it out. Success is tested as code == 0, and other codes go through mergeNetError.
	 */
	public ReturnMessage requestDiscussionInfo(int groupId, int mountId) {
		ReturnMessage ret = new ReturnMessage();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		nvps.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
		if(mountId>0)nvps.add(new BasicNameValuePair("mount_id", String.valueOf(mountId)));

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/group/info", true), nvps, "GET");
		JSONObject result = httpMgr.sendCommonRequest(request);
		if (result != null) {
			try {
				ret.errorCode = result.getInt("code");
				if (ret.errorCode == 0) {
					ret.body = respParser.parseDiscussionInfoResponse(result);
				} else {
					LogUtil.e(TAG, "requestMsgList->error status code = %d", ret.errorCode);
					ret.errorCode = ErrorHandler.mergeNetError(ret.errorCode);
				}
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestMsgList->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestMsgList->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * Posts the group id and scope to /group/setScope; the raw server code is returned with no
	 * mergeNetError mapping.
	 */
	public ReturnMessage setGroupDisplayScope(int groupId, int scope) {
		ReturnMessage ret = new ReturnMessage();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
		nvps.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
		nvps.add(new BasicNameValuePair("display_scope", String.valueOf(scope)));

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/group/setScope", true), nvps, "POST");
		JSONObject result = httpMgr.sendCommonRequest(request);
		if (result != null) {
			try {
				ret.errorCode = result.getInt("code");
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestMsgList->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestMsgList->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * userId is sent as transferee and isForce as type, each as the plain integer given.
	 */
	public ReturnMessage transferGroup(int groupId, int userId, int isForce) {
		ReturnMessage ret = new ReturnMessage();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(3);
		nvps.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
		nvps.add(new BasicNameValuePair("transferee", String.valueOf(userId)));
		nvps.add(new BasicNameValuePair("type", String.valueOf(isForce)));

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/group/transfer", true), nvps, "POST");
		JSONObject result = httpMgr.sendCommonRequest(request);
		if (result != null) {
			try {
				ret.errorCode = result.getInt("code");
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestMsgList->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestMsgList->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * 判断是否是my star联系人
	 *
	 * @param contactId
	 * @return
	 */
	public ReturnMessage isMyStarContacter(int contactId) {
		// Posts the contact id to /contact/relaCheck; on success parseRelaCheckResponse builds the
		// body, and other codes are returned raw.
		ReturnMessage ret = new ReturnMessage();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(1);
		nvps.add(new BasicNameValuePair("contact_id", String.valueOf(contactId)));

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/contact/relaCheck", true), nvps, "POST");
		JSONObject result = httpMgr.sendCommonRequest(request);
		if (result != null) {
			try {
				ret.errorCode = result.getInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseRelaCheckResponse(result);
				}
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestMsgList->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestMsgList->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * 讨论组消息置顶
	 *
	 * @return
	 */
	public ReturnMessage requestSetDiscussionTop(int groupId, int isTop) {
		// isTop is sent verbatim as is_top; failure codes go through mergeNetError and body is
		// never set.
		ReturnMessage ret = new ReturnMessage();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>(5);
		nvps.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
		nvps.add(new BasicNameValuePair("is_top", String.valueOf(isTop)));

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/group/setTop", true), nvps, "POST");
		JSONObject result = httpMgr.sendCommonRequest(request);
		if (result != null) {
			try {
				ret.errorCode = result.getInt("code");
				if (!ret.isSuccessFul()) {
					ret.errorCode = ErrorHandler.mergeNetError(ret.errorCode);
				}
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestMsgList->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestMsgList->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * 讨论组消息免打扰
	 *
	 * @return
	 */
	public ReturnMessage requestSetDiscussionNotDisturb(int groupId, int isNotDisturb) {
		// isNotDisturb is sent under the key type, not under a key of its own name.
		ReturnMessage ret = new ReturnMessage();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(5);
		nvps.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
		nvps.add(new BasicNameValuePair("type", String.valueOf(isNotDisturb)));

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/group/nodisturb", true), nvps, "POST");
		JSONObject result = httpMgr.sendCommonRequest(request);
		if (result != null) {
			try {
				ret.errorCode = result.getInt("code");
				if (!ret.isSuccessFul()) {
					ret.errorCode = ErrorHandler.mergeNetError(ret.errorCode);
				}
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestMsgList->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestMsgList->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * Posts only the group id to /group/unbind; failure codes go through mergeNetError.
	 */
	public ReturnMessage unBindDiscussion(int groupId) {
		ReturnMessage ret = new ReturnMessage();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		nvps.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/group/unbind", true), nvps, "POST");
		JSONObject result = httpMgr.sendCommonRequest(request);
		if (result != null) {
			try {
				ret.errorCode = result.getInt("code");
				if (!ret.isSuccessFul()) {
					ret.errorCode = ErrorHandler.mergeNetError(ret.errorCode);
				}
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestMsgList->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestMsgList->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * The response is not null-checked before getInt. A missing response makes that call throw,
	 * and the broad catch turns it, like every other failure, into 10450 rather than 173 or 174.
	 */
	public ReturnMessage requestUpdateGroupLogo(int groupId, String logoUrl) {
		List<NameValuePair> params = new ArrayList<NameValuePair>(5);
		params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
		params.add(new BasicNameValuePair("logo_url", logoUrl));
		String ip = Constants.getUccServerUrl("/group/logoUpdate", true);

		UCFormRequest request = new UCFormRequest(ip, params, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		ReturnMessage ret = new ReturnMessage();
		try {
			ret.errorCode = jsonObj.getInt("code");
		} catch (Exception e) {
			LogUtil.e(TAG, "requestUpdateGroupLogo->exception: %s", e.getMessage());
			ret.errorCode = 10450;
		}
		return ret;
	}

	/**
	 * Convenience overload that forwards every argument and sends msgSeq as 0.
	 */
	public ReturnMessage requestMsgListById(int msgType, int id, int count, long sTime, long eTime, int sIndex, int eIndex) {
		return requestMsgListById(msgType, id, count, sTime, eTime, sIndex, eIndex, 0);
	}

	/**
	 * 根据会话id查询消息
	 *
	 * @param msgType
	 * @param toUserId
	 * @param limit
	 * @param startTime 开始时间
	 * @param endTime
	 * @param startMsgId
	 * @param endMsgId
	 * @return
	 */
	public ReturnMessage requestMsgListById(int msgType, int toUserId, int limit, long startTime, long endTime, int startMsgId, int endMsgId, int msgSeq) {
		ReturnMessage ret = new ReturnMessage();

		// All range and id limits are packed by packRequestMsgListByIdParam. The reply is parsed
		// by the same parseMsgListResponse used for offline messages, so both calls return the
		// same body shape.
		List<NameValuePair> nvps = reqPacker.packRequestMsgListByIdParam(msgType, toUserId, limit, startTime, endTime,
				startMsgId, endMsgId, msgSeq);

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/message/contentbyid", true), nvps, "GET");
		JSONObject result = httpMgr.sendCommonRequest(request);
		if (result != null) {
			try {
				ret.errorCode = result.getInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseMsgListResponse(result);
				} else {
					LogUtil.e(TAG, "requestMsgListById->error status code = %d", ret.errorCode);
					ret.errorCode = ErrorHandler.mergeNetError(ret.errorCode);
				}
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestMsgListById->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestMsgListById->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * 获取日历未读数目
	 *
	 * @param type
	 * @param dataId  日历ID
	 * @param mSeqArr 未读日程mSeq列表
	 * @return 成功时body为解析出的未读数
	 */
	public ReturnMessage requestMsgUnreadCount(int type, long dataId, long[] mSeqArr) {
		// The sequence numbers go out as a JSON array string under data, and dataId is sent as
		// to_user_id. A null mSeqArr sends [], and {5, 9} sends [5,9].
		ReturnMessage ret = new ReturnMessage();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>(3);
		nvps.add(new BasicNameValuePair("type", String.valueOf(type)));
		nvps.add(new BasicNameValuePair("to_user_id", String.valueOf(dataId)));

		JSONArray mSeqs = new JSONArray();
		try {
			if (mSeqArr != null) {
				for (int i = 0; i < mSeqArr.length; i++) {
					mSeqs.put(mSeqArr[i]);
				}
			}

			nvps.add(new BasicNameValuePair("data", mSeqs.toString()));
		} catch (Exception e) {
			// If packing throws, 174 is returned before any request is sent.
			LogUtil.e(TAG, "requestMsgUnreadCount->packMSeqs->exception", e);
			ret.errorCode = 174;
			return ret;
		}

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/message/unreadusercount", true), nvps, "POST");
		JSONObject result = httpMgr.sendCommonRequest(request);
		if (result != null) {
			try {
				ret.errorCode = result.getInt("code");
				if (ret.isSuccessFul()) {
					// Failure codes are logged in raw form, then mapped by mergeNetError; success
					// hands the reply to parseUnreadCountsResponse.
					ret.body = respParser.parseUnreadCountsResponse(result);
				} else {
					LogUtil.e(TAG, "requestMsgUnreadCount->error status code = %d", ret.errorCode);
					ret.errorCode = ErrorHandler.mergeNetError(ret.errorCode);
				}
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestMsgUnreadCount->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestMsgUnreadCount->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * 获取日历未读用户列表
	 *
	 * @param type
	 * @param dataId  日历ID
	 * @param mSeqArr 未读日程mSeq列表
	 * @return 成功时body为解析出的未读用户
	 */
	public ReturnMessage requestMsgUnreadUsers(int type, long dataId, long[] mSeqArr) {
		// Same request shape as requestMsgUnreadCount, sent to /message/unreaduserlist and parsed
		// with parseUnreadUsersResponse.
		ReturnMessage ret = new ReturnMessage();

		List<NameValuePair> nvps = new ArrayList<NameValuePair>(3);
		nvps.add(new BasicNameValuePair("type", String.valueOf(type)));
		nvps.add(new BasicNameValuePair("to_user_id", String.valueOf(dataId)));

		JSONArray mSeqs = new JSONArray();
		try {
			if (mSeqArr != null) {
				for (int i = 0; i < mSeqArr.length; i++) {
					mSeqs.put(mSeqArr[i]);
				}
			}

			nvps.add(new BasicNameValuePair("data", mSeqs.toString()));
		} catch (Exception e) {
			LogUtil.e(TAG, "requestMsgUnreadUsers->packMSeqs->exception", e);
			ret.errorCode = 174;
			return ret;
		}

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/message/unreaduserlist", true), nvps, "POST");
		JSONObject result = httpMgr.sendCommonRequest(request);
		if (result != null) {
			try {
				ret.errorCode = result.getInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseUnreadUsersResponse(result);
				} else {
					LogUtil.e(TAG, "requestMsgUnreadUsers->error status code = %d", ret.errorCode);
					ret.errorCode = ErrorHandler.mergeNetError(ret.errorCode);
				}
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestMsgUnreadUsers->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestMsgUnreadUsers->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * 创建讨论组
	 *
	 * @param invited 成员
	 * @param name    讨论组名字
	 * @return
	 */
	public ReturnMessage requestCreateDiscussion(List<Contacter> invited, String name, int keepMember,
		int pinmode, String joinauth, int joinscope, boolean lockdown, String logo) {

		ReturnMessage ret = new ReturnMessage();

		// All group options go through packCreateGroupParam; a null result returns 176 without
		// contacting the server.
		List<NameValuePair> nvps = reqPacker.packCreateGroupParam(name, invited, keepMember, pinmode,
				joinauth, joinscope, lockdown, logo);

		if (nvps == null) {
			ret.errorCode = 176;
			return ret;
		}

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/group/create", true), nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
				// Non-zero codes are returned raw here, while requestAddMembersToDiscussion maps
				// them through mergeNetError.
				if (ret.errorCode == 0)
					ret.body = respParser.parseCreateGroupResponse(jsonObj);
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestCreateDiscussion->json exception", e);
			}
		} else {
			ret.errorCode = 173;
			LogUtil.e(TAG, "requestCreateDiscussion->response of jsonObj is null!");
		}
		return ret;
	}

	/**
	 * 添加讨论组成员
	 *
	 * @param groupId
	 * @param invitedList 被添加成员列表
	 */
	public ReturnMessage requestAddMembersToDiscussion(int groupId, List<Contacter> invitedList) {
		ReturnMessage ret = new ReturnMessage();

		// A null list from packGroupMemberAddParam stops the call with 176. On success,
		// parseGroupUpdateResponse builds body, the same parser updateDiscussionName uses.
		List<NameValuePair> nvps = reqPacker.packGroupMemberAddParam(groupId, invitedList);
		if (nvps == null) {
			ret.errorCode = 176;
			return ret;
		}

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/group/addMember", true), nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseGroupUpdateResponse(jsonObj);
				} else {
					ret.errorCode = ErrorHandler.mergeNetError(ret.errorCode);
				}
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestAddMember->json exception", e);
			}
		} else {
			ret.errorCode = 173;
			LogUtil.e(TAG, "requestAddMember->response of jsonObj is null!");
		}
		return ret;
	}

	/**
	 * 删除讨论组成员
	 *
	 * @param groupId
	 * @param members
	 * @return
	 */
	public ReturnMessage requestDeleteMembersFromDiscussion(int groupId, List<Integer> members, int type) {
		ReturnMessage ret = new ReturnMessage();

		// members are passed as integer ids, with type, to packDeleteMembersParam and posted to
		// /group/kick; a null pack gives 176 and failure codes go through mergeNetError.
		List<NameValuePair> nvps = reqPacker.packDeleteMembersParam(groupId, members, type);
		if (nvps == null) {
			ret.errorCode = 176;
			return ret;
		}

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/group/kick", true), nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
				if (!ret.isSuccessFul()) {
					ret.errorCode = ErrorHandler.mergeNetError(ret.errorCode);
				}
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestAddMember->json exception", e);
			}
		} else {
			ret.errorCode = 173;
			LogUtil.e(TAG, "requestAddMember->response of jsonObj is null!");
		}
		return ret;
	}

	/**
	 * 更改讨论组的名称
	 *
	 * @param groupId
	 * @param name
	 * @return
	 */
	public ReturnMessage updateDiscussionName(int groupId, String name) {
		ReturnMessage ret = new ReturnMessage();
		// A null list from packGroupNameUpdateParam gives 176. On success body comes from
		// parseGroupUpdateResponse, and other codes are returned unmapped.
		List<NameValuePair> nvps = reqPacker.packGroupNameUpdateParam(groupId, name);
		if (nvps == null) {
			ret.errorCode = 176;
			return ret;
		}

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/group/nameUpdate", true), nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseGroupUpdateResponse(jsonObj);
				}
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "updateDiscussionName->json exception", e);
			}
		} else {
			ret.errorCode = 173;
			LogUtil.e(TAG, "updateDiscussionName->response of jsonObj is null!");
		}
		return ret;
	}

	public ReturnMessage requestScanConfig(int userId, String sid, int siteId) {
		ReturnMessage rm = new ReturnMessage();
		// This sends a JSON body through UCJSONRequest to the ext-api server, not a form, with
		// userId, sessionId and siteId at the top level.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("userId", userId);
			jsonObj.put("sessionId", sid);
			jsonObj.put("siteId", siteId);
		} catch (JSONException e) {
			// A failed put only prints a stack trace; the request is still sent with the fields
			// added so far.
			e.printStackTrace();
		}

		String reqUrl = Constants.getExtApiServerUrl("/sweep/get", true);
		UCJSONRequest req = new UCJSONRequest(reqUrl, jsonObj, "POST");
		JSONObject respObj = httpMgr.sendCommonRequest(req);
			if (respObj != null) {
				try {
					rm.errorCode = respObj.getInt("code");
					if (rm.errorCode == 0) {
						rm.body = respParser.parseScanConfigResponse(respObj);
					}
				} catch (Exception e) {
					rm.errorCode = 174;
					LogUtil.e(TAG, "requestScanConfig->json exception", e);
				}
			} else {
				rm.errorCode = 173;
				LogUtil.e(TAG, "requestScanConfig->response of jsonObj is null!");
			}
		return rm;
	}

	public ReturnMessage requestAppTicket(int userId, String sid, int appId, int siteId) {
		ReturnMessage rm = new ReturnMessage();
		// The session fields sit at the top level, while siteId, appId and a fixed build value of
		// "no" are nested under data.
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("userId", userId);
			jsonObj.put("sessionId", sid);

			JSONObject data = new JSONObject();
			data.put("siteId", siteId);
			data.put("appId", appId);
			data.put("build", "no");

			jsonObj.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String reqUrl = Constants.getExtApiServerUrl("/ticket/getticket", true);
		UCJSONRequest req = new UCJSONRequest(reqUrl, jsonObj, "POST");
		JSONObject respObj = httpMgr.sendCommonRequest(req);
		if (respObj != null) {
			try {
				rm.errorCode = respObj.getInt("code");
				if (rm.errorCode == 0) {
					rm.body = respParser.parseAppTicketResponse(respObj);
				}
			} catch (Exception e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "requestScanConfig->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "requestScanConfig->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 请求指定url的应用事件数
	 * @param url
	 * @return
	 */
	public ReturnMessage requestAppEventCnt(String url) {
		ReturnMessage rm = new ReturnMessage();

		// The caller supplies the whole URL and there is no body. On code 0, the full response
		// object itself becomes body, for the caller to read.
		UCJSONRequest req = new UCJSONRequest(url, null, "POST");
		JSONObject respObj = httpMgr.sendCommonRequest(req);
		if (respObj != null) {
			try {
				rm.errorCode = respObj.getInt("code");
				if (rm.errorCode == 0) {
					rm.body = respObj;
				}
			} catch (Exception e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "requestAppList->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "requestAppList->response of jsonObj is null!");
		}
		return rm;
	}

	/**
	 * 数据被读后离线消息状态更新
	 *
	 * @param msgType
	 * @param dataId  日历ID
	 */
	public ReturnMessage requestUpdateMsgState(int msgType, long dataId) {
		ReturnMessage ret = new ReturnMessage();
		// Posts the message type and dataId (as to_user_id) to /message/statuschangebyid; only the
		// server code is returned.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("type", String.valueOf(msgType)));
		nvps.add(new BasicNameValuePair("to_user_id", String.valueOf(dataId)));

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/message/statuschangebyid", true), nvps, "POST");
		JSONObject result = httpMgr.sendCommonRequest(request);
		if (result != null) {
			try {
				ret.errorCode = result.getInt("code");
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestUserInfo->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestUserInfo->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * 发起会议纪要/会议文档
	 * @param confId
	 * @param senderId
	 * @param documentInfo
	 * @param type 文档类型
	 * @return
	 */
	public ReturnMessage requestSendDocument(int confId, int senderId, DocumentInfo documentInfo, int type) {
		ReturnMessage ret = new ReturnMessage();
		String url = Constants.getUccServerUrl("/group/meetingSave", true);
		try {
			// The packer runs inside the try, so a JSONException it throws gives 174, and any
			// other exception, from packing or sending, gives 173.
			List<NameValuePair> params = reqPacker.packDocumentSendParams(confId, senderId, documentInfo, type);

			UCFormRequest req = new UCFormRequest(url, params, "POST");
			JSONObject respObj = httpMgr.sendCommonRequest(req);
			if (respObj != null) {
				// optInt yields 0 when code is absent or not numeric, where getInt would throw;
				// that 0 then goes through isSuccessFul like any other code.
				ret.errorCode = respObj.optInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseSendDocumentResponse(respObj);
				} else {
					LogUtil.e(TAG, "requestSendDocument->send failure, erroCode %d", ret.errorCode);
				}
			} else {
				LogUtil.e(TAG, "requestSendDocument->response of jsonObj is null!");
				ret.errorCode = 173;
			}
		} catch (JSONException e) {
			ret.errorCode = 174;
			LogUtil.e(TAG, "requestSendDocument->json exception", e);
		} catch (Exception e) {
			ret.errorCode = 173;
			LogUtil.e(TAG, "requestSendDocument->exception", e);
		}
		return ret;
	}


	/**
	 * 请求会议纪要列表
	 * @param groupId 讨论组ID
	 * @param page 页码
	 * @param pageSize 每页数量
	 * @return
	 */
	public ReturnMessage requestMeetingSummaryList(int groupId, int page, int pageSize) {
		ReturnMessage ret = new ReturnMessage();
		// page goes out as page and pageSize as count; success hands the reply to
		// parseSummaryListResponse.
		List<NameValuePair> params = new ArrayList<NameValuePair>(6);
		params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
		params.add(new BasicNameValuePair("page", String.valueOf(page)));
		params.add(new BasicNameValuePair("count", String.valueOf(pageSize)));

		String url = Constants.getUccServerUrl("/group/meeting", true);
		UCFormRequest req = new UCFormRequest(url, params, "GET");
		JSONObject respObj = httpMgr.sendCommonRequest(req);
		if (respObj != null) {
			try {
				ret.errorCode = respObj.getInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseSummaryListResponse(respObj);
				}
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestMeetingSummaryList->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestMeetingSummaryList->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;

	}


	/**
	 * 获取会议纪要评论列表
	 * @param fileId
	 * @param startTime
	 * @param endTime
	 * @param count
	 * @return
	 */
	public ReturnMessage requestCommentsList(long fileId, long startTime, long endTime, int count) {
		ReturnMessage ret = new ReturnMessage();
		// All four values are always sent, including zero start or end times; there is no omission
		// rule like requestOfflineMsg's end_time.
		List<NameValuePair> params = new ArrayList<NameValuePair>(0);
		params.add(new BasicNameValuePair("file_id", String.valueOf(fileId)));
		params.add(new BasicNameValuePair("start_time", String.valueOf(startTime)));
		params.add(new BasicNameValuePair("end_time", String.valueOf(endTime)));
		params.add(new BasicNameValuePair("count", String.valueOf(count)));

		String url = Constants.getUccServerUrl("/comments/list", true);
		UCFormRequest request = new UCFormRequest(url, params, "GET");
		JSONObject respObj = httpMgr.sendCommonRequest(request);
		if (respObj != null) {
			try {
				ret.errorCode = respObj.getInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseCommentsListResponse(respObj);
				}
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestCommentsList->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestCommentsList->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}


	/**
	 * 请求文档信息
	 * @param fileId
	 * @param totaltime
	 * @param author
	 * @param type 文档类型
	 * @return
	 */
	public ReturnMessage requestDocumentInfo(long fileId, int totaltime, String author, int type) {
		ReturnMessage ret = new ReturnMessage();
		// Parameters come from packFileInfoParams and go out as a GET. The catch takes any
		// Exception, so parser failures also report 174.
		List<NameValuePair> params = reqPacker.packFileInfoParams(fileId, totaltime, author, type);

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/group/fileInfo", true), params, "GET");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseDocumentInfoResponse(jsonObj);
				}
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestDocumentInfo->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestDocumentInfo->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}


	/**
	 * 删除文档
	 * @param groupId 讨论组ID
	 * @param fileId 文件ID
	 * @return
	 */
	public ReturnMessage requestDelDocument(int groupId, long fileId) {
		ReturnMessage ret = new ReturnMessage();
		// Posts file_id and group_id to /group/fileDel and returns only the server code.
		List<NameValuePair> params = new ArrayList<NameValuePair>(5);
		params.add(new BasicNameValuePair("file_id", String.valueOf(fileId)));
		params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/group/fileDel", true), params, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestDocumentInfo->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestDocumentInfo->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * 发送评论
	 * @param type 发送消息类型
	 * @param fileId 文件ID
	 * @param totalTime 总时长
	 * @param message 文本消息
	 * @param current
	 * @return
	 */
	public ReturnMessage requestCommentsSubmit(int type, long fileId, int totalTime, String message, String current) {
		ReturnMessage ret = new ReturnMessage();
		// The comment fields are packed by packSubmitCommentParam; on success
		// parseCommentsSubmitResponse builds the body.
		List<NameValuePair> params = reqPacker.packSubmitCommentParam(type, fileId, totalTime, message, current);

		UCFormRequest request = new UCFormRequest(Constants.getUccServerUrl("/comments/submit", true), params, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseCommentsSubmitResponse(jsonObj);
				}
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestCommentsSubmit->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestCommentsSubmit->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}



	public ReturnMessage requestSendDocumentP2P(int senderId, int status, DocumentInfo info) {
		// Packs the document with packDocumentSendParamsP2P and posts it to /p2p/file/save. Only
		// errorCode is returned; a failure code is logged, not mapped.
		ReturnMessage ret = new ReturnMessage();
		String ifName = "/p2p/file/save";

		String url = Constants.getUccServerUrl(ifName, true);
		try {
			List<NameValuePair> params = reqPacker.packDocumentSendParamsP2P(senderId, status, info);

			UCFormRequest req = new UCFormRequest(url, params, "POST");
			JSONObject respObj = httpMgr.sendCommonRequest(req);
			if (respObj != null) {
				ret.errorCode = respObj.optInt("code");
				if (!ret.isSuccessFul()) {
					LogUtil.e(TAG, "requestSendDocumentP2P->send failure, erroCode %d", ret.errorCode);
				}
			} else {
				LogUtil.e(TAG, "requestSendDocumentP2P->response of jsonObj is null!");
				ret.errorCode = 173;
			}
		} catch (JSONException e) {
			ret.errorCode = 174;
			LogUtil.e(TAG, "requestSendDocumentP2P->json exception", e);
		} catch (Exception e) {
			ret.errorCode = 173;
			LogUtil.e(TAG, "requestSendDocumentP2P->exception", e);
		}
		return ret;
	}

	public ReturnMessage getDocumentListP2P(int uid, int page, int size) {
		ReturnMessage ret = new ReturnMessage();
		String ifName = "/p2p/file/list";

		String url = Constants.getUccServerUrl(ifName, true);
		try {
			// to_user_id, page and count go out as a GET; success hands the reply to
			// parseDocumentListP2PResponse.
			List<NameValuePair> params = new ArrayList<NameValuePair>(3);
			params.add(new BasicNameValuePair("to_user_id", String.valueOf(uid)));
			params.add(new BasicNameValuePair("page", String.valueOf(page)));
			params.add(new BasicNameValuePair("count", String.valueOf(size)));

			UCFormRequest req = new UCFormRequest(url, params, "GET");
			JSONObject respObj = httpMgr.sendCommonRequest(req);
			if (respObj != null) {
				ret.errorCode = respObj.optInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseDocumentListP2PResponse(respObj);
				} else {
					LogUtil.e(TAG, "getDocumentListP2P->send failure, erroCode %d", ret.errorCode);
				}
			} else {
				LogUtil.e(TAG, "getDocumentListP2P->response of jsonObj is null!");
				ret.errorCode = 173;
			}
		} catch (JSONException e) {
			ret.errorCode = 174;
			LogUtil.e(TAG, "getDocumentListP2P->json exception", e);
		} catch (Exception e) {
			ret.errorCode = 173;
			LogUtil.e(TAG, "getDocumentListP2P->exception", e);
		}
		return ret;
	}

	public ReturnMessage deleteDocumentP2P(long msgId) {
		ReturnMessage ret = new ReturnMessage();
		String ifName = "/p2p/file/delete";

		String url = Constants.getUccServerUrl(ifName, true);
		try {
			// msgId is sent as content_id. There is no separate JSON catch, so any exception here
			// reports 173.
			List<NameValuePair> params = new ArrayList<NameValuePair>(1);
			params.add(new BasicNameValuePair("content_id", String.valueOf(msgId)));

			UCFormRequest req = new UCFormRequest(url, params, "POST");
			JSONObject respObj = httpMgr.sendCommonRequest(req);
			if (respObj != null) {
				ret.errorCode = respObj.optInt("code");
				if (!ret.isSuccessFul()) {
					LogUtil.e(TAG, "getDocumentListP2P->send failure, erroCode %d", ret.errorCode);
				}
			} else {
				LogUtil.e(TAG, "getDocumentListP2P->response of jsonObj is null!");
				ret.errorCode = 173;
			}
		} catch (Exception e) {
			ret.errorCode = 173;
			LogUtil.e(TAG, "getDocumentListP2P->exception", e);
		}
		return ret;
	}

	public ReturnMessage queryDocumentInfoP2P(long msgId) {
		ReturnMessage ret = new ReturnMessage();
		String ifName = "/p2p/file/info";

		String url = Constants.getUccServerUrl(ifName, true);
		try {
			// Sends msgId as content_id by GET; only errorCode is filled, and body is never set.
			List<NameValuePair> params = new ArrayList<NameValuePair>(1);
			params.add(new BasicNameValuePair("content_id", String.valueOf(msgId)));

			UCFormRequest req = new UCFormRequest(url, params, "GET");
			JSONObject respObj = httpMgr.sendCommonRequest(req);
			if (respObj != null) {
				ret.errorCode = respObj.optInt("code");
				ret.isSuccessFul();
			} else {
				LogUtil.e(TAG, "getDocumentListP2P->response of jsonObj is null!");
				ret.errorCode = 173;
			}
		} catch (Exception e) {
			ret.errorCode = 173;
			LogUtil.e(TAG, "getDocumentListP2P->exception", e);
		}
		return ret;
	}

	public ReturnMessage quitDiscussion(int groupId) {
		ReturnMessage ret = new ReturnMessage();
		// Posts the group id to /group/quit; the raw server code is returned.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		nvps.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));

		UCFormRequest request  = new UCFormRequest(Constants.getUccServerUrl("/group/quit", true), nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "quitDiscussion->json exception", e);
			}
		}else {
			ret.errorCode = 173;
			LogUtil.e(TAG, "quitDiscussion->response of jsonObj is null!");
		}
		return ret;
	}

	public ReturnMessage endDiscussion(int groupId) {
		ReturnMessage ret = new ReturnMessage();
		// Same request shape as quitDiscussion, but posted to /group/end.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		nvps.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));

		UCFormRequest request  = new UCFormRequest(Constants.getUccServerUrl("/group/end", true), nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "quitDiscussion->json exception", e);
			}
		}else {
			ret.errorCode = 173;
			LogUtil.e(TAG, "quitDiscussion->response of jsonObj is null!");
		}
		return ret;
	}

	/**
	 * 发起会议提醒
	 * @param groupId
	 * @param rule
	 * @return
	 */
	public ReturnMessage setDiscussionRemind(int groupId, int rule, String remindtime, int type) {
		ReturnMessage ret = new ReturnMessage();
		// remindtime is passed through as a string untouched, while rule and type are integers
		// converted to text.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(0);
		nvps.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
		nvps.add(new BasicNameValuePair("rule", String.valueOf(rule)));
		nvps.add(new BasicNameValuePair("remindtime", remindtime));
		nvps.add(new BasicNameValuePair("type", String.valueOf(type)));

		UCFormRequest request  = new UCFormRequest(Constants.getUccServerUrl("/group/remind", true), nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "setDiscussionRemind->json exception", e);
			}
		}else {
			ret.errorCode = 173;
			LogUtil.e(TAG, "setDiscussionRemind->response of jsonObj is null!");
		}
		return ret;
	}

	/**
	 * 根据用户账号获取UC集群Url
	 */
	public ReturnMessage requestLookupClusterUrl(String account, String password, String siteUrl) {
		ReturnMessage rm = new ReturnMessage();

		String reqUrl = Constants.getNginxServerUrl("/auth/lookUp", true);
		// The password is never sent. It is only copied into the HistoryAccount built on success,
		// so the caller gets account, password and cluster details in one object.
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(5);
		nvps.add(new BasicNameValuePair("user_account", account));
		// site_url is added only for a non-empty siteUrl; null and "" both leave it out.
		if (!TextUtils.isEmpty(siteUrl)) {
			nvps.add(new BasicNameValuePair("site_url", siteUrl));
		}

		try {
			UCFormRequest req = new UCFormRequest(reqUrl, nvps, "POST");
			JSONObject jsonObj = httpMgr.sendCommonRequest(req);
			if (jsonObj != null) {
				rm.errorCode = jsonObj.getInt("code");
				if (rm.isSuccessFul()) {
					HistoryAccount history = new HistoryAccount();
					history.userAccount = account;
					history.password = password;

					// Only the first data element is read, and an empty array throws and ends as
					// 174. uc_cluster_url and site_id are required, customer_code and site_url are
					// optional, and site_url defaults to "".
					JSONArray array = jsonObj.getJSONArray("data");
					JSONObject data = array.getJSONObject(0);
					history.customCode = data.optString("customer_code");
					history.serverUrl = data.getString("uc_cluster_url");
					history.siteId = data.getInt("site_id");
					history.siteUrl = data.optString("site_url", "");

					// 修正ServerUrl
					history.serverUrl = Constants.correctURLNotContainPath(history.serverUrl);
					rm.body = history;
				}
			} else {
				LogUtil.e(TAG, "lookup->response of jsonObj is null!");
				rm.errorCode = 173;
			}
		} catch (JSONException e) {
			rm.errorCode = 174;
			LogUtil.e(TAG, "lookup->json exception", e);
		} catch (Exception e) {
			rm.errorCode = 173;
			LogUtil.e(TAG, "lookup->exception", e);
		}

		return rm;
	}

	/**
	 * 下载文件
	 * @param fromUrl
	 * @param targetPath
	 * @return
	 */
	public ReturnMessage downloadFile(String fromUrl, String targetPath) {
		// Overload with no progress listener.
		return downloadFile(fromUrl, targetPath, null);
	}

	public ReturnMessage downloadFile(String fromUrl, String targetPath, OnTaskFinishListener<Float> uiUpdateListener) {
		ReturnMessage rm = new ReturnMessage();
		// A missing URL or path returns 101 and a missing parent directory returns 104, both
		// before any transfer starts; the directory is not created here.
		if (TextUtils.isEmpty(fromUrl) || TextUtils.isEmpty(targetPath)) {
			rm.errorCode = 101;
			return rm;
		}

		// 判断targetPath的父目录是否存在
		File df = new File(targetPath);
		if (!df.getParentFile().exists()) {
			rm.errorCode = 104;
			return rm;
		}

		// The code from the transport's result is copied, and body is set to targetPath whenever
		// that code was read, even when it is non-zero.
		JSONObject jsonObj = httpMgr.downloadFile(fromUrl, targetPath, uiUpdateListener);
		if (jsonObj != null) {
			try {
				rm.errorCode = jsonObj.getInt("code");
				rm.body = targetPath;
			} catch (JSONException e) {
				rm.errorCode = 174;
				LogUtil.e(TAG, "downloadFile->json exception", e);
			}
		} else {
			rm.errorCode = 173;
			LogUtil.e(TAG, "downloadFile->response of jsonObj is null!");
		}
		return rm;
	}

	public ReturnMessage statusSubscribe(int orgId) {
		ReturnMessage ret = new ReturnMessage();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		// Posts org_id to /org/statusSubscribe; failure codes go through mergeNetError and body is
		// never set.
		nvps.add(new BasicNameValuePair("org_id", String.valueOf(orgId)));

		UCFormRequest request  = new UCFormRequest(Constants.getUccServerUrl("/org/statusSubscribe", true), nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
				if (!ret.isSuccessFul()) {
					ret.errorCode = ErrorHandler.mergeNetError(ret.errorCode);
				}
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "statusSubscribe->json exception", e);
			}
		}else{
			ret.errorCode = 173;
			LogUtil.e(TAG, "statusSubscribe->response of jsonObj is null!");
		}
		return ret;
	}

	public ReturnMessage abortStatusSubscribe(int orgId) {
		ReturnMessage ret = new ReturnMessage();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>(4);
		// Mirror of statusSubscribe that posts the same org_id to /org/statusUnsubscribe.
		nvps.add(new BasicNameValuePair("org_id", String.valueOf(orgId)));

		UCFormRequest request  = new UCFormRequest(Constants.getUccServerUrl("/org/statusUnsubscribe", true), nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
				if (!ret.isSuccessFul()) {
					ret.errorCode = ErrorHandler.mergeNetError(ret.errorCode);
				}
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "abortStatusSubscribe->json exception", e);
			}
		}else{
			ret.errorCode = 173;
			LogUtil.e(TAG, "abortStatusSubscribe->response of jsonObj is null!");
		}
		return ret;
	}

	public ReturnMessage sendHeartbeat() {
		ReturnMessage ret = new ReturnMessage();
		// An empty parameter list, not null as in requestSettingsMap, so the POST carries no form
		// fields.
		ArrayList<NameValuePair> nvps = new ArrayList<>();

		UCFormRequest request  = new UCFormRequest(Constants.getUccServerUrl("/message/heartbeat", true), nvps, "POST");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
			} catch (JSONException e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "loginout->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "sendHeartbeat->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * 获取访问token
	 *
	 * @param account
	 * @param password
	 * @param versionInfo
	 * @param clientType
	 * @return
	 */
	public ReturnMessage requestGetToken(String account, String password, String versionInfo, int clientType) {
		ReturnMessage ret = new ReturnMessage();
		UCFormRequest request;

		// Same fallback as loginUC: the plain password is used when encryption returns null, and
		// enPass tells packGetTokenParam which form was sent.
		String encPwd = encryptUcPassword(account, password);
		boolean enPass = false;
		if (encPwd == null) {
			encPwd = password;
		} else {
			enPass = true;
		}

		List<NameValuePair> nvps = reqPacker.packGetTokenParam(account, encPwd, versionInfo, clientType, enPass);
		String ip = Constants.getUccServerUrl("/user/authorize", true);
		request = new UCFormRequest(ip, nvps, "POST");

		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
				if (ret.isSuccessFul()) {
					AuthTokenInfo tokenInfo = respParser.parseGetTokenResponse(jsonObj);
					if (tokenInfo != null) {
						ret.body = tokenInfo;
					} else {
						// A success code with no parsed token is changed to -1, so callers never
						// see success with a null body.
						ret.errorCode = -1;
						LogUtil.w(TAG, "requestGetToken->Invalid token null");
					}
				} else {
					LogUtil.w(TAG, "requestGetToken->invalid response Code: %d", ret.errorCode);
				}
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestGetToken->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestGetToken->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

	/**
	 * 刷新token
	 *
	 * @param userId
	 * @param sessionId
	 * @return
	 */
	public ReturnMessage requestRefreshToken(String userId, String sessionId) {
		ReturnMessage ret = new ReturnMessage();
		UCFormRequest request;

		// Fields come from packRefreshTokenParam; the success and null-token handling match
		// requestGetToken, including the -1 rewrite.
		List<NameValuePair> nvps = reqPacker.packRefreshTokenParam(userId, sessionId);
		String ip = Constants.getUccServerUrl("/user/token", true);
		request = new UCFormRequest(ip, nvps, "POST");

		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
				if (ret.isSuccessFul()) {
					AuthTokenInfo tokenInfo = respParser.parseRefreshTokenResponse(jsonObj);
					if (tokenInfo != null) {
						ret.body = tokenInfo;
					} else {
						ret.errorCode = -1;
						LogUtil.w(TAG, "requestRefreshToken->Invalid token null");
					}
				} else {
					LogUtil.w(TAG, "requestRefreshToken->invalid response Code: %d", ret.errorCode);
				}
			} catch (Exception e) {
				ret.errorCode = 174;
				LogUtil.e(TAG, "requestRefreshToken->json exception", e);
			}
		} else {
			LogUtil.e(TAG, "requestRefreshToken->response of jsonObj is null!");
			ret.errorCode = 173;
		}
		return ret;
	}

    /**
     * 切换会议类型
     */
    public ReturnMessage requestChangeCallType(AudioCallConference acc) {
	    // The JSON body comes from acc.changeCallTypeJson() and the URL from getUniformUrl.
	    String url = Constants.getUniformUrl("/call/changeCallType", false);
	    JSONObject reqJson = acc.changeCallTypeJson();
	    ReturnMessage ret = new ReturnMessage();
		try {
			UCJSONRequest req = new UCJSONRequest(url, reqJson, "POST");
			JSONObject resJson = httpMgr.sendCommonRequest(req);
			if (resJson != null) {
				ret.errorCode = resJson.optInt("code");
				if (ret.isSuccessFul()) {
					// The data object is fetched only so that a success reply without it throws
					// and ends as 174; body is then the same acc passed in, not modified here.
					resJson.getJSONObject("data");
					ret.body = acc;
				} else {
					LogUtil.e(TAG, "requestChangeCallType back valus-->"+resJson);

				}

			} else {
				LogUtil.e(TAG, "requestChangeCallType->response of jsonObj is null!");
				ret.errorCode = 173;
			}
		} catch (JSONException e) {
			ret.errorCode = 174;
			LogUtil.e(TAG, "requestChangeCallType->json exception", e);
		} catch (Exception e) {
			ret.errorCode = 173;
			LogUtil.e(TAG, "requestChangeCallType->exception", e);
		}
        return ret;
    }
	/**
	 * 查询用户音视频状态
	 */
	public ReturnMessage requestUserCallStatus(AudioCallConference acc, int[] userIds) {
		String url = Constants.getUniformUrl("/call/getUserCallStatus", false);
		// The body is built by acc.queryUserCallStatusJson from the given ids; success hands the
		// reply to parseUserCallStatusResponse.
		JSONObject reqJson = acc.queryUserCallStatusJson(userIds);
		ReturnMessage ret = new ReturnMessage();
		try {
			UCJSONRequest req = new UCJSONRequest(url, reqJson, "POST");
			JSONObject resJson = httpMgr.sendCommonRequest(req);
			if (resJson != null) {
				ret.errorCode = resJson.optInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseUserCallStatusResponse(resJson);
				} else {
					LogUtil.e(TAG, "requestUserCallStatus back valus-->"+resJson);

				}

			} else {
				LogUtil.e(TAG, "requestUserCallStatus->response of jsonObj is null!");
				ret.errorCode = 173;
			}
		} catch (JSONException e) {
			ret.errorCode = 174;
			LogUtil.e(TAG, "requestUserCallStatus->json exception", e);
		} catch (Exception e) {
			ret.errorCode = 173;
			LogUtil.e(TAG, "requestUserCallStatus->exception", e);
		}
		return ret;
	}

	/**
	 * 查询会议是否有效
	 */
	public ReturnMessage requestCheckConfIsInvalid(AudioCallConference acc) {
		String url = Constants.getUniformUrl("/call/checkConferenceId", false);
		// The conference id checked is acc.tempConferenceId, the field requestAudioCallConf
		// refreshes from its replies.
		JSONObject reqJson = acc.checkConferenceIDJson(acc.tempConferenceId);
		ReturnMessage ret = new ReturnMessage();
		try {
			UCJSONRequest req = new UCJSONRequest(url, reqJson, "POST");
			JSONObject resJson = httpMgr.sendCommonRequest(req);
			if (resJson != null) {
				ret.errorCode = resJson.optInt("code");
				if (ret.isSuccessFul()) {
					// body is the integer in data, boxed; a missing or non-integer data throws and
					// gives 174.
					ret.body = resJson.getInt("data");
				} else {
					LogUtil.e(TAG, "requestCheckConfisInvalid valus-->"+resJson);

				}

			} else {
				LogUtil.e(TAG, "requestCheckConfisInvalid->response of jsonObj is null!");
				ret.errorCode = 173;
			}
		} catch (JSONException e) {
			ret.errorCode = 174;
			LogUtil.e(TAG, "requestCheckConfisInvalid->json exception", e);
		} catch (Exception e) {
			ret.errorCode = 173;
			LogUtil.e(TAG, "requestCheckConfisInvalid->exception", e);
		}
		return ret;
	}

	/**
	 * 音视频请求: 创建、加入、退出
	 * @param reqType
	 * @param acc
	 * @return
	 */
	public ReturnMessage requestAudioCallConf(AudioCallConference.AudioCallRequestType reqType, AudioCallConference acc) {
		ReturnMessage ret = new ReturnMessage();
		// A null conference returns 101 before any URL or JSON is built.
		if(acc == null) {
			ret.errorCode = 101;
			return ret;
		}
		String url = "";
		JSONObject reqJson = null;
		// The request type picks both the endpoint and which JSON builder of acc is used. A type
		// not listed leaves reqJson null, as does a builder returning null, and both return 102
		// without sending.
		switch (reqType) {
			case CREATE:
				url = Constants.getUniformUrl("/call/createCallConference", false);
				reqJson = acc.getCreateConfJson();
				break;
			case JOIN:
				url = Constants.getUniformUrl("/call/joinCallConference", false);
				reqJson = acc.getJoinConfJson();
				break;
			case QUIT:
				url = Constants.getUniformUrl("/call/leaveCallConference", false);
				reqJson = acc.getQuitConfJson();
				break;
		}
		if(reqJson == null) {
			ret.errorCode = 102;
			return ret;
		}

		try{
			UCJSONRequest req = new UCJSONRequest(url, reqJson, "POST");
			JSONObject jsonObj = httpMgr.sendCommonRequest(req);
			if (jsonObj != null) {
				ret.errorCode = jsonObj.optInt("code");
				if (ret.errorCode == 0) {
					JSONObject dataJson = jsonObj.getJSONObject("data");
					// Each field is replaced only when data contains it, otherwise it keeps its
					// current value. acc is updated in place and returned as body, so the caller's
					// own object carries, for example, the tempConferenceId issued on create.
					acc.tempConferenceId = dataJson.optInt("tempConferenceId", acc.tempConferenceId);
					acc.tempUserId = dataJson.optInt("tempUserId", acc.tempUserId);
					acc.reserveCode = dataJson.optString("reserveCode", acc.reserveCode);
					acc.token = dataJson.optString("token", acc.token);

					ret.body = acc;
				}else{
					LogUtil.e(TAG, "requestCreateConf back valus-->"+jsonObj);
				}
			}else{
				LogUtil.e(TAG, "requestCreateConf->response of jsonObj is null!");
				ret.errorCode = 173;
			}
		} catch (JSONException e){
			ret.errorCode = 174;
			LogUtil.e(TAG, "requestCreateConf->json exception, data invalid: " + e.getMessage());
		} catch (Exception e) {
			ret.errorCode = 173;
			LogUtil.e(TAG, "requestCreateConf->exception", e);
		}

		return ret;
	}

	/**
	 * 搜索(沟通界面)
	 * @param keyword 关键字
	 * @param tyParam 搜索范围
	 * @param page 页码
	 * @param pageSize 每页数量
	 *
	 * @return
	 */
	public ReturnMessage requestSearch(String keyword, SearchScope tyParam, int page, int pageSize) {
		// An empty or null keyword returns 101 at once, without building parameters or contacting
		// the server.
		if (TextUtils.isEmpty(keyword)) {
			LogUtil.d(TAG, "requestSearch->param of keyword is null");
			return new ReturnMessage(101);
		}
		ReturnMessage ret = new ReturnMessage();

		// Parameters come from packSearchParam, and success hands the reply to
		// parseSearchResponse.
		List<NameValuePair> params = reqPacker.packSearchParam(keyword, tyParam, page, pageSize);

		String url = Constants.getUccServerUrl("/search/list", true);
		UCFormRequest request = new UCFormRequest(url, params, "GET");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseSearchResponse(jsonObj);
				}
			} catch (JSONException e) {
				LogUtil.e(TAG, "requestSearch->json exception", e);
				ret.errorCode = 174;
			}
		} else {
			LogUtil.w(TAG, "requestSearch->jsonObj is null");
			ret.errorCode = 173;
		}

		return ret;
	}


	/**
	 * 搜索(查找界面)
	 * @param keyword 关键字
	 * @param tyParam 搜索范围
	 * @param page 页码
	 * @param pageSize 每页数量
	 * @param dataType 数据类型
	 * @param startTime 开始时间
	 * @return
	 */
	public ReturnMessage requestSearch(String keyword, SearchScope tyParam, int page, int pageSize,
		int dataType, int startTime) {
		// Same flow as the four-argument search, adding dataType and startTime to the packed
		// parameters; an empty keyword returns 101 without a log line.
		if (TextUtils.isEmpty(keyword)) {
			return new ReturnMessage(101);
		}
		ReturnMessage ret = new ReturnMessage();

		List<NameValuePair> params = reqPacker.packSearchParam(keyword, tyParam, page, pageSize, dataType, startTime);

		String url = Constants.getUccServerUrl("/search/list", true);
		UCFormRequest request = new UCFormRequest(url, params, "GET");
		JSONObject jsonObj = httpMgr.sendCommonRequest(request);
		if (jsonObj != null) {
			try {
				ret.errorCode = jsonObj.getInt("code");
				if (ret.isSuccessFul()) {
					ret.body = respParser.parseSearchResponse(jsonObj);
				}
			} catch (JSONException e) {
				LogUtil.e(TAG, "requestSearch->json exception", e);
				ret.errorCode = 174;
			}
		} else {
			LogUtil.w(TAG, "requestSearch->jsonObj is null");
			ret.errorCode = 173;
		}

		return ret;
	}

	public ReturnMessage feedbackInstantConfInvitation(String inviteId, int feedback) {
		return null;
	}

	public ReturnMessage handleApplyMsg(String applyId, int status) {
		return null;
	}

	public ReturnMessage updateConfPromptState(int status, boolean state) {
		return null;
	}
}
