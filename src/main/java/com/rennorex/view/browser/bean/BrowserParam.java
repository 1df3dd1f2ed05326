/*
 * Data bean with a getter and a setter for each field; the ints start at 0 and isClose starts as
 * false until they are set.
 */
package com.rennorex.view.browser.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * Parameters of a page to open: its url and app id, whether it uses the new SSO (1) or is a native scan entry (1), and whether the opening page closes.
 */
public class BrowserParam extends BaseBean {
    private String url;
    private int appId;
    private int newSSO;
    private int isNative;
    private boolean isClose;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public int getNewSSO() {
        return newSSO;
    }

    public void setNewSSO(int newSSO) {
        this.newSSO = newSSO;
    }

    public int getIsNative() {
        return isNative;
    }

    public void setIsNative(int isNative) {
        this.isNative = isNative;
    }

    public boolean isClose() {
        return isClose;
    }

    /**
     * The setter is named setClose to match isClose.
     */
    public void setClose(boolean isClose) {
        this.isClose = isClose;
    }
}
