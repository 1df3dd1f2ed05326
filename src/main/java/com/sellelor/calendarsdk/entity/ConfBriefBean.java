/*
 * Lightweight record of one event's ids and times, sortable by start time and then by eventId.
 */
package com.sellelor.calendarsdk.entity;

import java.io.Serializable;

public class ConfBriefBean implements Serializable, Comparable<ConfBriefBean> {

    public long eventId;
    public long parentEventId;
    public long oriStartTime;
    public long startTime;
    public long endTime;

    // 默认按照开始时间和eventId大小排列
    @Override
    public int compareTo(ConfBriefBean another) {
        if (this.startTime < another.startTime) {
            return -1;
        } else if (this.startTime > another.startTime) {
            return 1;
        }
        // Equal start times fall back to eventId, so start 1000 with ids 7 and 9 puts 7 first.
        // Only an identical start and id give 0, and explicit comparisons avoid the overflow that
        // subtracting longs could cause.
        if (this.eventId < another.eventId) {
            return -1;
        } else if (this.eventId > another.eventId) {
            return 1;
        }
        return 0;
    }
}
