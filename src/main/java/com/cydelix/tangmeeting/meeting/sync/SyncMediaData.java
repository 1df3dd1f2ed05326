/*
 * One medium of a synced layout, asked about its type through the is-methods.
 */
package com.cydelix.tangmeeting.meeting.sync;

/** One shown medium of a synced layout: its type ("video", "desktop" or "media"), whose it is and its id. */
public class SyncMediaData {
    private String type;
    private long userid;
    private long id;

    public long getUserid() {
        return userid;
    }

    /**
     * type is one of the three strings the is-methods test for; any other value makes all three
     * return false.
     */
    public SyncMediaData(String type, long userid, long id) {
        this.type = type;
        this.userid = userid;
        this.id = id;
    }

    /**
     * The constant comes first, so a null type gives false instead of a NullPointerException.
     */
    public boolean isVideo() {
        return "video".equals(type);
    }

    public boolean isDesktop() {
        return "desktop".equals(type);
    }

    public boolean isMedia() {
        return "media".equals(type);
    }
}
