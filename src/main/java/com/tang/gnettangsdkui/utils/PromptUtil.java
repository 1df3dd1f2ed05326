/*
 * Converts dip to pixels by display density; 16 dip at density 2.0 gives 32 px.
 */
package com.tang.gnettangsdkui.utils;

import android.content.Context;

public class PromptUtil {
    public static float convertDipToPx(Context context, float dip) {
        return dip * context.getResources().getDisplayMetrics().density;
    }
}
