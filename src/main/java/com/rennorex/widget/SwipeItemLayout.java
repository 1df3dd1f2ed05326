/*
 * Coordinates the rows of a whole list through static helpers that walk the RecyclerView's
 * attached children. A row may wrap its swipe layout, so find searches each child depth-first. The
 * touch listener, once added to a RecyclerView, only watches the start of each touch and returns
 * false, so the list and its rows still get every event.
 */
package com.rennorex.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView row that slides open to show its actions; a touch on another row closes it.
 */
public class SwipeItemLayout extends SwipeLayout {

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Closes every open row of the list. */
    public static void closeAllItems(RecyclerView recyclerView) {
        closeAllItems(recyclerView, null);
    }

    private static void closeAllItems(RecyclerView recyclerView, View except) {
        // Only rows currently attached as children are visited; recycled rows are not touched.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            SwipeItemLayout item = find(child);
            // except is the row under the finger, which is left as it is.
            if (item != null && item != except && item.isOpen()) {
                item.close();
            }
        }
    }

    /** The row's swipe layout: the row itself or the first one inside it. */
    private static SwipeItemLayout find(View view) {
        if (view instanceof SwipeItemLayout) {
            return (SwipeItemLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search is depth-first in child order, so the first match found inside a row
                // wins.
                SwipeItemLayout found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Closes the open rows when a touch starts on another row. */
    public static class OnSwipeItemTouchListener extends RecyclerView.SimpleOnItemTouchListener {
        public OnSwipeItemTouchListener(Context context) {
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                View touched = recyclerView.findChildViewUnder(event.getX(), event.getY());
                // A touch on empty space finds no row, so every open row closes.
                View item = touched == null ? null : find(touched);
                closeAllItems(recyclerView, item);
            }
            return false;
        }
    }
}
