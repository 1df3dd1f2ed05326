/*
 * Adds persistence and an EHR label request on top of MyModel's user lookup and attendance
 * request. The two save methods write straight through to the shared OrganizationDAO instance,
 * synchronously on the caller's thread. getEHRLabel wraps a network request in an Observable that
 * runs on the IO scheduler and delivers on the main thread.
 */
package com.rennorex.ecloud.ui.my.mvp.model;

import com.rennorex.communication.model.Employee;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.ecloud.ui.my.mvp.contract.UserInfoContract;
import com.rennorex.ecloud.ui.organization.bean.EHRLabel;
import com.rennorex.ecloud.ui.organization.mvp.model.request.EHRLabelRequest;
import com.rennorex.net.volley.VolleyProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserInfoModel extends MyModel implements UserInfoContract.Model {

    /**
     * userid and time reach the store as given, with no validation here.
     */
    @Override
    public void saveAlbumUpdateTime(int userid, int time) {
        OrganizationDAO.getInstance().saveAlbumUpdateTime(userid, time);
    }

    @Override
    public void saveLoginInfo(Employee employee) {
        OrganizationDAO.getInstance().saveLoginInfo(employee);
    }

    @Override
    public Observable<EHRLabel> getEHRLabel(String userId) {
        return Observable.create((ObservableOnSubscribe<EHRLabel>) emitter ->
                VolleyProxy.enqueue(EHRLabelRequest.newInstance(userId, emitter::onNext, ehrLabelVolleyError -> {
                    // The error object is discarded, so subscribers receive a failed request as an
                    // ordinary value rather than through onError.
                    emitter.onNext(new EHRLabel());
                })))//当接口发生异常时，返回一个空的EHRLabel
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
