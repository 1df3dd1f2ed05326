/*
 * Holds one recording entry. duration is an int of whole seconds, while RecordVideoActivity
 * returns a float, so a cast drops the fraction; 12.7 becomes 12.
 */
package com.rennorex.view.browser.media.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * One recording in the list: type 1 audio or 2 video, its file path and its duration in seconds.
 */
public class RecordMedia extends BaseBean {
    private int type;
    private String path;
    private int duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
