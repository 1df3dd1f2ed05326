/*
 * Request body with setters only, so Gson reads the fields by reflection; an unset field stays 0
 * and is still written into the JSON, since an int field can't be absent.
 */
package com.rennorex.communication.im.friendCircle.bean;

/**
 * Query of one user's work circle by time range.
 */
public class MineCircleQueryModel {
    private int from;
    private int to;
    /** Whose circle page is asked for. */
    private int userid;

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
