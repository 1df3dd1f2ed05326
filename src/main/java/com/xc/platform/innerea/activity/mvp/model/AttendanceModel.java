/*
 * Wraps each Volley attendance request in an RxJava Observable. Subscribing builds a request and
 * enqueues it through VolleyProxy, and the success listener emits the parsed value on the main
 * thread after subscribing on the io scheduler. Error handling differs by call. Point lookup,
 * punch submission and attendance type turn a Volley error into onError, with a message from
 * ErrorTransform. The two log calls emit an empty Result or CardLogs instead, so a network failure
 * reaches their subscribers as a blank value. No emitter here calls onComplete, so each stream
 * stays open after its single value.
 */
package com.xc.platform.innerea.activity.mvp.model;

import com.rennorex.bean.AttendanceType;
import com.rennorex.net.request.AttendAuthRequest;
import com.rennorex.net.volley.ErrorTransform;
import com.rennorex.net.volley.VolleyProxy;
import com.xc.platform.innerea.activity.mvp.contract.AttendanceContract;
import com.xc.platform.innerea.activity.mvp.model.request.CardLogsRequest;
import com.xc.platform.innerea.activity.mvp.model.request.CurrentLogsRequest;
import com.xc.platform.innerea.activity.mvp.model.request.DoGPSRequest;
import com.xc.platform.innerea.activity.mvp.model.request.GPSPointRequest;
import com.xc.platform.innerea.bean.CardLogs;
import com.xc.platform.innerea.bean.MapPoint;
import com.xc.platform.innerea.bean.Result;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AttendanceModel implements AttendanceContract.Model {

    @Override
    public Observable<List<MapPoint>> requestPoint(String longitude, String latitude, String cityName) {
        // The request is built inside create, so every subscription sends a fresh request;
        // subscribing twice posts twice.
        return Observable.<List<MapPoint>>create(emitter ->
                VolleyProxy.enqueue(GPSPointRequest.newInstance(longitude, latitude, cityName,
                        emitter::onNext,
                        volleyError -> emitter.onError(new Throwable(ErrorTransform.transform(volleyError))))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Result> requestDoGps(int placeId, String location, String longitude, String latitude, int status) {
        return Observable.<Result>create(emitter ->
                VolleyProxy.enqueue(DoGPSRequest.newInstance(placeId, location, longitude, latitude, status,
                        emitter::onNext,
                        volleyError -> emitter.onError(new Throwable(ErrorTransform.transform(volleyError))))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Result> requestCurrentLogs() {
        // A failed request emits new Result() rather than an error, so the subscriber's success
        // path must cope with an empty value.
        return Observable.<Result>create(emitter ->
                VolleyProxy.enqueue(CurrentLogsRequest.newInstance(
                        emitter::onNext,
                        volleyError -> emitter.onNext(new Result()))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<CardLogs> requestLogs() {
        return Observable.<CardLogs>create(emitter -> {
            // Same fallback as requestCurrentLogs: on a network error an empty CardLogs is emitted
            // instead of onError.
            VolleyProxy.enqueue(CardLogsRequest.newInstance(emitter::onNext,
                    volleyError -> emitter.onNext(new CardLogs())));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<AttendanceType> getAttendanceType() {
        // This request class comes from the shared library, unlike the others here; its errors
        // propagate to onError.
        return Observable.<AttendanceType>create(emitter ->
                VolleyProxy.enqueue(AttendAuthRequest.newInstance(
                        emitter::onNext,
                        volleyError -> emitter.onError(new Throwable(ErrorTransform.transform(volleyError))))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
