/*
 * Serves the lists of mentions and receipts and their counts by wrapping synchronous
 * AtMeAndReceiptDao queries in RxJava Observables. Each method builds a cold Observable whose
 * lambda runs its query on the io scheduler when subscribed, then passes the single result to
 * observers on the Android main thread. This keeps DAO work off the UI thread. The model keeps no
 * fields, so each new subscription runs its query again.
 */
package com.rennorex.ecloud.ui.todo.mvp.model;

import com.rennorex.communication.model.AtMeAndReceiptModel;
import com.rennorex.communication.store.AtMeAndReceiptDao;
import com.rennorex.ecloud.ui.todo.mvp.contract.AtMeReceiptContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AtMeReceiptModel implements AtMeReceiptContract.Model {

    @Override
    public Observable<List<AtMeAndReceiptModel>> queryAtMeMsg(int page) {
        // The DAO call runs inside create on an io thread, and RxJava sends any exception it
        // throws to onError so it does not escape to the caller.
        return Observable.create((ObservableEmitter<List<AtMeAndReceiptModel>> emitter) -> {
                    emitter.onNext(AtMeAndReceiptDao.getInstance().queryAtMsg(page));
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> queryAtMeMsgCount() {
        return Observable.create((ObservableEmitter<Integer> emitter) -> {
                    // The count methods have the same shape but emit one Integer instead of a page
                    // of rows.
                    emitter.onNext(AtMeAndReceiptDao.getInstance().queryAtMsgMsgCount());
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<AtMeAndReceiptModel>> queryReceiptMsg(int page) {
        return Observable.create((ObservableEmitter<List<AtMeAndReceiptModel>> emitter) -> {
                    emitter.onNext(AtMeAndReceiptDao.getInstance().queryReceiptMsg(page));
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> queryReceiptCount() {
        return Observable.create((ObservableEmitter<Integer> emitter) -> {
                    emitter.onNext(AtMeAndReceiptDao.getInstance().queryReceiptMsgCount());
                }
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
