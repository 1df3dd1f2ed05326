/*
 * Integer codes that select a backend address in Api.getHost, plus a source-only IntDef annotation
 * that lets lint flag other int values at call sites.
 */
package com.rennorex.communication.http;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HostType {

    public static final int HOME_REST = 1;
    public static final int FRIEND_CIRCLE_QUERY = 2;
    public static final int CLOUD_FILE_MIDDLE = 3;
    public static final int MEETING_MIDDLE = 4;
    public static final int SCAN_REST = 5;
    public static final int RECORD_MSG = 6;
    /**
     * Equals the highest code because the codes run from 1 to 6 with no gaps. A new type means
     * updating this value, the IntDef list and the switch in Api.getHost.
     */
    public static final int TYPE_COUNT = 6;

    @IntDef(flag = true, value = {
            HOME_REST,
            FRIEND_CIRCLE_QUERY,
            CLOUD_FILE_MIDDLE,
            MEETING_MIDDLE,
            SCAN_REST,
            RECORD_MSG
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface HostTypeChecker {
    }
}
