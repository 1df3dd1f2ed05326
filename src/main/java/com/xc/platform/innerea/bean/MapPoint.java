/*
 * Bean for one punch-in place, read through getters. Its coordinates and range stay strings as
 * received, and only the range and the two times can be set.
 */
package com.xc.platform.innerea.bean;

import com.rennorex.communication.im.friendCircle.bean.BaseBean;

/**
 * 打卡地点：坐标（字符串）、范围半径（米）和上下班时间。
 */
public class MapPoint extends BaseBean {
    private int id;
    private String latitude;
    private String longitude;
    private String projectName;
    private String roundRange;
    private String upTime;
    private String downTime;

    public int getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRoundRange() {
        // Kept as a string; any distance check has to parse it first.
        return roundRange;
    }

    public void setRoundRange(String roundRange) {
        this.roundRange = roundRange;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public void setDownTime(String downTime) {
        this.downTime = downTime;
    }
}
