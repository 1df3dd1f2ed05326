/*
 * Stand-in for the CZXing scanner library (me.devilsen:czxing, native, not served): a camera
 * preview whose frames are decoded with the served zxing core. Called members only.
 */
package me.devilsen.czxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.List;

/** The scan frame drawn over the preview: a square with marked corners and a scan line. */
public class ScanBoxView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int cornerColor = Color.WHITE;
    private int scanLineColor = Color.WHITE;

    public ScanBoxView(Context context) {
        super(context);
    }

    public void setCornerColor(int color) {
        cornerColor = color;
        invalidate();
    }

    /** The line takes the middle colour of the given gradient colours. */
    public void setScanLineColor(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) {
            scanLineColor = colors.get(colors.size() / 2);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        int corner = size / 8;
        paint.setStrokeWidth(6);
        paint.setColor(cornerColor);
        canvas.drawLine(left, top, left + corner, top, paint);
        canvas.drawLine(left, top, left, top + corner, paint);
        canvas.drawLine(left + size, top, left + size - corner, top, paint);
        canvas.drawLine(left + size, top, left + size, top + corner, paint);
        canvas.drawLine(left, top + size, left + corner, top + size, paint);
        canvas.drawLine(left, top + size, left, top + size - corner, paint);
        canvas.drawLine(left + size, top + size, left + size - corner, top + size, paint);
        canvas.drawLine(left + size, top + size, left + size, top + size - corner, paint);
        paint.setColor(scanLineColor);
        paint.setStrokeWidth(3);
        // The scan line stays fixed across the middle of the frame in one colour, whereas the
        // library's scan line moves through the box as a gradient.
        canvas.drawLine(left, top + size / 2f, left + size, top + size / 2f, paint);
    }
}
