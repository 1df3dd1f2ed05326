/*
 * A RelativeLayout that reports each size change to an optional listener; measuring and layout are
 * left to the base class.
 */
package com.rennorex.ecloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ChatRelativeLayout extends RelativeLayout {
    private final String TAG = "ChatRelativeLayout";
    public ChatRelativeLayout(Context context) {
        super(context);
    }

    public ChatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class runs first, then the listener gets the new and old sizes; with no
        // listener set, nothing else happens. For example, a height drop from 1800 to 1000 arrives
        // as h=1000, oldh=1800.
        super.onSizeChanged(w, h, oldw, oldh);
        if(listener != null) {
            listener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    private OnSizeChangedListener listener;
    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.listener = listener;
    }


    public interface OnSizeChangedListener {
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
