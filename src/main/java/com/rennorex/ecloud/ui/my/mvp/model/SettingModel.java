package com.rennorex.ecloud.ui.my.mvp.model;

import com.rennorex.ecloud.ui.my.mvp.contract.SettingContract;
import com.rennorex.ecloud.ui.my.mvp.model.request.ApprovalStateNotice;
import com.rennorex.ecloud.ui.my.mvp.model.request.TodoStateNotice;
import com.rennorex.ecloud.ui.my.mvp.model.request.UpdateApprovalNotice;
import com.rennorex.ecloud.ui.my.mvp.model.request.UpdateTodoNotice;
import com.rennorex.net.volley.VolleyProxy;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SettingModel implements SettingContract.Model{
    /**
     * 获取审批消息通知
     */
    @Override
    public Observable<Boolean> getApprovalNoticeState(){
        // Nothing is sent until subscription, and each new subscriber triggers its own request.
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter ->
                VolleyProxy.enqueue(ApprovalStateNotice.newInstance(
                        emitter::onNext,
                        emitter::onError)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取待办消息通知
     */
    @Override
    public Observable<Boolean> getTodoNoticeState(){

        // Block-bodied lambda, but it behaves the same as the expression form used by the other
        // methods.
        return Observable.create((ObservableOnSubscribe<Boolean>) emitter ->{
            VolleyProxy.enqueue(TodoStateNotice.newInstance(
                    emitter::onNext,
                    emitter::onError));
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * isOpen goes into the request unchanged; nothing here checks its range, so the caller decides
     * which values are valid.
     */
    @Override
    public Observable<String> updateApprovalNotice(int isOpen) {
        return Observable.create((ObservableOnSubscribe<String>) emitter ->
                VolleyProxy.enqueue(UpdateApprovalNotice.newInstance(isOpen,
                        emitter::onNext,
                        emitter::onError)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<String> updateTodoNotice(int isOpen) {
        return Observable.create((ObservableOnSubscribe<String>) emitter ->
                VolleyProxy.enqueue(UpdateTodoNotice.newInstance(isOpen,
                        emitter::onNext,
                        emitter::onError)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
