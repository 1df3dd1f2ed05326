/*
 * Request bean for joining a conference from the phone SDK, pre-filled with app id and client type
 * 6, a "phoneSDK" request source, an "android_sdk" OS tag and the SDK version. The constructor
 * reads a stored tempUserId from shared preferences, passing an empty string as the default, so
 * the app context must be available when the object is built. Callers fill in the rest through
 * setters. setInputName turns the request into a typed-name join by blanking email and userId.
 */
package com.cydelix.sdk;

import com.cydelix.TangSdkApp;
import com.cydelix.tangmeeting.util.SharedUtils;
import com.cydelix.tangmeeting.util.Util;

import java.util.HashMap;

public class SDKJoinConferenceReq {

    private String name; //用户名字
    private String email; //邮箱
    private String userId; //用户ID
    private String conferenceId; //会议号
    private String pcode;
    private int appId = 6;
    private int clientType = 6;
    private String from;
    private String ucDomain;
    private String iconUrl; //头像
    private String tempUserId;
    private String reqFrom = "phoneSDK";
    private String countryCode;//国家码
    /**
     * Stays 0 until setJoinConfType is called.
     */
    private int joinConfType;
    private HashMap<String, String> extPrama;
    private String clientOsFrom = "android_sdk";
    /**
     * Read from SDKConfig.SDK_VERSION when the object is built; later changes to that static do
     * not reach existing requests.
     */
    private String clientCurrentVersion = SDKConfig.SDK_VERSION;

    public SDKJoinConferenceReq() {
        // The stored value is cast to String, so it must have been saved as a string under
        // "tempUserId".
        tempUserId = (String) SharedUtils.get(TangSdkApp.getAppContext(), "tempUserId", "");
    }

    /**
     * Checks only the given string with Util.isEmail; the stored email is neither read nor
     * changed.
     */
    public boolean isEmailFormat(String email) {
        return Util.isEmail(email);
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getClientType() {
        return clientType;
    }

    /**
     * Private, so code outside this class cannot change clientType from 6.
     */
    private void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets email and userId to empty strings, not null, so the request carries only the typed
     * name.
     */
    public void setInputName(String name) {
        this.email = "";
        this.userId = "";
        this.name = name;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getTempUserId() {
        return tempUserId;
    }

    public void setTempUserId(String tempUserId) {
        this.tempUserId = tempUserId;
    }

    public String getUcDomain() {
        return ucDomain;
    }

    public void setUcDomain(String ucDomain) {
        this.ucDomain = ucDomain;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getReqFrom() {
        return reqFrom;
    }

    public void setReqFrom(String reqFrom) {
        this.reqFrom = reqFrom;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getJoinConfType() {
        return joinConfType;
    }

    public void setJoinConfType(int joinConfType) {
        this.joinConfType = joinConfType;
    }

    public String getClientOsFrom() {
        return clientOsFrom;
    }

    public void setClientOsFrom(String clientOsFrom) {
        this.clientOsFrom = clientOsFrom;
    }

    public String getClientCurrentVersion() {
        return clientCurrentVersion;
    }

    public void setClientCurrentVersion(String clientCurrentVersion) {
        this.clientCurrentVersion = clientCurrentVersion;
    }

    public HashMap<String, String> getExtPrama() {
        return extPrama;
    }

    public void setExtPrama(HashMap<String, String> extPrama) {
        this.extPrama = extPrama;
    }
}
