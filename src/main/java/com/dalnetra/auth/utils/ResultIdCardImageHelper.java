/*
 * Holds the front and back ID card bitmaps in one process-wide instance so several screens can
 * share them.
 */
package com.dalnetra.auth.utils;

import android.graphics.Bitmap;

public final class ResultIdCardImageHelper {
    private Bitmap mFrontImage;
    private Bitmap mBackImage;

    private ResultIdCardImageHelper() {
    }

    public static ResultIdCardImageHelper getInstance() {
        return InstanceHelper.INSTANCE;
    }

    public Bitmap getBackImage() {
        return mBackImage;
    }

    /**
     * Only passing null recycles the held bitmap; a new bitmap just replaces the reference, and
     * earlier references point to a recycled bitmap after clearing.
     */
    public void setBackImage(Bitmap bitmap) {
        if (mBackImage != null && bitmap == null) {
            mBackImage.recycle();
            mBackImage = null;
        }
        this.mBackImage = bitmap;
    }

    public Bitmap getFrontImage() {
        return mFrontImage;
    }

    public void setFrontImage(Bitmap bitmap) {
        if (mFrontImage != null && bitmap == null) {
            mFrontImage.recycle();
            mFrontImage = null;
        } else {
            this.mFrontImage = bitmap;
        }
    }

    /**
     * The holder is initialized on the first getInstance call, creating the instance lazily.
     */
    public static class InstanceHelper {
        private static final ResultIdCardImageHelper INSTANCE = new ResultIdCardImageHelper();
    }
}
