/*
 * Describes the logged-in user as a Contacter extended with session, password-policy,
 * server-address and per-user settings data. It is Serializable, and the transient fields (session
 * id, custom URL info, auth token, tag list) are dropped on serialization. Contact fields are
 * copied in from a Contacter only when the user id matches or is not yet set. Login state is
 * derived from loginSessionID. A per-user storage key is an MD5 of the account plus the cluster
 * host, and the database and preferences file names are built from that key.
 */
package com.sellelor.calendarsdk.entity;

import android.text.TextUtils;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.http.AuthTokenInfo;
import com.sellelor.calendarsdk.thrift.JID;
import com.sellelor.calendarsdk.thrift.PresenceType;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.UniqueKeyUtil;

import java.io.Serializable;
import java.util.Collection;

public class UserInfo extends Contacter implements Serializable {
    private static final long serialVersionUID = -3495784754310536221L;

    /**
     * Reused by every getJID call and refreshed there from the current ids, so callers all get the
     * same mutable object rather than a snapshot.
     */
    private JID curJID = new JID();
    public String password; // 应用于本地存储的pwd
    public transient String loginSessionID; // 仅应用于与服务器交互信息以及登录流程
    public int accountStatus;
    public String customCode;
    public String userKey;
    public int resourceId;
    /**
     * Defaults to 99 so a user whose expiry was never set is not treated as expired by
     * needModifyInitialPwd, which tests for zero or less.
     */
    public int pwdExpiredDays = 99; // pwd 距离过期的天数
    public boolean firstLoginApp;  // 首次采用该设备登录UC
    public boolean needInitialPwdModify; // 首次登录需要修改初始化密码
    public boolean needConfirmPhoneNumber; // 用于重置绑定手机号码
    public String countryCode; // 国际电话编号
    public int confIdInMeeting; // 当前所在会议的ID
    public int statusBeforeMeeting = PresenceType.Online.getValue(); // 进入会议前用户的presence status
    public long lastLogoutTime;
    public String accessNumber;
    public boolean isInRoom;
    public boolean isLdap;
    public boolean isAllowChangePwd;
    public String ucasAddress;
    public String ucasHttpsAddress;
    public String token;
    public String channelName;
    public String fsAddress;
    public String relayAddress;
    public String cluster_url;
    public String tudouServerUrl;
    public transient CustomURLInfo urlInfo; //自定义服务器类型切换链接
    public transient AuthTokenInfo authToken;
    public UserConfig config;
    /**
     * Volatile so a list published by one thread is seen by needCompleteInfo on another. A
     * non-empty list means the user still has info to complete.
     */
    public transient volatile Collection<CustomTag> toCompleteTagList; // 需要完善的部分相关信息
    public String emojiAddress;

    public boolean isPublicFs = false;
    /**
     * Both detail and config start non-null, so a new user has them even before any contact data
     * is copied in.
     */
    public UserInfo(){
        detail = new ContacterDetail();
        config = new UserConfig();
    }

    public UserInfo(Contacter user){
        this();
        updateInfoFromContacter(user);
    }

    public void updateInfoFromContacter(Contacter user){
         if(user == null){
             return;
         }

         // Refuses another user's data: once userID is positive, only a Contacter with the same id
         // is copied. For example, userID 12 ignores a Contacter with id 34, while userID 0
         // accepts any.
         if(userID > 0 && userID != user.userID){
             return;
         }

        this.userID = user.userID;
        this.userAccount = user.userAccount;
        this.realName = user.realName;
        this.realNameEn = user.realNameEn;
        this.deptName = user.deptName;
        this.cardVersion = user.cardVersion;
        this.avatarLocalPath = user.avatarLocalPath;
        this.avatarUrl = user.avatarUrl;
        this.isMyContacter = user.isMyContacter;
        this.position = user.position;
        this.addTime = user.addTime;
        this.deptID = user.deptID;
        this.contacterStatus = user.contacterStatus;
        this.personal_sign = user.personal_sign;
        this.description = user.description;
        this.isAdmin = user.isAdmin;
        this.siteID = user.siteID;
        // Assigns the Contacter's detail object itself, so both instances share it and later edits
        // through either are visible to both. A null detail in the source replaces the one built
        // in the constructor.
        this.detail = user.detail;
    }

    public boolean needModifyInitialPwd(){
      LogUtil.i("UserInfo", "needModifyInitialPwd->isAllowChangePwd = %b, firstLoginApp = %b, forceModify = %b, expiredDays = %d", isAllowChangePwd, firstLoginApp, needInitialPwdModify, pwdExpiredDays);
      // Example: with isAllowChangePwd true, firstLoginApp false, needInitialPwdModify false and
      // pwdExpiredDays 0, the result is true because the password has expired. If isAllowChangePwd
      // is false, the result is false whatever the other flags are.
      return isAllowChangePwd && (firstLoginApp || needInitialPwdModify || pwdExpiredDays <= 0);
    }

    public boolean needCompleteInfo(){
        boolean value = (toCompleteTagList != null && toCompleteTagList.size() > 0);
        LogUtil.i("UserInfo", "needCompleteInfo->value = %b", value);
        return value;
    }

    /**
     * Copies the current userID, siteID and resourceId into the shared curJID before returning it.
     * The result reflects the latest ids but is overwritten by the next call.
     */
    public JID getJID(){
        curJID.userID = userID;
        curJID.siteID = siteID;
        curJID.resID  = resourceId;
        return curJID;
    }

    /**
     * 生成本地存储的uniqueKey
     */
    public String generateUserKey(){
        return generateUserKey(userAccount);
    }

    public String getUserDBName(){
        return getUserDBName(generateUserKey());
    }

    public String getUserPrefName(){
        return getUserPrefName(generateUserKey());
    }

    /**
     * The key depends on both the account and the cluster host from Constants. The same account on
     * two clusters therefore gets different keys, and so separate database and preference file
     * names.
     */
    public static String generateUserKey(String userAccount){
      return UniqueKeyUtil.generateMD5(userAccount + Constants.getNginxClusterHost());
    }

    /**
     * For a key k, this gives k + "_uc.db", and the preferences name below gives k + ".xml".
     */
    public static String getUserDBName(String userKey){
        return  userKey + "_uc.db";
    }

    public static String getUserPrefName(String userKey){
        return userKey + ".xml";
    }

    @Override
    public boolean isOffline() {
        // A user with no session id counts as offline even when the inherited presence check says
        // otherwise.
        return super.isOffline() || TextUtils.isEmpty(loginSessionID);
    }

    public boolean isLogined(){
        return !TextUtils.isEmpty(loginSessionID);
    }

    public boolean isAuthTokenAvailable(){
        return authToken != null && !authToken.isTokenExpired();
    }
 
    public UserConfig getConfig(){
     // Recreates config lazily if it has been set to null, so callers always receive a non-null
     // object.
     if(config == null){
         config = new UserConfig();
     }
     return config;
    }

    /**
     * Returns the access token string without any expiry check; isAuthTokenAvailable is the method
     * that tests expiry.
     */
    public String getAuthToken(){
        return authToken != null ? authToken.accessToken : null;
    }

    @Override
    public String toString() {
        // Prints password, loginSessionID and token as '***' when they are set. Every other field
        // is printed in full, with urlInfo and authToken rendered by their own toString.
        return "UserInfo{" +
                "curJID=" + curJID +
                ", password=" + (password == null ? "null" : "'***'") +
                ", loginSessionID=" + (loginSessionID == null ? "null" : "'***'") +
                ", accountStatus=" + accountStatus +
                ", customCode='" + customCode + '\'' +
                ", userKey='" + userKey + '\'' +
                ", resourceId=" + resourceId +
                ", pwdExpiredDays=" + pwdExpiredDays +
                ", firstLoginApp=" + firstLoginApp +
                ", needInitialPwdModify=" + needInitialPwdModify +
                ", needConfirmPhoneNumber=" + needConfirmPhoneNumber +
                ", countryCode='" + countryCode + '\'' +
                ", confIdInMeeting=" + confIdInMeeting +
                ", statusBeforeMeeting=" + statusBeforeMeeting +
                ", lastLogoutTime=" + lastLogoutTime +
                ", accessNumber='" + accessNumber + '\'' +
                ", isInRoom=" + isInRoom +
                ", isLdap=" + isLdap +
                ", isAllowChangePwd=" + isAllowChangePwd +
                ", ucasAddress='" + ucasAddress + '\'' +
                ", ucasHttpsAddress='" + ucasHttpsAddress + '\'' +
                ", token=" + (token == null ? "null" : "'***'") +
                ", channelName='" + channelName + '\'' +
                ", fsAddress='" + fsAddress + '\'' +
                ", relayAddress='" + relayAddress + '\'' +
                ", urlInfo=" + urlInfo +
                ", authToken=" + authToken +
                ", config=" + config +
                ", toCompleteTagList=" + toCompleteTagList +
                ", emojiAddress=" + emojiAddress +
                '}';
    }
}
