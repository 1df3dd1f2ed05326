/*
 * Stand-in for the vendor silent-liveness SDK's image helper.
 */
package com.sensetime.senseid.sdk.liveness.silent.common.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class ImageUtil {
    private ImageUtil() {
    }

    public static byte[] bitmapToJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
