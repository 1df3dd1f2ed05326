/*
 * Base view for the meeting's floating windows. Subclasses receive the window's layout parameters
 * and can convert dp to pixels with dp2px.
 */
package com.cydelix.tangmeeting.meeting.view;

import android.content.Context;
import android.view.WindowManager;
import android.widget.FrameLayout;

/** A view the meeting shows in a floating window; it is told the window's layout parameters. */
public abstract class QsFloatView extends FrameLayout {

    public QsFloatView(Context context) {
        super(context);
    }

    /**
     * Gives the subclass the window's layout parameters, for example to move or resize the window.
     */
    public abstract void setParams(WindowManager.LayoutParams params);

    protected int dp2px(float dp) {
        // Adds 0.5 before truncating, to round to the nearest pixel: 10 dp at density 2.0 gives
        // 20, and 10.3 dp gives 21.1, which rounds to 21.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
