/*
 * Data record of a conference summary: ids, titles, creator, text and times, with no logic of its
 * own.
 */
package com.sellelor.calendarsdk.entity;

public class ConfSummaryDetail {
    public int eventId;
    public int summaryId;
    public int groupId;
    public String conferenceTitle;
    public String confTitle;
    public long createTime;
    public long updateTime;
    public int creator;
    public String confSummary;
    public long confStartTime;
}
