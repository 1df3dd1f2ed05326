package com.sensetime.senseid.sdk.ocr.quality.id;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.sensetime.senseid.sdk.ocr.quality.common.type.ResultCode;

/**
 * The API to use ID card detection.
 */
@Keep
public final class IdCardApi {
    /**
     * Single shared worker. Null means not initialized or already released, and every public
     * method checks it first, so calls outside init/release do nothing.
     */
    private static IdCardQualityWorker sIdCardService;

    /**
     * Only static access; no instances.
     */
    private IdCardApi() {
    }

    /**
     * Get version of SDK c++ library, sdk returns <code>null</code> before initialization.
     *
     * @return SDK library version
     * @see IdCardApi#init(String, String, String, String, OnIdCardScanListener)
     */
    @Nullable
    public static String getLibraryVersion() {
        // Before init or after release there is no detector to ask, so null is returned instead of
        // a version.
        if (sIdCardService == null) {
            return null;
        }
        return sIdCardService.library.getLibraryVersion();
    }

    /**
     * Get version of SDK.
     *
     * @return SDK version.
     */
    public static String getSdkVersion() {
        return "1.6.1";
    }

    /**
     * Init id card detection SDK.
     *
     * @param apiKey       Api key
     * @param apiSecret    Api secret
     * @param invokeId     Invoke id
     * @param url          URL
     * @param scanListener Listener for {@link OnIdCardScanListener}
     */
    public static void init(@NonNull String apiKey, @NonNull String apiSecret, @NonNull String invokeId,
                            @NonNull String url, @NonNull OnIdCardScanListener scanListener) {
        // Every callback goes through this wrapper, including the wrong-state failure below, so
        // the caller's listener is never invoked directly.
        OnIdCardScanListener listener = new MainThreadScanListener(scanListener);
        // A second init while a worker exists only reports STID_E_CALL_API_IN_WRONG_STATE and
        // keeps the existing worker; call release before initializing again.
        if (sIdCardService != null) {
            listener.onFailure(ResultCode.STID_E_CALL_API_IN_WRONG_STATE,
                    -1, -1, null, null);
            return;
        }

        // The worker is started, then set up with the wrapped listener rather than the caller's.
        sIdCardService = new IdCardQualityWorker();
        sIdCardService.start();
        sIdCardService.setup(apiKey, apiSecret, invokeId, url, listener);
    }

    /**
     * Input Bgr data to ID card detection SDK. <br/>
     * Data is ignored before initialization.
     *
     * @param context Application context
     * @param bgr     Bgr data from camera.
     * @param width   Width of bgr image
     * @param height  Height of bgr image
     * @param region  ROI of SDK
     * @param toFront Orientation of the image
     */
    public static void inputData(@NonNull Context context, @NonNull byte[] bgr, int width, int height,
                                 @NonNull Rect region, int toFront) {
        // Frames arriving before init are dropped, not queued.
        if (sIdCardService == null) {
            return;
        }

        sIdCardService.detect(context, bgr, width, height, region, toFront);
    }

    /**
     * Check if the SDK is running.
     *
     * @return <code>true</code> if SDK is running, {@code false} otherwise.
     */
    public static boolean isStarted() {
        if (sIdCardService == null) {
            return false;
        }
        // False before init; otherwise mirrors the detector's started flag.
        return sIdCardService.library.scanning;
    }

    /**
     * Release id card detection SDK.
     */
    public static void release() {
        if (sIdCardService == null) {
            return;
        }

        // Release the worker before dropping the reference; after this, init may be called again.
        sIdCardService.release();
        sIdCardService = null;
    }

    /**
     * Set blurry threshold for id card detection.
     *
     * @param blurry Threshold for id card detection, 0~1 is a valid value.
     */
    public static void setBlurryThreshold(@FloatRange(from = 0d, to = 1.0d) float blurry) {
        // Threshold setters must be called after init; earlier calls are dropped and nothing is
        // remembered for a later init.
        if (sIdCardService == null) {
            return;
        }
        IdCardQualityLibrary detector = sIdCardService.library;
        // An out-of-range value stops scanning and reports STID_E_INVALID_ARGUMENTS through the
        // listener, if one is set.
        if (blurry < 0.0F || blurry > 1.0F) {
            detector.reset();
            if (detector.listener != null) {
                detector.listener.onFailure(ResultCode.STID_E_INVALID_ARGUMENTS, -1, -1, null, null);
            }
        }
        detector.blurryThreshold = blurry;
    }

    /**
     * Set dim light threshold for id card detection.
     *
     * @param dimLight Threshold for id card detection, 0~1 is a valid value.
     */
    public static void setDimLightThreshold(@FloatRange(from = 0d, to = 1.0d) float dimLight) {
        if (sIdCardService == null) {
            return;
        }
        IdCardQualityLibrary detector = sIdCardService.library;
        // Same range rule as the blurry threshold: outside 0 to 1 stops scanning and reports
        // invalid arguments.
        if (dimLight < 0.0F || dimLight > 1.0F) {
            detector.reset();
            if (detector.listener != null) {
                detector.listener.onFailure(ResultCode.STID_E_INVALID_ARGUMENTS, -1, -1, null, null);
            }
        }
        detector.dimLightThreshold = dimLight;
    }

    /**
     * Set high light threshold for id card detection.
     *
     * @param highLight Threshold for id card detection, 0~1 is a valid value.
     */
    public static void setHighLightThreshold(@FloatRange(from = 0d, to = 1.0d) float highLight) {
        if (sIdCardService == null) {
            return;
        }
        IdCardQualityLibrary detector = sIdCardService.library;
        // Outside 0 to 1 stops scanning and reports invalid arguments.
        if (highLight < 0.0F || highLight > 1.0F) {
            detector.reset();
            detector.listener.onFailure(ResultCode.STID_E_INVALID_ARGUMENTS, -1, -1, null, null);
        }
        detector.highLightThreshold = highLight;
    }

    /**
     * Set incomplete threshold for id card detection.
     *
     * @param incomplete Threshold for id card detection, 0~1 is a valid value.
     */
    public static void setIncompleteThreshold(@FloatRange(from = 0d, to = 1.0d) float incomplete) {
        if (sIdCardService == null) {
            return;
        }
        IdCardQualityLibrary detector = sIdCardService.library;
        // Outside 0 to 1 stops scanning and reports invalid arguments.
        if (incomplete < 0.0F || incomplete > 1.0F) {
            detector.reset();
            if (detector.listener != null) {
                detector.listener.onFailure(ResultCode.STID_E_INVALID_ARGUMENTS, -1, -1, null, null);
            }
        }
        detector.incompleteThreshold = incomplete;
    }

    /**
     * Set normal threshold for id card detection.
     *
     * @param normal Threshold for id card detection, 0~1 is a valid value.
     */
    public static void setNormalThreshold(@FloatRange(from = 0d, to = 1.0d) float normal) {
        if (sIdCardService == null) {
            return;
        }
        IdCardQualityLibrary detector = sIdCardService.library;
        // Outside 0 to 1 stops scanning and reports invalid arguments.
        if (normal < 0.0F || normal > 1.0F) {
            detector.reset();
            detector.listener.onFailure(ResultCode.STID_E_INVALID_ARGUMENTS, -1, -1, null, null);
        }
        detector.normalThreshold = normal;
    }

    /**
     * Set occluded threshold for id card detection.
     *
     * @param occluded Threshold for id card detection, 0~1 is a valid value.
     */
    public static void setOccludedThreshold(@FloatRange(from = 0d, to = 1.0d) float occluded) {
        if (sIdCardService == null) {
            return;
        }
        IdCardQualityLibrary detector = sIdCardService.library;
        // Outside 0 to 1 stops scanning and reports invalid arguments.
        if (occluded < 0.0F || occluded > 1.0F) {
            detector.reset();
            if (detector.listener != null) {
                detector.listener.onFailure(ResultCode.STID_E_INVALID_ARGUMENTS, -1, -1, null, null);
            }
        }
        detector.occludedThreshold = occluded;
    }

    /**
     * Set scanned mode for id card detection.
     *
     * @param mode                Scan mode for id card detection
     * @param side                Id card type for id card detection
     * @param waitingFinalSuccess Scan front side and back side of id card if this set to {@code true}
     * @see OnIdCardScanListener#onSuccess(int, int, String, IdCardInfo)
     * @see OnIdCardScanListener#onOneSideSuccess(IdCardInfo)
     */
    public static void setScanOptions(@ScanMode int mode, @ScanSide int side, boolean waitingFinalSuccess) {
        if (sIdCardService == null) {
            return;
        }
        IdCardQualityLibrary detector = sIdCardService.library;
        // mode must be 1 or 2, side must be 0, 1 or 2, and mode 1 does not allow side 0
        if (mode != 1 && mode != 2 || side != 1 && side != 2 && side != 0 || mode == 1 && side == 0) {
            // For example, mode 1 with side 0 stops scanning and reports invalid arguments.
            detector.reset();
            if (detector.listener != null) {
                detector.listener.onFailure(ResultCode.STID_E_INVALID_ARGUMENTS, -1, -1, null, null);
            }
        }
        detector.scanMode = mode;
        detector.scanSide = side;
        sIdCardService.library.waitForBoth = waitingFinalSuccess;
    }

    /**
     * Set timeout for ID card detection.
     *
     * @param second Timeout value for ID card detection
     * @see OnIdCardScanListener#onFailure(ResultCode, int, int, String, IdCardInfo)
     */
    public static void setTimeout(@IntRange(from = 0) int second) {
        if (sIdCardService == null) {
            return;
        }
        IdCardQualityLibrary detector = sIdCardService.library;
        // Zero passes the check; only negative values are rejected.
        if (second < 0) {
            detector.reset();
            if (detector.listener != null) {
                detector.listener.onFailure(ResultCode.STID_E_INVALID_ARGUMENTS, -1, -1, null, null);
            }
        }
        detector.timeoutSeconds = second;
    }

    /**
     * Start scanning.
     */
    public static void start() {
        if (sIdCardService == null) {
            return;
        }
        // No-op before init.
        sIdCardService.startDetection();
    }

    /**
     * Stop scanning.
     */
    public static void stop() {
        if (sIdCardService == null) {
            return;
        }
        // No-op before init.
        sIdCardService.stopDetection();
    }

}
