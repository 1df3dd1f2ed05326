/*
 * Supplies user data from two sources. loadUserInfo reads an employee from the local organization
 * store and hands it straight to a callback. getAttendanceType wraps a network request in an
 * Observable whose results arrive on the Android main thread.
 */
package com.rennorex.ecloud.ui.my.mvp.model;

import com.rennorex.bean.AttendanceType;
import com.rennorex.communication.model.Employee;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.ecloud.common.OnDataCallBack;
import com.rennorex.ecloud.ui.my.mvp.contract.MyContract;
import com.rennorex.net.request.AttendAuthRequest;
import com.rennorex.net.volley.VolleyProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyModel implements MyContract.Model {
    @Override
    public void loadUserInfo(final int userId,OnDataCallBack<Employee> callBack) {
        // A null callback makes the call a no-op, and the store is not queried at all.
        if (callBack == null) return;
        Employee employee = OrganizationDAO.getInstance().getEmployee(userId);
        // The callback runs synchronously on the caller's thread, before loadUserInfo returns;
        // success is the only callback path used here.
        callBack.onSuccess(employee);
    }

    /**
     * 获取需要打卡的标识
     */
    @Override
    public Observable<AttendanceType> getAttendanceType() {
        // Each subscription enqueues a fresh request, with the response fed to onNext and a
        // failure to onError; subscribeOn moves the enqueue onto the IO scheduler and observeOn
        // delivers results on the main thread.
        return Observable.create((ObservableOnSubscribe<AttendanceType>) emitter ->
                VolleyProxy.enqueue(AttendAuthRequest.newInstance(emitter::onNext, emitter::onError)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
