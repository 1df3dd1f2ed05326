/*
 * Fetches the authentication methods available to the user as an Observable that wraps an enqueued
 * Volley AttendAuthRequest. The response is emitted through onNext, and a Volley error becomes a
 * Throwable carrying the transformed message. Work is subscribed on the io scheduler and delivered
 * on the Android main thread.
 */
package com.dalnetra.auth.ui.mvp.model;

import com.rennorex.bean.AttendanceType;
import com.rennorex.net.request.AttendAuthRequest;
import com.rennorex.net.volley.ErrorTransform;
import com.rennorex.net.volley.VolleyProxy;
import com.dalnetra.auth.ui.mvp.contract.AuthMainContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AuthMainModel implements AuthMainContract.Model {
    @Override
    public Observable<AttendanceType> getAttendanceType() {
        return Observable.<AttendanceType>create(emitter -> {
            VolleyProxy.enqueue(AttendAuthRequest.newInstance(emitter::onNext,
                    volleyError -> emitter.onError(new Throwable(ErrorTransform.transform(volleyError)))));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
