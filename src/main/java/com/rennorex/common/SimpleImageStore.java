/*
 * Process-wide bitmap cache keyed by string, sized by bitmap memory rather than by entry count.
 */
package com.rennorex.common;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.LruCache;

/**
 * 一个简单的图片缓存
 */

public final class SimpleImageStore {
    private static final SimpleImageStore INSTANCE = new SimpleImageStore();
    /**
     * 2 MiB, or 2,097,152 bytes, counted in bitmap bytes by sizeOf. One 512x512 ARGB_8888 bitmap
     * (1,048,576 bytes) fills half of it, and least recently used entries are evicted beyond the
     * limit.
     */
    private static final int CACHE_SIZE = 1024 * 1024 * 2;
    private final LruCache<String, Bitmap> mBitmapCache;

    public static SimpleImageStore getInstance() {
        return INSTANCE;
    }

    private SimpleImageStore() {
        mBitmapCache = new LruCache<String, Bitmap>(CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, @NonNull Bitmap value) {
                return value.getByteCount();
            }
        };

    }

    public void put(String key, Bitmap bitmap) {
        mBitmapCache.put(key, bitmap);
    }

    public Bitmap get(String key) {
        return mBitmapCache.get(key);
    }
}
