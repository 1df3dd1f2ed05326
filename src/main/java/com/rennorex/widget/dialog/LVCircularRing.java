/*
 * Animates itself without an animator. Each onDraw paints the ring and a quarter arc. While the
 * view is visible, it then moves the arc on and schedules the next frame. At 6 degrees every 16
 * ms, a full turn takes 60 frames, about one second.
 */
package com.rennorex.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A loading indicator: a faint ring with an arc that turns while the view is shown.
 */
public class LVCircularRing extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float startAngle;

    public LVCircularRing(Context context) {
        this(context, null);
    }

    public LVCircularRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        // A translucent white, alpha 60 of 255, for the track under the bright arc.
        ringPaint.setColor(Color.argb(60, 255, 255, 255));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        // The bounds are inset by one stroke width so the stroke, which is centred on the oval's
        // edge, stays inside the view.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(bounds, ringPaint);
        canvas.drawArc(bounds, startAngle, 90, false, arcPaint);
        if (getVisibility() == VISIBLE) {
            // When the view is not VISIBLE, no next frame is scheduled, so the loop stops until
            // something redraws the view.
            startAngle = (startAngle + 6) % 360;
            postInvalidateDelayed(16);
        }
    }
}
