/*
 * Fetches one page of news for a tab from the network and, when it is the first page, stores the
 * raw JSON per user and tab so queryNewsList can later read it back without a network call. Both
 * methods return an Observable built with Observable.create, so nothing runs until someone
 * subscribes. The work is subscribed on the io scheduler and results arrive on the Android main
 * thread. A failed request reaches subscribers through onError.
 */
package com.rennorex.ecloud.ui.home.mvp.model;

import com.rennorex.communication.ECloudApp;
import com.rennorex.db.TBNewsJson;
import com.rennorex.ecloud.ui.home.bean.News;
import com.rennorex.ecloud.ui.home.mvp.contract.NewsContract;
import com.rennorex.ecloud.ui.home.mvp.model.request.NewsListRequest;
import com.rennorex.net.volley.VolleyProxy;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.ValidUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * News pages of one tab. The first page is cached per tab as the offline fallback.
 */
public class NewsModel implements NewsContract.Model {

    @Override
    public Observable<List<News>> requestNewsList(int tabId, int offset, int size) {
        // The request carries its data as a JSON string, so the same text can be parsed into News
        // objects here and also cached as it is.
        return Observable.create((ObservableEmitter<List<News>> emitter) -> VolleyProxy.enqueue(NewsListRequest.newInstance(tabId, offset, size,
                json -> {
                    // If the JSON does not pass ValidUtils.isValid, the result is an empty
                    // ArrayList rather than null, so subscribers can always iterate the list.
                    List<News> list = ValidUtils.isValid(json) ? JsonUtils.jsonToList(json, News.class) : new ArrayList<>();
                    // Only the page with offset 1 whose parsed list passes ValidUtils.isValid
                    // overwrites the cache, so a later page or an empty first page leaves the
                    // stored JSON as it was.
                    if (offset == 1 && ValidUtils.isValid(list)) {
                        TBNewsJson.saveJson(ECloudApp.i().getLoginInfo().getUserid(), tabId, json);
                    }
                    emitter.onNext(list);
                },
                emitter::onError)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<News>> queryNewsList(int tabId) {
        return Observable.create((ObservableEmitter<List<News>> emitter) -> {
            // This runs on the io scheduler because of subscribeOn, which keeps the database read
            // off the main thread.
            String json = TBNewsJson.queryJson(ECloudApp.i().getLoginInfo().getUserid(), tabId);
            emitter.onNext(ValidUtils.isValid(json) ? JsonUtils.jsonToList(json, News.class) : new ArrayList<>());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
