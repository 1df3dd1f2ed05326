/*
 * Stand-in for the vendor silent-liveness SDK's native core (JNI library, not available).
 * It has no detection engine: init checks its inputs (key and secret, licence and model files)
 * and then refuses the licence, which no stand-in can validate. Nothing here passes the check,
 * so detection is never prepared and no frame is analysed.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

import java.io.File;

final class OnlineSilentLivenessLibrary {
    int mPassDuration;
    int mPassFrames;
    long mDetectTimeout;
    boolean mNeedBrowOcclusion;
    boolean mBlurryEnable;
    boolean mIlluminationEnable;
    boolean mOcclusionEnable;
    private float mThreshold;
    private float mFaceFarRate;
    private float mFaceCloseRate;
    private boolean mInitialized;

    String getLibraryVersion() {
        return null;
    }

    void init(Context context, String apiKey, String apiSecret, String licensePath, String detectionModelPath,
              String alignmentModelPath, String qualityModelPath, String frameSelectorModelPath,
              String antiSpoofingModelPath, OnLivenessListenerWarp listener) {
        ResultCode code;
        if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(apiSecret)) {
            code = ResultCode.STID_E_API_KEY_SECRET_NULL;
        } else if (!isFile(licensePath)) {
            code = ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
        } else if (!isFile(detectionModelPath)) {
            code = ResultCode.STID_E_DETECTION_MODEL_FILE_NOT_FOUND;
        } else if (!isFile(alignmentModelPath)) {
            code = ResultCode.STID_E_ALIGNMENT_MODEL_FILE_NOT_FOUND;
        } else if (!isFile(qualityModelPath)) {
            code = ResultCode.STID_E_MODEL_FILE_NOT_FOUND;
        } else if (!isFile(frameSelectorModelPath)) {
            code = ResultCode.STID_E_FRAME_SELECTOR_MODEL_FILE_NOT_FOUND;
        } else if (!isFile(antiSpoofingModelPath)) {
            code = ResultCode.STID_E_ANTI_SPOOFING_MODEL_FILE_NOT_FOUND;
        } else {
            // The licence cannot be validated without the vendor's native core: always refused.
            code = ResultCode.STID_E_LICENSE_INVALID;
        }
        mInitialized = false;
        listener.onFailure(code, null, null, null, null, -1, -1);
    }

    private static boolean isFile(String path) {
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    ResultCode prepare(int mode) {
        return mInitialized ? ResultCode.OK : ResultCode.STID_E_CALL_API_IN_WRONG_STATE;
    }

    void stopDetection() {
    }

    void inputData(byte[] data, PixelFormat format, Size previewSize, Rect boundRect, boolean isFrontCamera,
                   int orientation, Object extra) {
        // Never prepared (the licence is refused), so there is no frame to analyse.
    }

    void setThreshold(float threshold) {
        mThreshold = threshold;
    }

    void setPassDurationAndFrames(int duration, int frames) {
        mPassDuration = duration;
        mPassFrames = frames;
    }

    void setDetectTimeout(int seconds) {
        mDetectTimeout = seconds * 1000L;
    }

    void setFaceDistanceRate(float far, float close) {
        mFaceFarRate = far;
        mFaceCloseRate = close;
    }

    void setBrowOcclusion(boolean need) {
        mNeedBrowOcclusion = need;
    }

    void setBlurryEnable(boolean enable) {
        mBlurryEnable = enable;
    }

    void setIlluminationEnable(boolean enable) {
        mIlluminationEnable = enable;
    }

    void setOcclusionEnable(boolean enable) {
        mOcclusionEnable = enable;
    }

    void releaseReferences() {
        mInitialized = false;
    }

    void cancel() {
    }

    float getFaceCloseRate() {
        return mFaceCloseRate;
    }

    float getFaceFarRate() {
        return mFaceFarRate;
    }

    float getThreshold() {
        return mThreshold;
    }
}
