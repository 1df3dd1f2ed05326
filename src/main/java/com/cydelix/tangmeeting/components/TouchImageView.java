/*
 * Feeds every touch to a GestureDetector first, and falls back to the ImageView's own handling
 * only when the detector declines the event. The detector's tap callbacks forward to a replaceable
 * listener. Single taps always forward, while double taps forward only when enabled, so turning
 * double taps off leaves single-tap confirmation working.
 */
package com.cydelix.tangmeeting.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

/** Shows a shared desktop; taps and double taps go to the listener set by the desktop view. */
public class TouchImageView extends ImageView {
    private final GestureDetector mDetector;
    private GestureDetector.OnDoubleTapListener mDoubleTapListener;
    private boolean mDoubleTapEnabled = true;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The plain SimpleOnGestureListener answers false to every other gesture; only the
        // double-tap listener below does any work.
        mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        mDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mDoubleTapListener != null && mDoubleTapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // With double taps off or no listener, false is returned and the gesture is left
                // unhandled.
                return mDoubleTapEnabled && mDoubleTapListener != null && mDoubleTapListener.onDoubleTap(e);
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return mDoubleTapEnabled && mDoubleTapListener != null && mDoubleTapListener.onDoubleTapEvent(e);
            }
        });
    }

    public void setDoubleTapEnabled(boolean enabled) {
        mDoubleTapEnabled = enabled;
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        mDoubleTapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector's answer wins; super runs only when the detector returns false for this
        // event.
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
