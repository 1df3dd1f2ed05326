package com.rennorex.communication.im.friendCircle.bean;

/**
 * Query of the own work circle by time range.
 */
public class MineCircleQueryModel {
    private int from;
    private int to;

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }

}
