/*
 * A grid that measures to the full height of all its cells.
 */
package com.rennorex.ecloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Member chat header gridview
 */
public class MemberGridView extends GridView {
    public MemberGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A very large AT_MOST height lets the grid size itself to every row rather than to its
        // parent.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
