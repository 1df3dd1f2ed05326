/*
 * Animates a green horizontal line down and back up over a 3-second cycle, computing each position
 * from the uptime clock rather than from stored state.
 */
package com.dalnetra.auth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scanning line that sweeps up and down over the face window while the view is shown.
 */
public class FaceScanFloatView extends View {
    private static final long SWEEP_MILLIS = 1500;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FaceScanFloatView(Context context) {
        this(context, null);
    }

    public FaceScanFloatView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceScanFloatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.GREEN);
        mPaint.setStrokeWidth(6f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long phase = SystemClock.uptimeMillis() % (2 * SWEEP_MILLIS);
        // Uses a triangle wave: phase 750 gives 0.5 on the way down, and phase 2250 gives 2 - 1.5
        // = 0.5 on the way up.
        float fraction = phase < SWEEP_MILLIS ? phase / (float) SWEEP_MILLIS : 2 - phase / (float) SWEEP_MILLIS;
        // Keeps the line between 10% and 90% of the height; it spans 15% to 85% of the width.
        float y = getHeight() * (0.1f + 0.8f * fraction);
        canvas.drawLine(getWidth() * 0.15f, y, getWidth() * 0.85f, y, mPaint);
        // Only a visible view schedules the next frame, so setVisibility(GONE) ends the redraw
        // loop.
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
