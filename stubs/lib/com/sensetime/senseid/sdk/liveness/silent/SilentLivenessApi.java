/*
 * Stand-in for the vendor silent-liveness SDK's public API (SilentLivenessApi). It drives the
 * SDK's own OnlineSilentLivenessService; the native core behind it is a stand-in whose licence
 * check always refuses.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.content.Context;
import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.PixelFormat;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;

public final class SilentLivenessApi {
    private static OnlineSilentLivenessService sService;

    private SilentLivenessApi() {
    }

    public static void init(Context context, String apiKey, String apiSecret, String licensePath,
                            String detectionModelPath, String alignmentModelPath, String qualityModelPath,
                            String frameSelectorModelPath, String antiSpoofingModelPath,
                            OnLivenessListener listener) {
        if (sService != null) {
            release();
        }
        sService = new OnlineSilentLivenessService();
        sService.start();
        sService.init(context, apiKey, apiSecret, licensePath, detectionModelPath, alignmentModelPath,
                qualityModelPath, frameSelectorModelPath, antiSpoofingModelPath, listener);
    }

    public static void start() {
        if (sService != null) {
            sService.startDetection();
        }
    }

    public static void inputData(byte[] data, PixelFormat format, Size previewSize, Rect boundRect,
                                 boolean isFrontCamera, int orientation) {
        if (sService != null) {
            sService.inputData(data, format, previewSize, boundRect, isFrontCamera, orientation);
        }
    }

    public static void setFaceDistanceRate(float far, float close) {
        if (sService != null) {
            sService.setFaceDistanceRate(far, close);
        }
    }

    public static void setDetectTimeout(int seconds) {
        if (sService != null) {
            sService.setDetectTimeout(seconds);
        }
    }

    public static void stop() {
        if (sService != null) {
            sService.stopDetection();
        }
    }

    public static void release() {
        if (sService != null) {
            sService.release();
            sService = null;
        }
    }
}
