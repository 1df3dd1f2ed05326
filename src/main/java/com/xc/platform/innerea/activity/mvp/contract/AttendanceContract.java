/*
 * Declares the model, view and presenter roles for an attendance screen. The model returns RxJava
 * Observables for five server calls: nearby punch points, punch submission, the current record,
 * the punch log and the attendance type. The view supplies the current location and city name.
 * Each view refresh method takes the same type that one model call emits, so a result can be
 * passed straight through.
 */
package com.xc.platform.innerea.activity.mvp.contract;

import android.support.annotation.NonNull;

import com.baidu.mapapi.model.LatLng;
import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.bean.AttendResult;
import com.rennorex.bean.AttendanceInfo;
import com.rennorex.bean.AttendanceType;
import com.xc.platform.innerea.bean.CardLogs;
import com.xc.platform.innerea.bean.MapPoint;
import com.xc.platform.innerea.bean.Result;

import io.reactivex.Observable;

import java.util.List;

public interface AttendanceContract {
    interface Model extends IBaseModel {
        /**
         * Coordinates travel as strings and go unchanged into the request body, together with the
         * city name.
         */
        Observable<List<MapPoint>> requestPoint(String longitude, String latitude, String cityName);

        /**
         * status is sent to the server as punchType by DoGPSRequest, and location as punchAddress.
         */
        Observable<Result> requestDoGps(int placeId, String location, String longitude, String latitude, int status);

        Observable<Result> requestCurrentLogs();

        Observable<CardLogs> requestLogs();

        //获取考勤类型(人脸识别等)
        Observable<AttendanceType> getAttendanceType();
    }

    interface View extends IBaseView {
        /**
         * LatLng is the Baidu map SDK's coordinate type, so the view reports position in that
         * SDK's form.
         */
        LatLng getLocation();

        String getLocationCity();

        void refreshPoint(List<MapPoint> points);

        void refreshCurrentLogs(Result result);

        void refreshLogs(CardLogs logs);

        void refreshAttendPermission();
    }

    interface Presenter {
        //获取考勤类型(人脸识别等)
        void getAttendanceType(boolean withLoading);

        void requestPoint();

        void submitAttendance(AttendanceInfo info);

        void requestCurrentLogs();

        void requestLogs();

        void showGpsDialog();

        boolean isAttendance();

        boolean checkCardLogs(CardLogs cardLogs);

        //获取是否支持人脸识别
        boolean isFacePermission();

        int getUserAuthType();

        boolean isRealAuth();

        void showAttendResult(@NonNull AttendResult attendResult);
    }
}
