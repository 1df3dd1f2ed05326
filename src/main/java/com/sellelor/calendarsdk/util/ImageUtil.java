/*
 * Wraps one FinalBitmap loader that every caller shares. It is used to show URL images in image
 * views, to read and fill the loader's memory and disk caches, and to make sampled thumbnails of
 * local files. Every cache or display call goes through getFinalBitmap, so the loader is built
 * from SystemInit on first use with whichever context arrives first.
 */
package com.sellelor.calendarsdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.sellelor.calendarsdk.common.SystemInit;
import com.sellelor.calendarsdk.third.afinal.FinalBitmap;

/**
 * Shows and caches images through the SDK's bitmap loader.
 */
public class ImageUtil {
    private static final int THUMB_SIZE = 120;
    private static FinalBitmap finalBitmap;

    /**
     * Synchronized so that two threads arriving at first use build only one loader; contexts
     * passed after the loader exists are not used.
     */
    private static synchronized FinalBitmap getFinalBitmap(Context context) {
        if (finalBitmap == null) {
            finalBitmap = SystemInit.initBitmapCache(context);
        }
        return finalBitmap;
    }

    public static void displayImage(Context context, ImageView imageView, String url, Bitmap loadingBitmap, Bitmap failBitmap) {
        getFinalBitmap(context).display(imageView, url, loadingBitmap, failBitmap);
    }

    /** A load that is still pending no longer replaces the view's image. */
    public static void cancleDisplayImage(ImageView imageView) {
        imageView.setTag(FinalBitmap.imageViewLoadAndDisplayTaskId, null);
    }

    public static Bitmap getBitmapFromCache(Context context, String key, boolean searchDisk) {
        FinalBitmap bitmapLoader = getFinalBitmap(context);
        Bitmap bitmap = bitmapLoader.getBitmapFromMemoryCache(key);
        // The disk is read only when the caller asks for it and the memory cache missed; a null
        // key never reaches the disk lookup.
        if (bitmap == null && searchDisk && key != null) {
            bitmap = bitmapLoader.getBitmapFromDiskCache(key);
        }
        return bitmap;
    }

    public static void addImageToCache(Context context, String key, Bitmap bitmap) {
        getFinalBitmap(context).addToMemoryCache(key, bitmap);
    }

    /** A small copy of the image file at path, or null when it can't be read. */
    public static Bitmap generateImgThumb(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while halving again keeps both sides at least THUMB_SIZE. A 1000x800
        // image gives sample 4 (250x200), since 8 would make it 100 high. An unreadable file
        // reports no size, so sample stays 1 and the final decode yields null.
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2;
        }
        // Fresh options turn inJustDecodeBounds off, so this second decode returns real pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
