/*
 * Holds a page's recording request. RecordVideoActivity reads it from the intent extra
 * record_media_info and takes duration as its limit only when it is above zero; otherwise the
 * limit is 60 seconds.
 */
package com.rennorex.view.browser.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * A page's recording request: type 1 audio, otherwise video, and the longest duration in seconds.
 */
public class MediaInfo extends BaseBean {
    private int type;
    private int duration;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
