/*
 * Converts the data object of a login response into a UserInfo. It reads the top-level session
 * fields, then the nested profile through parseProfileData, then the push-channel and file-server
 * addresses. Missing required keys throw JSONException to the caller, while optional keys fall
 * back to 0 or an empty string.
 */
package com.sellelor.calendarsdk.rest.common;

import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class CommonParser {
  private static final String TAG = "CommonParser";

  /**
   * Returns null for a null object. user_id, session_id, cluster_url and profile are required and
   * throw when absent; res_id defaults to 0.
   */
  public UserInfo praserLoginResponse(JSONObject object) throws JSONException {
    if (null == object) {
      return null;
    }

    UserInfo userInfo = new UserInfo();

    userInfo.userID = object.getInt("user_id");
    userInfo.loginSessionID = object.getString("session_id");
    userInfo.cluster_url = object.getString("cluster_url");
    userInfo.resourceId = object.optInt("res_id");

    JSONObject profile = object.getJSONObject("profile");
    parseProfileData(profile, userInfo);

    // 优先使用https的ucas数据
    JSONObject ucas = object.optJSONObject("ucas_https");
    // ucas_https wins when present and the plain ucas object is only a fallback. If neither
    // exists, token, channel name and address stay unset.
    if (null != ucas) {
      userInfo.token = ucas.optString("token");
      userInfo.channelName = ucas.optString("cname");
      userInfo.ucasAddress = ucas.optString("domain");
    } else {
      LogUtil.i(CommonParser.TAG, "parseLoginResp->not found ucas https data, will use ucas data");
      ucas = object.optJSONObject("ucas");
      if (null != ucas) {
        userInfo.token = ucas.optString("token");
        userInfo.channelName = ucas.optString("cname");
        userInfo.ucasAddress = ucas.optString("domain");
      } else {
        LogUtil.w(CommonParser.TAG, "parseLoginResp->not found ucas data");
      }
    }

    JSONObject file = object.optJSONObject("fs");
    if (null != file) {
      userInfo.fsAddress = file.optString("domain");
    }

    // fs_config holds a JSON string rather than an object, so it is parsed separately. A non-empty
    // domain inside it overrides the fs domain read above.
    final String key = "fs_config";

    String jsonStr = object.optString(key);
    if (!StringUtil.isEmpty(jsonStr)) {
      try {
        final JSONObject fsObj = NBSJSONObjectInstrumentation.init(jsonStr);
        String domain = fsObj.optString("domain");
        if (!StringUtil.isEmpty(domain)) {
          userInfo.fsAddress = domain;
        }
        // onPremMode 0 gives isPublicFs true and any other value gives false; for example, 1 gives
        // false. Without the key, isPublicFs keeps its default.
        if (fsObj.has("onPremMode")) {
          userInfo.isPublicFs = fsObj.optInt("onPremMode", 0) == 0 ? true : false;
        }
      } catch (Exception e) {
        LogUtil.e(CommonParser.TAG, "parseLoginResp->parse fs config error: ", e);
      }
    }

    return userInfo;
  }

  private void parseProfileData(JSONObject profile, UserInfo userInfo) throws JSONException {
    // When the key exists, only 1 means allowed; for example, 0 or 2 give false. A missing key
    // means allowed.
    if (profile.has("is_allow_change_pwd")) {
      int isAllowChangePwd = profile.optInt("is_allow_change_pwd");
      userInfo.isAllowChangePwd = (1 == isAllowChangePwd);
    } else {
      userInfo.isAllowChangePwd = true;  // 默认
    }

    userInfo.siteID = profile.optInt("site_id");
    userInfo.customCode = profile.optString("customer_code");
    String signStr = profile.optString("personal_sign");  // 个性签名
    userInfo.personal_sign = StringUtil.urlDecode(signStr);  // 个性签名需URL解码

    // user_account is the only required profile field; every other profile field here falls back
    // to a default when absent.
    userInfo.userAccount = profile.getString("user_account");
    userInfo.accountStatus = profile.optInt("account_status");
    userInfo.cardVersion = profile.optLong("card_version", 0);
    userInfo.realName = profile.optString("display_name");
    userInfo.realNameEn = profile.optString("name_pinyin");
    userInfo.userKey = profile.optString("user_key");

    userInfo.deptID = profile.optInt("department_id");
    userInfo.deptName = profile.optString("department");
    userInfo.position = profile.optString("position");
    userInfo.avatarUrl = profile.optString("avatar");
    userInfo.lastLogoutTime = profile.optLong("last_logout_time");

    // 其它联系方式
    userInfo.detail.email = profile.optString("email");
    userInfo.detail.sex = profile.optInt("sex");
    userInfo.detail.mobile = profile.optString("mobile");
    userInfo.detail.workPhone = profile.optString("fix_tel");
    userInfo.detail.isLDAP = profile.optInt("is_ldap") == 1 ? true : false;

    userInfo.detail.role = profile.optInt("is_ecology");
    userInfo.detail.pbxNumber = profile.optString("pbx_code");
    userInfo.needInitialPwdModify = profile.optInt("force_change_pwd") == 1;
    userInfo.pwdExpiredDays = profile.optInt("pwd_expired_days");

    userInfo.contacterStatus.device = 2;
  }
}
