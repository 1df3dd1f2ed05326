/*
 * Mutable holder for one replier, filled field by field through setters with no validation. album,
 * localalbum and replytime have setters only, so they can be written but not read back through
 * this class's methods.
 */
package com.rennorex.communication.model;

/**
 * A receiver who replied to a broadcast.
 */
public class BroadcastReply {
    private int userid;
    private String username;
    private int sex;
    private String album;
    private String localalbum;
    /**
     * replyNewCount and replyTotalCount are independent ints; nothing here keeps the new count at
     * or below the total.
     */
    private int replyNewCount;
    private int replyTotalCount;
    private int replytime;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setLocalalbum(String localalbum) {
        this.localalbum = localalbum;
    }

    public int getReplyNewCount() {
        return replyNewCount;
    }

    public void setReplyNewCount(int replyNewCount) {
        this.replyNewCount = replyNewCount;
    }

    public int getReplyTotalCount() {
        return replyTotalCount;
    }

    public void setReplyTotalCount(int replyTotalCount) {
        this.replyTotalCount = replyTotalCount;
    }

    public void setReplytime(int replytime) {
        this.replytime = replytime;
    }

}
