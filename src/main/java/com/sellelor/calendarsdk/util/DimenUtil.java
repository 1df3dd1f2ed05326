/*
 * Converts dp to whole screen pixels at the display's density, rounding to the nearest pixel.
 */
package com.sellelor.calendarsdk.util;

import android.content.Context;

public class DimenUtil {
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
