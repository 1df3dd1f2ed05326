/*
 * Every method only writes one info line under the tag StatUtil, and nothing is sent or counted.
 * The string constants are result codes that callers hand to the track methods, which log them
 * unchanged.
 */
package com.cydelix.tangmeeting.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Usage statistics of the meeting module. The statistics service is not part of this app: the
 * events are written to the log.
 */
public class StatUtil {
    private static final String TAG = "StatUtil";
    /**
     * Opaque result codes; this class only appends them to log lines.
     */
    public static final String RS_JOINCONF_CANCEL = "15007";
    public static final String RS_JOINCONF_FAIL_NETWORKCONNECTFAILED = "15001";
    public static final String RS_JOINCONF_FAIL_NETWORKAUTHFAILED = "15002";
    public static final String RS_JOINCONF_FAIL_GETCONFINFOFAILED = "15003";
    public static final String RS_JOINCONF_FAIL_GETUSERINFOFAILED = "15004";
    public static final String RS_JOINCONF_FAIL_TIMEOUT = "15006";

    public static void initStatService(Context context, boolean enable, boolean debug) {
        Log.i(TAG, "statistics enabled=" + enable);
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "pause " + activity.getClass().getSimpleName());
    }

    public static void trackEnterMeetingEventBegin() {
        Log.i(TAG, "enter meeting begin");
    }

    /**
     * The code goes into the log line exactly as given; a null code prints as "null".
     */
    public static void trackEnterMeetingEventEnd(String code) {
        Log.i(TAG, "enter meeting end " + code);
    }

    public static void trackJoinMeetingEventEnd(String code) {
        Log.i(TAG, "join meeting end " + code);
    }

    public static void trackPSTNCallEvent(String code) {
        Log.i(TAG, "pstn call " + code);
    }
}
