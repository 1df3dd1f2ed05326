/*
 * Opens by scrolling the whole view. The actions sit just past the right edge, and a scrollX
 * between 0 and their width reveals that much of them. onInterceptTouchEvent watches a gesture
 * without taking it until the finger has moved sideways past the touch slop. From then on,
 * onTouchEvent gets the moves, scrolls with the finger and, on release, settles to open or closed.
 * isOpen, open and close all read or set this same scroll.
 */
package com.rennorex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row that slides left to show its actions: the first child is the row, the second the
 * actions, laid out to its right. Released past half way it opens, else it closes.
 */
public class SwipeLayout extends ViewGroup {
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int menuWidth() {
        // This is the second child's measured width, or 0 with no actions, in which case open and
        // the drag clamp keep the row shut.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    public boolean isOpen() {
        // Any partial scroll counts as open.
        return getScrollX() > 0;
    }

    public void open() {
        // scrollTo moves at once with no animation, and so do close and the settle after a
        // release.
        scrollTo(menuWidth(), 0);
    }

    public void close() {
        scrollTo(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            // The row is forced to the full width, so the actions always start outside the visible
            // area.
            measureChild(content, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        for (int i = 1; i < getChildCount(); i++) {
            // The actions may be at most the full width and get exactly the row's height, so they
            // line up with it.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed side by side from x 0, so any third child would follow the
            // actions further right.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only sideways movement is tested. Once it passes the slop, the parent is told
                // not to intercept, so a vertical list scroll cannot take the gesture over.
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the children, which receive a cancel.
        // A tap that stays within the slop still reaches them.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                // Claiming the down event makes the later moves of this gesture come here when no
                // child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll. From scroll 0 with lastX 300, a move
                // to 260 gives 40, which is then clamped to between 0 and the actions' width.
                int scroll = (int) (getScrollX() + lastX - event.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), scroll)), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Half way is judged by the scroll: with 160 px of actions, a release at 81 opens
                // the row and a release at 80 closes it.
                if (getScrollX() > menuWidth() / 2) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
