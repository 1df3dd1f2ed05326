/*
 * Sets whether an activity's status bar shows dark or light text. with() wraps the activity,
 * statusBarDarkFont() records the choice, and init() applies it to the window's decor view. The
 * calls must come in that order, because init() reads the flag that was set before it.
 */
package com.cydelix.core.immersion;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/** Status bar styling of an activity: dark or light status bar text. */
public class ImmersionBar {
    private final Activity mActivity;
    private boolean mDarkFont;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Dark status bar text; the alpha is for systems that cannot darken the text. */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float statusAlpha) {
        mDarkFont = darkFont;
        return this;
    }

    public void init() {
        // Below Android M the light-status-bar flag does not exist, so nothing changes there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = mActivity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light-status-bar bit is set or cleared; every other visibility flag is
            // written back as it was read.
            flags = mDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
