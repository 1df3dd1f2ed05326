/*
 * Write-only range: from and to have setters but no getters, and they are stored as given in
 * either order.
 */
package com.rennorex.communication.model;

/**
 * Query of the work circle by time range.
 */
public class FriendCircleQueryModel {
    private int from;
    private int to;

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }

}
