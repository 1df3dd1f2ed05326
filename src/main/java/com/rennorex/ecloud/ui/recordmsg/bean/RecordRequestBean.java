/*
 * Carries the query parameters for a message-record lookup, along with the key names used for them
 * in the query string. The begin time is converted from epoch milliseconds to text when it is set,
 * so the getter returns a value ready to append to a URL.
 */
package com.rennorex.ecloud.ui.recordmsg.bean;

import java.text.SimpleDateFormat;

public class RecordRequestBean {

    /**
     * These constants are used as the query parameter names when the request URL is built, so
     * changing one changes what is sent.
     */
    public static final String PAGE_SIZE = "pageSize";
    public static final String GROUP_ID = "groupid";
    public static final String DESTUSER_ID = "destuserid";
    public static final String SRCUSER_ID = "srcuserid";
    public static final String SESSION_TYPE = "sessionType";
    public static final String BEGIN_TIME = "beginTime";


    private int pageSize;
    private String groupid;
    private int sessionType;
    private int srcuserid;
    /**
     * This is only sent when groupid is empty and the value is greater than zero.
     */
    private int destuserid;
    /**
     * This stays null until setBeginTime is called, because there is no setter that takes a
     * String.
     */
    private String beginTime;

    /**
     * The millisecond timestamp is formatted as "yyyy-MM-dd HH:mm:ss" in the device's default time
     * zone. A new SimpleDateFormat is created on each call because that class is not thread-safe
     * and is not shared.
     */
    public void setBeginTime(long beginTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeStr = format.format(beginTime);
        this.beginTime = timeStr;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getSrcuserid() {
        return srcuserid;
    }

    public void setSrcuserid(int srcuserid) {
        this.srcuserid = srcuserid;
    }

    public int getDestuserid() {
        return destuserid;
    }

    public void setDestuserid(int destuserid) {
        this.destuserid = destuserid;
    }

    @Override
    public String toString() {
        return "RecordRequestBean{" +
                "pageSize=" + pageSize +
                ", groupid='" + groupid + '\'' +
                ", sessionType=" + sessionType +
                ", srcuserid=" + srcuserid +
                ", destuserid=" + destuserid +
                ", beginTime='" + beginTime + '\'' +
                '}';
    }
}
