/*
 * Stand-in for the vendor ID-card OCR quality SDK's native core (JNI library, not available).
 * It has no detection engine: initialize checks the licence and model files and then refuses the
 * licence, which no stand-in can validate, so scanning never starts.
 */
package com.sensetime.senseid.sdk.ocr.quality;

import android.content.Context;
import android.text.TextUtils;

import com.sensetime.senseid.sdk.ocr.quality.common.network.HttpListener;
import com.sensetime.senseid.sdk.ocr.quality.common.network.HttpResult;
import com.sensetime.senseid.sdk.ocr.quality.common.type.AbstractContentType;
import com.sensetime.senseid.sdk.ocr.quality.common.type.ResultCode;
import com.sensetime.senseid.sdk.ocr.quality.network.OcrHttpUtils;

import java.io.File;

public abstract class AbstractOcrQualityLibrary {
    protected final NetworkClient networkClient = new NetworkClient();

    protected final ResultCode initialize(String licensePath, String modelPath) {
        if (TextUtils.isEmpty(licensePath) || !new File(licensePath).isFile()) {
            return ResultCode.STID_E_LICENSE_FILE_NOT_FOUND;
        }
        if (TextUtils.isEmpty(modelPath) || !new File(modelPath).isFile()) {
            return ResultCode.STID_E_MODEL_FILE_NOT_FOUND;
        }
        // The licence cannot be validated without the vendor's native core: always refused.
        return ResultCode.STID_E_LICENSE_INVALID;
    }

    /**
     * Without the native engine no frame is analysed: a = -1 marks the detection as failed.
     */
    protected final DetectResult nativeDetect(byte[] bgr, int width, int height, int orientation,
                                              int left, int top, int right, int bottom) {
        DetectResult result = new DetectResult();
        result.a = -1;
        return result;
    }

    public final void releaseReferences() {
        networkClient.cancel();
    }

    public final String getLibraryVersion() {
        return null;
    }

    public abstract void notifyNetworkBegin();

    public abstract void onNetworkFinished(HttpResult result, AbstractContentType content);

    /**
     * Uploads one content to the vendor's cloud on a worker thread.
     */
    protected static final class NetworkClient {
        private Thread worker;

        public synchronized void request(Context context, String apiKey, String apiSecret, AbstractContentType content,
                                         long duration, String traceId, HttpListener listener) {
            cancel();
            OcrHttpUtils utils = new OcrHttpUtils();
            worker = new Thread(() -> utils.uploadContent(context, utils.getHost(), null, content, duration,
                    traceId, listener), "ocr-upload");
            worker.start();
        }

        public synchronized void cancel() {
            if (worker != null) {
                worker.interrupt();
                worker = null;
            }
        }
    }
}
