/*
 * Stand-in for the vendor silent-liveness SDK's listener interface (called members only).
 */
package com.sensetime.senseid.sdk.liveness.silent;

import android.graphics.Rect;

import com.sensetime.senseid.sdk.liveness.silent.common.type.ResultCode;

import java.util.List;

public interface OnLivenessListener {
    void onInitialized();

    void onFaceStatusChanged(int tipFlag, FaceOcclusion faceOcclusion, int posFlag, boolean isBright);

    void onFailure(ResultCode resultCode, byte[] data, List imagesBestFrame, List<Rect> rectsBestFrame,
                   String requestId, int httpStatusCode, int cloudStatusCode);

    void onSuccess(byte[] data, List<byte[]> images, List<Rect> faceRects, String requestId,
                   int httpStatusCode, int cloudStatusCode);

    void onOnlineCheckBegin();
}
