/*
 * Stand-in for the vendor silent-liveness SDK's listener wrapper: hands each callback of the
 * SDK's worker thread on to the app's listener on the main thread, and drops it once the
 * listener is cleared.
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.List;

final class OnLivenessListenerWarp implements OnLivenessListener {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnLivenessListener listener;

    OnLivenessListenerWarp(OnLivenessListener listener) {
        this.listener = listener;
    }

    void setListener(OnLivenessListener listener) {
        this.listener = listener;
    }

    private void post(Callback callback) {
        handler.post(() -> {
            OnLivenessListener current = listener;
            if (current != null) {
                callback.call(current);
            }
        });
    }

    @Override
    public void onInitialized() {
        post(OnLivenessListener::onInitialized);
    }

    @Override
    public void onFaceStatusChanged(int tipFlag, FaceOcclusion faceOcclusion, int posFlag, boolean isBright) {
        post(l -> l.onFaceStatusChanged(tipFlag, faceOcclusion, posFlag, isBright));
    }

    @Override
    public void onFailure(ResultCode resultCode, byte[] data, List imagesBestFrame, List<Rect> rectsBestFrame,
                          String requestId, int httpStatusCode, int cloudStatusCode) {
        post(l -> l.onFailure(resultCode, data, imagesBestFrame, rectsBestFrame, requestId, httpStatusCode, cloudStatusCode));
    }

    @Override
    public void onSuccess(byte[] data, List<byte[]> images, List<Rect> faceRects, String requestId,
                          int httpStatusCode, int cloudStatusCode) {
        post(l -> l.onSuccess(data, images, faceRects, requestId, httpStatusCode, cloudStatusCode));
    }

    @Override
    public void onOnlineCheckBegin() {
        post(OnLivenessListener::onOnlineCheckBegin);
    }

    private interface Callback {
        void call(OnLivenessListener listener);
    }
}
