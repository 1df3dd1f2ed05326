/*
 * Turns two Volley requests, real-name authentication and face-versus-ID authentication, into
 * Observables. Each request is enqueued only when the Observable is subscribed. Responses are
 * emitted through onNext, and Volley errors are converted into a Throwable holding the transformed
 * error text.
 */
package com.dalnetra.auth.ui.mvp.model;

import com.rennorex.bean.AttendanceInfo;
import com.rennorex.net.volley.ErrorTransform;
import com.rennorex.net.volley.VolleyProxy;
import com.dalnetra.auth.ui.bean.FaceAuthResult;
import com.dalnetra.auth.ui.mvp.contract.FaceDetectionContract;
import com.dalnetra.auth.ui.mvp.model.request.FaceAuthRequest;
import com.dalnetra.auth.ui.mvp.model.request.RealAuthRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 人脸检测Model
 */
public class FaceDetectionModel implements FaceDetectionContract.Model {
    @Override
    public Observable<String> realNameAuth(Map<String, Object> data) {
        // The map is handed to RealAuthRequest unchanged, and the emitted String is the raw
        // response value that the request delivers.
        return Observable.<String>create(emitter -> {
            VolleyProxy.enqueue(RealAuthRequest.newInstance(data,
                    emitter::onNext,
                    e -> emitter.onError(new Throwable(ErrorTransform.transform(e)))));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<FaceAuthResult> faceAuth(int authType, byte[] faceData, byte[] identify, AttendanceInfo attendanceInfo) {
        // The auth type, face bytes, ID-card bytes and user info are all passed straight to
        // FaceAuthRequest. Subscription runs on io, and the FaceAuthResult or error is observed on
        // the main thread, so callers can update the UI directly.
        return Observable.<FaceAuthResult>create(emitter -> {
            FaceAuthRequest request = FaceAuthRequest.newInstance(authType, faceData, identify, attendanceInfo,
                    emitter::onNext,
                    e -> emitter.onError(new Throwable(ErrorTransform.transform(e))));
            VolleyProxy.enqueue(request);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
