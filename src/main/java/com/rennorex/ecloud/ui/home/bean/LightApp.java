/*
 * Mutable holder for one app entry, with a plain getter and setter for each field and a toString
 * for logging. The click handlers in HomeFragment read appId to choose between opening the app and
 * opening the all-apps screen. The presenter's unread callbacks write unread. Flags such as
 * isNativeApp and isNewSso are stored as ints rather than booleans.
 */
package com.rennorex.ecloud.ui.home.bean;

public class LightApp {
    /**
     * HomeFragment's common grid treats a negative value as an entry that opens the all-apps
     * screen instead of an app.
     */
    private int appId;
    private String appName;
    private String appHomePage;
    private int groupId;
    private int isNativeApp;
    private int isUpdateCount;
    /**
     * Written by HomeFragment's refreshTopAppUnReadCount and refreshCommonAppUnReadCount before
     * the matching grid cell is redrawn.
     */
    private int unread;
    private int isNewSso;
    private String appIcon;//icon资源标识
    private String appIconColour;//icon颜色

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppHomePage() {
        return appHomePage;
    }

    public void setAppHomePage(String appHomePage) {
        this.appHomePage = appHomePage;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getIsNativeApp() {
        return isNativeApp;
    }

    public void setIsNativeApp(int isNativeApp) {
        this.isNativeApp = isNativeApp;
    }

    public int getIsUpdateCount() {
        return isUpdateCount;
    }

    public void setIsUpdateCount(int isUpdateCount) {
        this.isUpdateCount = isUpdateCount;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public int getIsNewSso() {
        return isNewSso;
    }

    public void setIsNewSso(int isNewSso) {
        this.isNewSso = isNewSso;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public String getAppIconColour() {
        return appIconColour;
    }

    public void setAppIconColour(String appIconColour) {
        this.appIconColour = appIconColour;
    }

    @Override
    public String toString() {
        // Lists every field except unread.
        return "LightApp{" +
                "appId=" + appId +
                ", appName='" + appName + '\'' +
                ", appHomePage='" + appHomePage + '\'' +
                ", groupId=" + groupId +
                ", isNativeApp=" + isNativeApp +
                ", isUpdateCount=" + isUpdateCount +
                ", isNewSso=" + isNewSso +
                ", appIcon='" + appIcon + '\'' +
                ", appIconColour='" + appIconColour + '\'' +
                '}';
    }
}
