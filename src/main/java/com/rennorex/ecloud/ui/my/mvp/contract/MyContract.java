/*
 * Declares the view, presenter and model roles for the user's own screen: the view supplies the
 * user id and receives name, post, code and authentication state. The model loads an Employee
 * through a callback and the attendance type as an Observable.
 */
package com.rennorex.ecloud.ui.my.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.bean.AttendanceType;
import com.rennorex.communication.model.Employee;
import com.rennorex.ecloud.common.OnDataCallBack;

import io.reactivex.Observable;

public interface MyContract {

    interface View extends IBaseView {

        int getCurUserId();

        void setUserInfo(String name, String post, String userCode);

        /**
         * isAuth is true only when the attendance result's hasIdRecord equals 1.
         */
        void refreshAuthResult(int type, boolean isAuth);

    }

    interface Presenter {

        void initUserDate();

        void getAuthState();

    }

    interface Model extends IBaseModel {
        /**
         * Results arrive through OnDataCallBack rather than an Observable, unlike
         * getAttendanceType.
         */
        void loadUserInfo(int id, OnDataCallBack<Employee> callBack);

        Observable<AttendanceType> getAttendanceType();
    }

}
