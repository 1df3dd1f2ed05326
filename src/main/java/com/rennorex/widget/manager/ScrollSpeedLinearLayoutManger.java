/*
 * Extends the vertical linear layout so that smoothScrollToPosition builds a scroller whose time
 * per pixel is the default multiplied by speed. setSpeed returns the manager so calls can be
 * chained.
 */
package com.rennorex.widget.manager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A vertical list whose smooth scrolling runs at a chosen speed: below 1 it is faster.
 */
public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Multiplier on the time per pixel: 1 keeps the default pace, and 0.5 halves the time, which
     * doubles the speed.
     */
    private float speed = 1f;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context, VERTICAL, false);
    }

    /** The time to scroll one pixel, as a share of the default. */
    public ScrollSpeedLinearLayoutManger setSpeed(float speed) {
        this.speed = speed;
        return this;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for each call and reads the current speed field, so setSpeed
        // takes effect on the next smooth scroll.
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) * speed;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
