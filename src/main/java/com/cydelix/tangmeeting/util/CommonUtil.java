/*
 * Static argument checks and conversions based on display metrics.
 */
package com.cydelix.tangmeeting.util;

import android.content.Context;

public class CommonUtil {
    /**
     * Returns the argument unchanged, so a check can be written inline inside an assignment.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    public static int getPixelFromDp(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float px2sp(Context context, float px) {
        // Not rounded: 42 px at scaledDensity 3.0 gives 14.0.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
