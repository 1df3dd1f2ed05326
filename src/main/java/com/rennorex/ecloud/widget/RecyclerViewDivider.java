/*
 * Reserves space after each item in getItemOffsets and paints the drawable into that space in
 * onDraw, beneath the items. Both use the same size, so the drawn line fills exactly the gap.
 */
package com.rennorex.ecloud.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as the divider lines of a list. The orientation is that of the lines:
 * HORIZONTAL (0) draws a line below each row of a vertical list, VERTICAL (1) a line right of
 * each item of a horizontal list.
 */
public class RecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final boolean vertical;

    public RecyclerViewDivider(Context context, int orientation, int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        // Only VERTICAL (1) counts as vertical; any other value, including HORIZONTAL, gives
        // horizontal lines.
        this.vertical = orientation == LinearLayoutManager.VERTICAL;
    }

    private int size() {
        int size = vertical ? divider.getIntrinsicWidth() : divider.getIntrinsicHeight();
        // Drawables without an intrinsic size report 0 or -1, so 1 px is used instead.
        return size > 0 ? size : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (vertical) {
            // Leaves a gap to the right of each item for vertical lines and below it otherwise;
            // e.g. a drawable 2 px tall adds 2 px under every row.
            outRect.set(0, 0, size(), 0);
        } else {
            outRect.set(0, 0, 0, size());
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are drawn, one line each, including after the last item.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (vertical) {
                // The line spans the child's height, just past its right edge.
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size(), child.getBottom());
            } else {
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size());
            }
            divider.draw(canvas);
        }
    }
}
