/*
 * getInstance builds a new helper on every call; the helper takes the context's display metrics
 * once and uses them for all later answers.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen metrics of a context's display.
 */
public class UiHelper {
	private final DisplayMetrics metrics;

	private UiHelper(Context context) {
		metrics = context.getResources().getDisplayMetrics();
	}

	public static UiHelper getInstance(Context context) {
		return new UiHelper(context);
	}

	public DisplayMetrics getMetrics() {
		return metrics;
	}

	/** Writes width and height in pixels into size[0] and size[1]. */
	public void getScreenSize(int[] size) {
		size[0] = metrics.widthPixels;
		size[1] = metrics.heightPixels;
	}

	public int dpToPixel(float dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.
		return (int) (dp * metrics.density + 0.5f);
	}
}
