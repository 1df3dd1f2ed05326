/*
 * Makes ViewPager's horizontal paging run vertically through a page transformer and coordinate
 * swapping on touch events. Inside, the pager still measures its scrolling in horizontal terms.
 */
package com.sellelor.calendarsdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A view pager whose pages follow each other from top to bottom: the pages are laid out as in a
 * view pager, moved into a column, and vertical swipes are handed to the pager as horizontal ones.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Cancels the pager's horizontal offset and moves the page down by position
                // heights. Position 1 puts the next page one height below, and -1 puts the
                // previous page one height above.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Maps y across the height to x across the width, and x across the width to y across the
        // height, so a swipe over the full height reads as one over the full width. A zero size
        // maps to 0.
        float x = height == 0 ? 0 : ev.getY() / height * width;
        float y = width == 0 ? 0 : ev.getX() / width * height;
        ev.setLocation(x, y);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping twice gives back the original location, so children receive the event with
        // their real coordinates.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not swapped back, since the pager handles this event itself.
        return super.onTouchEvent(swapXY(ev));
    }
}
