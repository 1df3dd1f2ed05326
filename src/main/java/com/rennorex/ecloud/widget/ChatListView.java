/*
 * A list that measures to the full height of all its rows.
 */
package com.rennorex.ecloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * Chat list view that measures to the full height of its content
 */
public class ChatListView extends ListView {

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE >> 2 fits in the size bits of a measure spec, and AT_MOST lets the list report
        // its whole content height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }



}
