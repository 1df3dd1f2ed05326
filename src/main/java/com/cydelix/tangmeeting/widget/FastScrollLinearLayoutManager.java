/*
 * Overrides only smoothScrollToPosition, giving the scroller a fixed speed per inch so long jumps
 * finish quickly.
 */
package com.cydelix.tangmeeting.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/** A vertical list whose smooth scrolls run fast, however far they go. */
public class FastScrollLinearLayoutManager extends LinearLayoutManager {
    private static final float MILLIS_PER_INCH = 10f;

    public FastScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics metrics) {
                // Returns milliseconds per pixel: 10 divided by the screen's dots per inch. At 480
                // dpi that is about 0.021 ms per pixel, so a 2000-pixel scroll takes roughly 42
                // ms.
                return MILLIS_PER_INCH / metrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
