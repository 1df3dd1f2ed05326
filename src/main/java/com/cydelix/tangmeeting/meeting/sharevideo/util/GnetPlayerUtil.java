/*
 * Helpers for the player: time text and the screen size in pixels.
 */
package com.cydelix.tangmeeting.meeting.sharevideo.util;

import android.content.Context;

import java.util.Locale;

public class GnetPlayerUtil {
    /** "HH:mm:ss" of a time in milliseconds. */
    public static String formatTime(long millis) {
        // Whole seconds only; negative times clamp to 0. For example, 3725000 ms gives 3725 s,
        // which prints as 01:02:05.
        long seconds = Math.max(0, millis / 1000);
        // Hours are not wrapped, so 100 hours or more print with three or more digits.
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * Width in pixels from the context's display metrics, which follow the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
