/*
 * Feeds every touch to two detectors: the scale detector handles pinches, and the gesture detector
 * handles drags, taps and double taps. The image starts under FIT_CENTER. The first pinch copies
 * that placement into a private matrix and switches to MATRIX, and later pinches and drags edit
 * that matrix. scale tracks the zoom relative to the fitted size.
 */
package com.rennorex.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that shows its image fitted to the view and lets the user zoom it with two
 * fingers (1x to 4x), move it while zoomed, and double-tap to go back to the fitted size. Taps
 * still reach the click listener.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                startMatrixMode();
                // The factor is clamped so that scale stays between 1 and 4: at scale 3, a pinch
                // factor of 2 is cut to 4/3, which gives 4.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                // Scaling about the focus point keeps the spot between the fingers in place on
                // screen.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Drags move the image only while it is zoomed in; at the fitted size they are
                // ignored.
                if (scale > 1f) {
                    matrix.postTranslate(-distanceX, -distanceY);
                    setImageMatrix(matrix);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Only taps confirmed not to be part of a double tap become clicks, so the first
                // tap of a double tap fires no click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Returning to FIT_CENTER drops the matrix placement. The next pinch starts fresh,
                // because startMatrixMode copies the fitted matrix again whenever the type is not
                // MATRIX.
                scale = 1f;
                setScaleType(ScaleType.FIT_CENTER);
                return true;
            }
        });
    }

    /** Takes over the fitted placement as the starting matrix of a zoom. */
    private void startMatrixMode() {
        if (getScaleType() != ScaleType.MATRIX) {
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Always claiming the touch lets the detectors see the whole gesture; clicks are delivered
        // through performClick instead.
        return true;
    }
}
