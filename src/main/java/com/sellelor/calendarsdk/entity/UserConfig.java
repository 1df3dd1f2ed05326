/*
 * Serializable holder of server-sent limits and PBX values. The two methods return fixed values
 * and read none of the fields.
 */
package com.sellelor.calendarsdk.entity;

import java.io.Serializable;

/**
 * Per-user limits and settings the server hands out at login.
 */
public class UserConfig implements Serializable {
    private static final int DEFAULT_CALENDAR_ALARM_MINUTES = 15;

    public int groupCountLimit;
    public int groupMemberLimit;
    public int smallMemberLimit;
    public String pbxDeveloperKey;
    public String pbxToken;

    public boolean canUseAppMoments() {
        return true;
    }

    /**
     * Returns 15 minutes for every user.
     */
    public int getCalendarAlarmMinutes() {
        return DEFAULT_CALENDAR_ALARM_MINUTES;
    }
}
