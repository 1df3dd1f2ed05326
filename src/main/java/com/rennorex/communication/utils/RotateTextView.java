/*
 * TextView that draws its text rotated 45 degrees counter-clockwise.
 */
package com.rennorex.communication.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 旋转文字
 */
public class RotateTextView extends TextView {

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context) {
        super(context);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating the canvas before super.onDraw tilts everything the TextView draws. The pivot
        // sits a third of the way across and halfway down, for example (30, 30) in a 90×60 view.
        canvas.rotate(-45, getMeasuredWidth() / 3, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }

}
