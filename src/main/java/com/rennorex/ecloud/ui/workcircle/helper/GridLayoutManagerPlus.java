/*
 * Lets a grid RecyclerView size itself to its content. onMeasure measures every adapter item
 * through the recycler, adds item sizes along the scroll direction once per group of items, and
 * takes the cross-axis size from the first item. An EXACTLY spec then overrides either total.
 * measureScrapChild writes each child's size plus margins into the shared mMeasuredDimension
 * array, which onMeasure reads right after each call.
 */
package com.rennorex.ecloud.ui.workcircle.helper;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class GridLayoutManagerPlus extends GridLayoutManager{
    
    /**
     * Scratch buffer reused for every item: index 0 holds the width and index 1 the height, both
     * including margins.
     */
    private int[] mMeasuredDimension = new int[2];

    public GridLayoutManagerPlus(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManagerPlus(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        // Each item's group is span divided by its span size. Example: span 3 with span size 1
        // gives group 3, so in vertical mode only items 0, 3 and 6 add their height.
        for (int i = 0; i < count; i++) {
            //如果一行3列，那么将3个RecyclerView.ViewHolder视为一组
            int group = span / getSpanSizeLookup().getSpanSize(i);
            //需要measure每个child的宽高
            measureScrapChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    mMeasuredDimension);
            if (getOrientation() == HORIZONTAL) {
                if (i % group == 0) {
                    width = width + mMeasuredDimension[0];
                }
                // The cross-axis size comes only from item 0, so later items of other sizes do not
                // change it.
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                if (i % group == 0) {
                    height = height + mMeasuredDimension[1];
                }
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }
        // An EXACTLY spec replaces the summed content size; AT_MOST and UNSPECIFIED keep the
        // content size.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {
        // Positions at or past the item count leave measuredDimension unchanged. Exceptions from
        // getting or measuring the view are printed and swallowed, so onMeasure still completes.
        if (position < getItemCount()) {
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // Hands the measured view back to the recycler so it can be reused rather than
                    // held by this measure pass.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
