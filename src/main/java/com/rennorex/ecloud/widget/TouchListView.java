/*
 * A list that tells an optional listener when a finger first touches it, then handles the touch as
 * usual.
 */
package com.rennorex.ecloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class TouchListView extends ListView {
    public TouchListView(Context context) {
        super(context);
    }

    public TouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the down event notifies, so one gesture triggers the callback once. The super call
        // still runs and supplies the return value, so scrolling and clicks are unchanged.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(mListener != null) {
                mListener.onListViewTouch();
            }
        }
        return super.onTouchEvent(ev);
    }

    public interface TouchEventListener {
        void onListViewTouch();
    }
    private TouchEventListener mListener;

    public void setTouchEventListener(TouchEventListener listener) {
        this.mListener = listener;
    }
}
