/*
 * Persists the logged-in user's profile and several app flags as key/value pairs through
 * SharedUtils, with every read and write going through TangSdkApp's application context and a
 * single eagerly created instance. saveUserInfo copies a LoginResp into storage field by field,
 * and getUserInfo builds a new LoginResp back from the stored values. Because nothing is cached in
 * memory, every getter reads storage again and reflects the latest setter call. Several derived
 * checks, such as isTrailUser, isShowMeetingCode and sameAccount, are computed on demand from
 * these stored values.
 */
package com.cydelix.tangmeeting.state;

import android.text.TextUtils;

import com.cydelix.TangSdkApp;
import com.cydelix.net.http.resp.bean.LoginResp;
import org.greenrobot.eventbus.EventBus;
import com.cydelix.tangmeeting.rxbus.event.TrailUserStateEvent;
import com.cydelix.tangmeeting.util.SharedUtils;

/**
 * Description: Shared preferences for login user info.
 */
public class LoginContext {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static LoginContext instance = new LoginContext();

    /**
     * Each m-prefixed field is a preference key name, not a stored value; renaming one of these
     * strings makes data already saved under the old key unreachable.
     */
    private String mUsername = "USERNAME";
    private String mSelfName = "SELF_NAME";
    private String mIconUrl = "ICON_URL";
    private String mLoginUserId = "USER_ID";
    private String mPCode1 = "P_CODE1";
    private String mPCode2 = "P_CODE2";
    private String mMobile = "MOBILE";
    private String mEmail = "EMAIL";
    private String mEmailVerify = "EMAIL_VERIFY";
    private String mDeployment = "DEPLOYMENT";
    private String mIsLogin = "IS_LOGIN";
    private String mPassword = "PASSWORD";
    private String mUpdatePasswdTip = "UPDATE_PASSWORD_TIP";
    private String mLoginType = "LOGIN_TYPE";
    private String mUserStatus = "USER_STATUS";
    private String mIdentity = "IDENTITY";
    private String mUnSetPwd = "NO_PASSWORD_SET";
    private String mAreaCode = "AREA_CODE";
    private String mIsApplyed = "IS_APPLYED";
    private String mNewRegister = "NEW_REGISTER";
    private String mAllowHostCall = "ALLOW_HOST_CALL";
    private String mWXState = "WX_STATE";
    private String mWxUnionid = "WX_UNIONID";
    private String mWxNickName = "WX_NICKNAME";
    private String mNewWx = "NEW_WX";
    private String mRegistered = "REGISTERED";
    private String mConfscalePSTN = "CONFSCALE_PSTN";
    private String mSummit = "SUMMIT";
    private String mSyncContact = "SYNC_CONTACT_UN_COMPLETE";
    private String mFirstRequestContact = "SYNC_FIRST_REQUEST_CONTACT";


    private LoginContext() {
    }

    public static LoginContext getInstance() {
        return instance;
    }

    /**
     * The order matters: the status and applied flags must be written before the trail check
     * below, because isTrailUser and getApplyed read them back from storage rather than from
     * userInfo.
     */
    public void saveUserInfo(LoginResp userInfo) {
        setUsername(userInfo.getUserName());
        setSelfName(userInfo.getSelfName());
        setIconUrl(userInfo.getIcon_url());
        setLoginUserId(userInfo.getUserId());
        setpCode1(userInfo.getPcode1());
        setpCode2(userInfo.getPcode2());
        setMobile(userInfo.getMobile());
        setEmail(userInfo.getEmail());
        // The email-verified flag is set to true here on every save, whatever the response
        // contains.
        setEmailVerify(true);
        setDeployment(userInfo.getDeployment());
        setUpdatePasswdTip(userInfo.getUpdatePasswdTip());
        setUserStatus(userInfo.getUserStatus());
        // The flag is true only when isApply is exactly "1"; null, "0" or any other text stores
        // false.
        setApplyed(TextUtils.equals("1", userInfo.getIsApply()));
        setAllowHostCall(userInfo.getAllowHostCall());
        setConfscalePSTN(userInfo.getConfscalePSTN());
        setIdentity(userInfo.getIdentity());
        setSummit(userInfo.getSummit());

        // For status 9 or 91, any older sticky TrailUserStateEvent is removed before the new one
        // is posted, so late subscribers receive only the current applied state.
        if (LoginContext.getInstance().isTrailUser()) {
            EventBus.getDefault().removeStickyEvent(TrailUserStateEvent.class);
            EventBus.getDefault().postSticky(new TrailUserStateEvent(getApplyed()));
        }
    }

    /**
     * Only part of the stored data goes into the result: applied, allow-host-call, PSTN scale and
     * login type are left out, while the password is included even though saveUserInfo never
     * writes it.
     */
    public LoginResp getUserInfo() {
        LoginResp userInfo = new LoginResp();
        userInfo.setUserName(getUsername());
        userInfo.setSelfName(getSelfName());
        userInfo.setIcon_url(getIconUrl());
        userInfo.setUserId(getLoginUserId());
        userInfo.setPcode1(getpCode1());
        userInfo.setPcode2(getpCode2());
        userInfo.setMobile(getMobile());
        userInfo.setEmail(getEmail());
        userInfo.setDeployment(getDeployment());
        userInfo.setPassword(getPassword());
        userInfo.setUpdatePasswdTip(getUpdatePasswdTip());
        userInfo.setUserStatus(getUserStatus());
        userInfo.setIdentity(getIdentity());
        userInfo.setSummit(getSummit());
        return userInfo;
    }

    /**
     * Only these six string entries are blanked; user id, status, identity, the login flag and the
     * other keys keep their values.
     */
    public void clearUserInfo() {
        setUsername("");
        setSelfName("");
        setIconUrl("");
        setMobile("");
        setEmail("");
        setPassword("");
    }

    public String getUsername() {
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mUsername, "");
    }

    /**
     * The parameter shadows the field, so this.mUsername is the key and mUsername is the value
     * being saved.
     */
    public void setUsername(String mUsername) {
        SharedUtils.put(TangSdkApp.getAppContext(), this.mUsername, mUsername);
    }

    public String getSelfName() {
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mSelfName, "");
    }

    public void setSelfName(String selfName) {
        SharedUtils.put(TangSdkApp.getAppContext(), mSelfName, selfName);
    }

    public void setPassword(String password) {
        SharedUtils.put(TangSdkApp.getAppContext(), mPassword, password);
    }

    public String getPassword() {
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mPassword, "");
    }

    public String getIconUrl() {
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mIconUrl, "");
    }

    public void setIconUrl(String iconUrl) {
        SharedUtils.put(TangSdkApp.getAppContext(), mIconUrl, iconUrl);
    }

    /**
     * Passes -1 as the fallback, so callers see -1 until an id has been saved.
     */
    public int getLoginUserId() {
        return (int) SharedUtils.get(TangSdkApp.getAppContext(), mLoginUserId, -1);
    }

    public void setLoginUserId(int loginUserId) {
        SharedUtils.put(TangSdkApp.getAppContext(), mLoginUserId, loginUserId);
    }

    public String getpCode1() {
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mPCode1, "");
    }

    public void setpCode1(String pCode1) {
        SharedUtils.put(TangSdkApp.getAppContext(), mPCode1, pCode1);
    }

    public String getpCode2() {
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mPCode2, "");
    }

    public void setpCode2(String pCode2) {
        SharedUtils.put(TangSdkApp.getAppContext(), mPCode2, pCode2);
    }

    public String getMobile() {
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mMobile, "");
    }

    public void setMobile(String mobile) {
        SharedUtils.put(TangSdkApp.getAppContext(), mMobile, mobile);
    }

    public String getEmail() {
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mEmail, "");
    }

    public void setEmail(String email) {
        SharedUtils.put(TangSdkApp.getAppContext(), mEmail, email);
    }

    public void setEmailVerify(boolean isVerify) {
        SharedUtils.put(TangSdkApp.getAppContext(), mEmailVerify, isVerify);
    }

    public boolean isEmailVerify() {
        // Falls back to true, so an unsaved state reads as verified.
        return (boolean) SharedUtils.get(TangSdkApp.getAppContext(), mEmailVerify, true);

    }

    public void setDeployment(int deployment) {
        SharedUtils.put(TangSdkApp.getAppContext(), mDeployment, deployment);
    }

    public int getDeployment() {
        return (int) SharedUtils.get(TangSdkApp.getAppContext(), mDeployment, 0);
    }

    public void setIsLogin(boolean isLogin) {
        SharedUtils.put(TangSdkApp.getAppContext(), mIsLogin, isLogin);
    }

    public boolean isLogin() {
        // Falls back to false; this flag is set only through setIsLogin and is not touched by
        // saveUserInfo or clearUserInfo.
        return (boolean) SharedUtils.get(TangSdkApp.getAppContext(), mIsLogin, false);

    }

    public void setUpdatePasswdTip(int tip) {
        SharedUtils.put(TangSdkApp.getAppContext(), mUpdatePasswdTip, tip);
    }

    public int getUpdatePasswdTip() {
        // The update-password tip, user status and identity all use -1 as their "never saved"
        // fallback.
        return (int) SharedUtils.get(TangSdkApp.getAppContext(), mUpdatePasswdTip, -1);
    }

    public void setLoginType(int loginType) {
        SharedUtils.put(TangSdkApp.getAppContext(), mLoginType, loginType);
    }

    public int getLoginType() {
        return (int) SharedUtils.get(TangSdkApp.getAppContext(), mLoginType, 0);
    }

    public void setUserStatus(int userStatus) {
        SharedUtils.put(TangSdkApp.getAppContext(), mUserStatus, userStatus);
    }

    public int getUserStatus() {
        return (int) SharedUtils.get(TangSdkApp.getAppContext(), mUserStatus, -1);
    }

    public void setIdentity(int identity) {
        SharedUtils.put(TangSdkApp.getAppContext(), mIdentity, identity);
    }

    public int getIdentity() {
        return (int) SharedUtils.get(TangSdkApp.getAppContext(), mIdentity, -1);
    }

    public void setSummit(int summit) {
        SharedUtils.put(TangSdkApp.getAppContext(), mSummit, summit);
    }

    public int getSummit() {
        // Unlike most int entries, summit falls back to 1 rather than 0 or -1.
        return (int) SharedUtils.get(TangSdkApp.getAppContext(), mSummit, 1);
    }

    /**
     * Returns true for status 9 or 91; isTrailExpired matches only 91, so an expired user is also
     * a trail user.
     */
    public boolean isTrailUser() {
        int userStatus = getUserStatus();
        return userStatus == 9 || userStatus == 91;
    }

    public boolean isTrailExpired() {
        return getUserStatus() == 91;
    }

    public void setUnSetPwd(boolean unSetPwd) {
        SharedUtils.put(TangSdkApp.getAppContext(), mUnSetPwd, unSetPwd);
    }

    public boolean getUnSetPwd() {
        return (boolean) SharedUtils.get(TangSdkApp.getAppContext(), mUnSetPwd, false);
    }

    public void setAreaCode(String areaCode) {
        SharedUtils.put(TangSdkApp.getAppContext(), mAreaCode, areaCode);
    }

    public String getAreaCode() {
        // Falls back to "86" when no area code has been stored.
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mAreaCode, "86");
    }

    public void setApplyed(boolean applyed) {
        SharedUtils.put(TangSdkApp.getAppContext(), mIsApplyed, applyed);
    }

    public boolean getApplyed() {
        return (boolean) SharedUtils.get(TangSdkApp.getAppContext(), mIsApplyed, false);
    }

    public void setNewRegister(boolean newRegister) {
        SharedUtils.put(TangSdkApp.getAppContext(), mNewRegister, newRegister);
    }

    public boolean getNewRegister() {
        return (boolean) SharedUtils.get(TangSdkApp.getAppContext(), mNewRegister, false);
    }

    public void setAllowHostCall(int allow) {
        SharedUtils.put(TangSdkApp.getAppContext(), mAllowHostCall, allow);
    }

    /**
     * 是否允许主持人呼叫
     * ps:1：允许，其他值不允许
     */
    public boolean isAllowHostCall() {
        // Because the fallback is 0, this returns false until setAllowHostCall(1) has been called.
        return 1 == (int) SharedUtils.get(TangSdkApp.getAppContext(), mAllowHostCall, 0);
    }


    public String getWxState() {
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mWXState, "");
    }

    public void setWxState(String state) {
        SharedUtils.put(TangSdkApp.getAppContext(), mWXState, state);
    }

    public String getWxUnionid() {
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mWxUnionid, "");
    }

    public void setWxUnionid(String state) {
        SharedUtils.put(TangSdkApp.getAppContext(), mWxUnionid, state);
    }

    public String getWxNickName() {
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mWxNickName, "");

    }

    public void setWxNickName(String state) {
        SharedUtils.put(TangSdkApp.getAppContext(), mWxNickName, state);
    }

    public boolean getNewWx() {
        return (boolean) SharedUtils.get(TangSdkApp.getAppContext(), mNewWx, false);
    }

    public void setNewWx(boolean newWx) {
        SharedUtils.put(TangSdkApp.getAppContext(), mNewWx, newWx);
    }

    public String getRegistered() {
        // Stored as a string, with "0" as the fallback.
        return (String) SharedUtils.get(TangSdkApp.getAppContext(), mRegistered, "0");
    }

    public void setRegistered(String state) {
        SharedUtils.put(TangSdkApp.getAppContext(), mRegistered, state);
    }

    /**
     * 解析失败时默认 3，上限 400，保存时减 1
     * @param confscale
     */
    public void setConfscalePSTN(String confscale) {
        // The starting value of 3 is what remains when confscale is null or not numeric, because
        // the parse throws and the empty catch keeps it.
        int count = 3;
        try {
            count = Integer.valueOf(confscale);
            // Only the upper bound is clamped; negative numbers pass through unchanged.
            if (count > 400)
                count = 400;
        } catch (Exception e) {
        }
        // The pre-decrement saves one less than the parsed value, for example "50" becomes 49,
        // "1000" is capped to 400 and saved as 399, and "abc" is saved as 2.
        SharedUtils.put(TangSdkApp.getAppContext(), mConfscalePSTN, --count);
    }

    public int getConfscalePSTN() {
        // The fallback of 3 is read only before any save, which differs from the 2 stored after a
        // failed parse.
        return (int) SharedUtils.get(TangSdkApp.getAppContext(), mConfscalePSTN, 3);
    }

    public boolean isShowMeetingCode() {
        // True only for identity 1 when both p-codes are non-empty; TextUtils.isEmpty treats null
        // and "" alike.
        return getIdentity() == 1 && !TextUtils.isEmpty(getpCode1()) && !TextUtils.isEmpty(getpCode2());
    }

    public void setSyncContactUnComplete(boolean complete) {
        // The parameter is named complete, but it is saved as the "un-complete" flag that
        // isSyncContactUnComplete returns.
        SharedUtils.put(TangSdkApp.getAppContext(), mSyncContact, complete);
    }

    public boolean isSyncContactUnComplete() {
        return (boolean) SharedUtils.get(TangSdkApp.getAppContext(), mSyncContact, false);
    }

    public boolean sameAccount(int userId) {
        // Compares against the stored id, so a userId of -1 matches when no id has been saved yet.
        return userId == LoginContext.getInstance().getLoginUserId();
    }

    public void setFirstRequestContact(boolean isFirstRequestContact){
        SharedUtils.put(TangSdkApp.getAppContext(), mFirstRequestContact, isFirstRequestContact);
    }

    public boolean isFirstRequestContact() {
        // Falls back to true, so the first-request flag reads as set until it is explicitly saved
        // as false.
        return (boolean) SharedUtils.get(TangSdkApp.getAppContext(), mFirstRequestContact,true);
    }
}
