/*
 * A Glide bitmap transformation: transform takes the centred square of the source and paints it
 * through a shader onto a square bitmap as a filled, anti-aliased circle. The edge of the output
 * is the shorter side of the source.
 */
package com.cydelix.tangmeeting.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Crops an image to the largest centred circle. */
public class CropCircleTransformation extends BitmapTransformation {

    public CropCircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        // Example: a 200x100 source gives size 100, x 50 and y 0, and a circle of radius 50
        // centred at 50,50.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        // A pooled bitmap of the right size is reused when one is available; otherwise a new one
        // is created.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(Bitmap.createBitmap(source, x, y, size, size),
                BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id as part of its cache key, so it must change whenever the drawing
        // changes.
        return "CropCircleTransformation()";
    }
}
