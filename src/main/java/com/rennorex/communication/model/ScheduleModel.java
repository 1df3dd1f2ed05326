/*
 * Built field by field through setters that store values unchanged; only scheduleId can be read
 * back through a getter.
 */
package com.rennorex.communication.model;

/**
 * A schedule notice (In0104).
 */
public class ScheduleModel {
    private String scheduleId;
    private String chatid;
    private String content;
    private int creatorId;
    private int starttime;
    private int endtime;
    /**
     * operType and type are bytes, so an int argument needs a cast, and values outside -128 to 127
     * wrap around.
     */
    private byte operType;
    private byte type;
    private String title;
    /**
     * Set on its own rather than derived from users, so the count and the array can disagree.
     */
    private int userNum;
    private int[] users;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setChatid(String chatid) {
        this.chatid = chatid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public void setOperType(byte operType) {
        this.operType = operType;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    /**
     * Stores the caller's array reference, not a copy, so later changes to that array show up
     * here.
     */
    public void setUsers(int[] users) {
        this.users = users;
    }

}
