/*
 * Works on the activity's window. setStatusBarTintEnabled(true) must be called before a colour
 * takes effect, because setStatusBarTintColor does nothing while tinting is off; dark mode is set
 * separately through the decor view's flags.
 */
package com.rennorex.communication.utils.systembar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity and switches its icons between dark and light.
 */
public class SystemBarTintManager {
	private final Window window;
	private boolean tintEnabled;

	public SystemBarTintManager(Activity activity) {
		window = activity.getWindow();
	}

	public void setStatusBarTintEnabled(boolean enabled) {
		tintEnabled = enabled;
		if (enabled) {
			// Clearing translucent status and drawing system bar backgrounds is what lets
			// setStatusBarColor take effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
	}

	public void setStatusBarTintColor(int color) {
		if (tintEnabled) {
			window.setStatusBarColor(color);
		}
	}

	/** Dark mode draws dark icons on a light bar. */
	public void setStatusBarDarkMode(boolean darkMode, Activity activity) {
		// The light status bar flag exists only from API 23, so older devices keep their icons
		// unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = activity.getWindow().getDecorView();
			int flags = decor.getSystemUiVisibility();
			flags = darkMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
			decor.setSystemUiVisibility(flags);
		}
	}
}
