/*
 * Draws a dimmed layer with a clear window cut out and a white outline around it; subclasses only
 * describe the window's shape. onSizeChanged rebuilds the shared path for the new size, and onDraw
 * paints that path twice with different fill types. getMaskBounds reports the path's bounds so
 * activities can crop camera frames to the window.
 */
package com.dalnetra.auth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims everything outside the scan window that a subclass builds with buildPath, and outlines the
 * window.
 */
public abstract class AbstractOverlayView extends View {
    /**
     * Rebuilt by the subclass on every size change; it is empty before the first layout, so
     * getMaskBounds then returns an empty rect.
     */
    private final Path mPath = new Path();
    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AbstractOverlayView(Context context) {
        this(context, null);
    }

    public AbstractOverlayView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Translucent black for the dimmed area outside the window.
        mMaskPaint.setColor(0x99000000);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(4f);
    }

    /**
     * Adds the outline of the scan window, in view coordinates, to the empty path.
     */
    protected abstract void buildPath(@NonNull Path path, int width, int height);

    /**
     * The scan window's bounds in view coordinates.
     */
    public Rect getMaskBounds() {
        RectF bounds = new RectF();
        // The bounds are rounded to the nearest int, so an edge at 10.4 becomes 10 and one at 10.6
        // becomes 11.
        mPath.computeBounds(bounds, true);
        Rect rect = new Rect();
        bounds.round(rect);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resetting first matters because buildPath adds to the path; without it, windows from
        // earlier sizes would accumulate.
        mPath.reset();
        buildPath(mPath, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // INVERSE_WINDING fills everything outside the window, so the dim covers the whole view
        // except the scan area.
        mPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(mPath, mMaskPaint);
        // Switched back to normal winding for the 4px white stroke that outlines the window.
        mPath.setFillType(Path.FillType.WINDING);
        canvas.drawPath(mPath, mBorderPaint);
    }
}
