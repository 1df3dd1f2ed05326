/*
 * Holds the two values of the app-info answer. channel is an int that stays 0 until set, and
 * version is a string that stays null until set.
 */
package com.rennorex.view.browser.bean.back;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * The app facts returned to a page.
 */
public class JsbAppInfo extends BaseBean {
    private int channel;
    private String version;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
