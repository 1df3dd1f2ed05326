/*
 * Shows and hides a frame layout by sliding it sideways by its own width over DURATION
 * milliseconds, or at once. The shown flag records the latest request and is what isShow reports,
 * even while a slide is still running.
 */
package com.sellelor.calendarsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The delete area that slides in from the right of a list row.
 */
public class ShaderAnimLayout extends FrameLayout {
    private static final int DURATION = 200;
    private boolean shown;

    public ShaderAnimLayout(Context context) {
        super(context);
    }

    public ShaderAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isShow() {
        return shown;
    }

    public void show(boolean show) {
        show(show, true);
    }

    /** Shows or hides the area, sliding it when animate is true. */
    public void show(boolean show, boolean animate) {
        shown = show;
        // Stops a running slide so the new request starts from the view's current state. A hide
        // stopped this way never runs its end action.
        animate().cancel();
        if (show) {
            setVisibility(View.VISIBLE);
            if (animate) {
                // Starts one full width to the right and slides back to its place.
                setTranslationX(getWidth());
                animate().translationX(0).setDuration(DURATION).start();
            } else {
                setTranslationX(0);
            }
        } else if (animate) {
            animate().translationX(getWidth()).setDuration(DURATION).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Skips hiding when show(true) was called after this hide began.
                    if (!shown) {
                        setVisibility(View.GONE);
                    }
                }
            }).start();
        } else {
            setVisibility(View.GONE);
        }
    }
}
