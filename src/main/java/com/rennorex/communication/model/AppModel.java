/*
 * App holder whose fields all have setters and none have getters, so values set here are read back
 * only by reflection, for example when the object is serialised.
 */
package com.rennorex.communication.model;

/**
 * An app as the app list request hands it on.
 */
public class AppModel {
    private String appUrl;
    /**
     * A String here, while AppDetailModel keeps appid as an int, so copying between the two needs
     * a conversion.
     */
    private String appid;
    private String appName;
    private String appLogoUrl;
    private int appOrder;
    private int total;
    /**
     * A String here, but a long in AppDetailModel.
     */
    private String appUpdateTime;
    private int appAuthtype;
    private String userId;
    private String groupName;
    /**
     * A boxed Integer as in AppDetailModel, so null passes through unchanged; groupId below is an
     * int, so passing it a null groupId from AppDetailModel throws when unboxed.
     */
    private Integer showType;
    private int groupId;

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppLogoUrl(String appLogoUrl) {
        this.appLogoUrl = appLogoUrl;
    }

    public void setAppOrder(int appOrder) {
        this.appOrder = appOrder;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setAppUpdateTime(String appUpdateTime) {
        this.appUpdateTime = appUpdateTime;
    }

    public void setAppAuthtype(int appAuthtype) {
        this.appAuthtype = appAuthtype;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setShowType(Integer showType) {
        this.showType = showType;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

}
