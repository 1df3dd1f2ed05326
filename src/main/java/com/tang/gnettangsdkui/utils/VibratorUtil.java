/*
 * Wraps the system Vibrator for either a single timed vibration or a pattern vibration.
 */
package com.tang.gnettangsdkui.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibratorUtil {
    /**
     * 震动milliseconds毫秒
     */
    public static void Vibrate(final Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * 根据pattern参数格式震动
     */
    public static void Vibrate(final Context context, long[] pattern, boolean isRepeat) {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Repeat index 1 loops the pattern from its second element, skipping the initial delay on
        // later rounds; -1 plays the pattern once.
        vib.vibrate(pattern, isRepeat ? 1 : -1);
    }
}
