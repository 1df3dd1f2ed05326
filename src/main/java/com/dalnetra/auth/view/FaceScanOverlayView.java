/*
 * Overlay that masks the camera preview around a rectangular scan window; buildPath fills mRectF,
 * and getMaskBounds and the size getters read it back.
 */
package com.dalnetra.auth.view;

import android.content.Context;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class FaceScanOverlayView extends AbstractOverlayView {
    private RectF mRectF = new RectF();

    public FaceScanOverlayView(Context context) {
        super(context);
    }

    public FaceScanOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceScanOverlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void buildPath(@NonNull Path path, int width, int height) {
        // Insets 10% on each side and 5% at top and bottom; for 1080x1920 the rectangle is (108,
        // 96, 972, 1824), 864 by 1728.
        float margin = width * 0.1f;
        float marginVertical = height * 0.05f;
        mRectF.set(margin, marginVertical, width * 0.9f, height * 0.95f);
        path.addRect(mRectF, Path.Direction.CCW);
    }

    @Override
    public Rect getMaskBounds() {
        // Until buildPath has run, mRectF is empty, so the bounds and both size getters give zero.
        Rect rect = new Rect();
        mRectF.round(rect);
        return rect;
    }

    public float getRectWidth() {
        return mRectF.right - mRectF.left;
    }

    public float getRectHeight() {
        return mRectF.bottom - mRectF.top;
    }

}
