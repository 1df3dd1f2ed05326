/*
 * Builds a watermark text from the login info and puts it on a non-interactive overlay view on top
 * of the parent. The overlay's background is a private drawable that fills its bounds with rotated
 * rows of that text.
 */
package com.rennorex.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.rennorex.communication.ECloudApp;

/**
 * Lays the logged-in user's name and code over a screen as a faint slanted watermark, so that
 * a screenshot tells who took it.
 */
public final class WaterMarkerUtil {
    private WaterMarkerUtil() {
    }

    /** Over the whole content of the activity. */
    public static void init(Activity activity) {
        // The activity's content frame is used as the parent. If the lookup finds nothing, init
        // returns without adding anything.
        init(activity, (ViewGroup) activity.findViewById(android.R.id.content));
    }

    /** Over the given parent's content. */
    public static void init(Activity activity, ViewGroup parent) {
        if (parent == null) {
            return;
        }
        // The text is read once, so a later change of login does not update an overlay that is
        // already showing.
        String mark = ECloudApp.i().getLoginInfo().getUsername() + " " + ECloudApp.i().getLoginInfo().getUsercode();
        View overlay = new View(activity);
        overlay.setBackground(new WaterMarkDrawable(mark, activity.getResources().getDisplayMetrics().scaledDensity));
        // The overlay neither takes clicks nor focus, so the views under it keep working.
        overlay.setClickable(false);
        overlay.setFocusable(false);
        // It is added last, so it draws above the children already in the parent and fills the
        // parent's whole area.
        parent.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private static final class WaterMarkDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        WaterMarkDrawable(String text, float scaledDensity) {
            this.text = text;
            // Black with an alpha of 30 out of 255 keeps the text faint.
            paint.setColor(Color.argb(30, 0, 0, 0));
            // The size is 14 sp: multiplying by scaledDensity follows the user's font scale.
            paint.setTextSize(14 * scaledDensity);
        }

        @Override
        public void draw(Canvas canvas) {
            int width = getBounds().width();
            int height = getBounds().height();
            // Horizontal spacing is the text width plus three text sizes. At a text size of 42 px,
            // that gap is 126 px.
            float step = paint.measureText(text) + paint.getTextSize() * 3;
            canvas.save();
            // The canvas turns 30 degrees around the centre of the bounds; restore below undoes
            // this for later drawing.
            canvas.rotate(-30, width / 2f, height / 2f);
            // Both loops run from minus one size to twice the size so that the rotated rows still
            // cover the corners. Rows are six text sizes apart, which is 252 px at a text size of
            // 42.
            for (float y = -height; y < height * 2; y += paint.getTextSize() * 6) {
                for (float x = -width; x < width * 2; x += step) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            // Setting the alpha replaces the faint alpha of 30 that the constructor gave the
            // paint.
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
