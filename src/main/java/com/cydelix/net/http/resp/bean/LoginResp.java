/*
 * Plain holder of the account fields. Most have a getter and a setter, and nothing here checks or
 * converts values. Unset String fields read as null and unset int fields as 0, so a caller cannot
 * tell a missing int from a real 0.
 */
package com.cydelix.net.http.resp.bean;

/** The logged-in user's account. */
public class LoginResp {
    private String userName;
    private String selfName;
    private String icon_url;
    /**
     * userId is an int here, while request classes such as RollCallReq take user ids as Strings,
     * so callers must convert between the two.
     */
    private int userId;
    private String pcode1;
    private String pcode2;
    private String mobile;
    private String email;
    /**
     * deployment, updatePasswdTip, userStatus, identity and summit are int codes that this class
     * stores without interpreting.
     */
    private int deployment;
    /**
     * password is stored and returned exactly as given; this class applies no transformation.
     */
    private String password;
    private int updatePasswdTip;
    private int userStatus;
    /**
     * isApply, allowHostCall and confscalePSTN have getters only, so they cannot be changed
     * through this class once filled.
     */
    private String isApply;
    private int allowHostCall;
    private String confscalePSTN;
    private int identity;
    private int summit;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSelfName() {
        return selfName;
    }

    public void setSelfName(String selfName) {
        this.selfName = selfName;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPcode1() {
        return pcode1;
    }

    public void setPcode1(String pcode1) {
        this.pcode1 = pcode1;
    }

    public String getPcode2() {
        return pcode2;
    }

    public void setPcode2(String pcode2) {
        this.pcode2 = pcode2;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getDeployment() {
        return deployment;
    }

    public void setDeployment(int deployment) {
        this.deployment = deployment;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getUpdatePasswdTip() {
        return updatePasswdTip;
    }

    public void setUpdatePasswdTip(int updatePasswdTip) {
        this.updatePasswdTip = updatePasswdTip;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getIsApply() {
        return isApply;
    }

    public int getAllowHostCall() {
        return allowHostCall;
    }

    public String getConfscalePSTN() {
        return confscalePSTN;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public int getSummit() {
        return summit;
    }

    public void setSummit(int summit) {
        this.summit = summit;
    }
}
