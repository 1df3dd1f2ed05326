/*
 * Gives screen sizes in pixels. The screen methods use the resources' display metrics, while the
 * max methods ask the default display for its real metrics. dp2px converts with the same density.
 */
package com.rennorex.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen sizes in pixels.
 */
public class PxUtils {

    private PxUtils() {
    }

    /** Width of the usable display area, without system decorations. */
    public static int getScreenWidth(Context context) {
        // Resource metrics leave out system decorations, which is why they can be smaller than
        // getMaxWidth.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Height of the usable display area, without system decorations. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Full physical width of the display, system bars included. */
    public static int getMaxWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    /** Full physical height of the display, system bars included. */
    public static int getMaxHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimen, and the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // getRealMetrics fills the whole physical size of the display into the new object.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    /** Pixels of the given density-independent size. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5
        // px, plus 0.5 gives 28.0, which casts to 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
