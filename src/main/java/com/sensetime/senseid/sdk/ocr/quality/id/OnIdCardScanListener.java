package com.sensetime.senseid.sdk.ocr.quality.id;

import android.support.annotation.FloatRange;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sensetime.senseid.sdk.ocr.quality.common.type.CloudInternalCode;
import com.sensetime.senseid.sdk.ocr.quality.common.type.ResultCode;

/**
 * ID card scan listener.
 */
@Keep
public interface OnIdCardScanListener {
    /**
     * This method is called when ID card detection SDK error occurred.
     *
     * @param status            Internal status code
     * @param errorType         Error type
     * @param cloudInternalCode Status code from cloud
     * @param details           Message from cloud
     * @param oneSideInfo       Has done detect front or back side
     */
    void onFailure(final ResultCode status, final int errorType, @CloudInternalCode int cloudInternalCode,
                   @Nullable final String details, @Nullable final IdCardInfo oneSideInfo);

    /**
     * This method is called when ID card detection SDK is initialized successfully.
     */
    void onInitialized();

    /**
     * This method is called when ID card detection SDK is checking network.
     */
    void onNetworkCheckBegin();

    /**
     * This method is called when ID card detection SDK only detect one side.
     *
     * @param oneSideInfo The one side of ID card info.
     * @see IdCardApi#setScanOptions(int, int, boolean)
     */
    void onOneSideSuccess(final IdCardInfo oneSideInfo);

    /**
     * Update quality info data of ROI region with details
     *
     * @param scanSide   QualityInfo belongs to front or back
     * @param incomplete Value of {@link QualityInfo#getIncomplete()}
     * @param highLight  Value of {@link QualityInfo#getHighLight()}
     * @param dimLight   Value of {@link QualityInfo#getDimLight()}
     * @param blurry     Value of {@link QualityInfo#getBlurry()}
     * @param occluded   Value of {@link QualityInfo#getOccluded()}
     * @param normal     Value of {@link QualityInfo#getNormal()}
     * @see QualityInfo
     */
    void onQualityInfoUpdate(@IdCardSide int scanSide, @FloatRange(from = 0d, to = 1.0d) float incomplete,
                             @FloatRange(from = 0d, to = 1.0d) float highLight,
                             @FloatRange(from = 0d, to = 1.0d) float dimLight,
                             @FloatRange(from = 0d, to = 1.0d) float blurry,
                             @FloatRange(from = 0d, to = 1.0d) float occluded,
                             @FloatRange(from = 0d, to = 1.0d) float normal);

    /**
     * This method is called when detection is successful.
     *
     * @param bestInfoCount Best info count
     * @param cloudResCode  Result code from cloud
     * @param networkRes    Validation result from cloud
     * @param bestInfo      Best info about ID card
     * @see IdCardApi#setScanOptions(int, int, boolean)
     */
    void onSuccess(final int bestInfoCount, @CloudInternalCode int cloudResCode,
                   @NonNull final String networkRes, @NonNull final IdCardInfo bestInfo);
}
