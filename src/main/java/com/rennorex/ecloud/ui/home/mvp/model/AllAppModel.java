/*
 * Supplies the all-apps data as Observables that do their work on the io scheduler and deliver on
 * the main thread. The group list is cached as JSON in shared preferences, one entry per user.
 * queryAllApp reads that cache and requestAllApp refreshes it from the network; both complete
 * without a value when there is nothing to show.
 */
package com.rennorex.ecloud.ui.home.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennorex.communication.ECloudApp;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.home.bean.GroupApp;
import com.rennorex.ecloud.ui.home.bean.LightApp;
import com.rennorex.ecloud.ui.home.mvp.contract.AllAppContract;
import com.rennorex.ecloud.ui.home.mvp.model.request.AllAppRequest;
import com.rennorex.ecloud.ui.home.mvp.model.request.UpdateUserAppRequest;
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
 * All apps in groups, cached for the next opening; the common apps are posted back in order.
 */
public class AllAppModel implements AllAppContract.Model {

    private static final String CACHE_KEY = "all_app_json_";

    /**
     * The same preferences file that HomeModel uses, named by the packagename string resource.
     */
    private static SharedPreferences prefs() {
        ECloudApp app = ECloudApp.i();
        return app.getSharedPreferences(app.getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
    }

    private static String cacheKey() {
        // For user id 42 the key is all_app_json_42, so accounts on one device keep separate
        // caches.
        return CACHE_KEY + ECloudApp.i().getLoginInfo().getUserid();
    }

    @Override
    public Observable<List<GroupApp>> queryAllApp() {
        return Observable.create((ObservableEmitter<List<GroupApp>> emitter) -> {
            String json = prefs().getString(cacheKey(), "");
            // An empty or missing entry emits nothing and only completes.
            if (ValidUtils.isValid(json)) {
                emitter.onNext(JsonUtils.jsonToList(json, GroupApp.class));
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<GroupApp>> requestAllApp() {
        return Observable.create((ObservableEmitter<List<GroupApp>> emitter) -> VolleyProxy.enqueue(AllAppRequest.newInstance(
                list -> {
                    // An empty reply keeps the old cache and, like an error, completes without a
                    // value.
                    if (ValidUtils.isValid(list)) {
                        prefs().edit().putString(cacheKey(), JsonUtils.toJson(list)).apply();
                        emitter.onNext(list);
                    }
                    emitter.onComplete();
                },
                error -> emitter.onComplete())))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Boolean> postCommonApp(List<LightApp> list) {
        // Ids are collected in list order, so the posted order matches the list.
        List<Integer> appIds = new ArrayList<>();
        for (LightApp app : list) {
            appIds.add(app.getAppId());
        }
        // The reply's boolean is passed on, and a failed request becomes false instead of an
        // error.
        return Observable.create((ObservableEmitter<Boolean> emitter) -> VolleyProxy.enqueue(UpdateUserAppRequest.newInstance(appIds,
                emitter::onNext,
                error -> emitter.onNext(false))))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> requestUnReadCount(int appId) {
        // Shares HomeModel's unread-count request.
        return HomeModel.unReadCount(appId);
    }
}
