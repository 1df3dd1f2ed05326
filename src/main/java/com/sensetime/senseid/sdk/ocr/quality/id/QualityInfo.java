package com.sensetime.senseid.sdk.ocr.quality.id;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

/**
 * Quality information of ID card image.
 */
@Keep
public final class QualityInfo {
    private final float mIncomplete;
    private final float mHighLight;
    private final float mDimLight;
    private final float mBlurry;
    private final float mOccluded;
    private final float mNormal;


    /**
     * Holds the six scores as given, with no range check; the listener documents each as 0 to 1.
     * Fields are final, so an instance never changes.
     */
    public QualityInfo(@NonNull final float incomplete, @NonNull final float highLight,
                       @NonNull final float dimLight, @NonNull final float blurry,
                       @NonNull final float occluded, @NonNull final float normal) {
        mIncomplete = incomplete;
        mHighLight = highLight;
        mDimLight = dimLight;
        mBlurry = blurry;
        mOccluded = occluded;
        mNormal = normal;
    }

    /**
     * Blurry score of ID card image.
     *
     * @return score
     */
    public final float getBlurry() {
        return mBlurry;
    }

    /**
     * Dim light score of ID card image.
     *
     * @return score
     */
    public final float getDimLight() {
        return mDimLight;
    }

    /**
     * High light score of ID card image.
     *
     * @return score
     */
    public final float getHighLight() {
        return mHighLight;
    }

    /**
     * Incomplete score of ID card image.
     *
     * @return score
     */
    public final float getIncomplete() {
        return mIncomplete;
    }

    /**
     * Normal score, reported alongside the other five in onQualityInfoUpdate.
     */
    public final float getNormal() {
        return mNormal;
    }

    /**
     * Occluded score of ID card image.
     *
     * @return score
     */
    public final float getOccluded() {
        return mOccluded;
    }

}
