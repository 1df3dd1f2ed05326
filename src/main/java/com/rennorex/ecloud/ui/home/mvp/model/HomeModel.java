/*
 * Builds every home-page source as an Observable, created per call, whose body runs on the io
 * scheduler and whose results arrive on the main thread. Network sources go through VolleyProxy
 * and turn each reply into a value. The app groups are kept in shared preferences per user, while
 * the news tabs and each tab's more link are kept in the TBNewsTabJson and TBNewsMorePath stores.
 * queryApp and queryNewsTab read those stores, and the request methods refresh them.
 */
package com.rennorex.ecloud.ui.home.mvp.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.rennorex.bean.Banner;
import com.rennorex.bean.FontResource;
import com.rennorex.communication.ECloudApp;
import com.rennorex.db.TBNewsMorePath;
import com.rennorex.db.TBNewsTabJson;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.mvc.model.request.GetTodoCountRequest;
import com.rennorex.ecloud.ui.home.bean.GroupApp;
import com.rennorex.ecloud.ui.home.bean.HomeAd;
import com.rennorex.ecloud.ui.home.bean.NewsTab;
import com.rennorex.ecloud.ui.home.mvp.contract.HomeContract;
import com.rennorex.ecloud.ui.home.mvp.model.request.FontResourceRequest;
import com.rennorex.ecloud.ui.home.mvp.model.request.HomeAdRequest;
import com.rennorex.ecloud.ui.home.mvp.model.request.HomeAppRequest;
import com.rennorex.ecloud.ui.home.mvp.model.request.NewsTabRequest;
import com.rennorex.ecloud.ui.home.mvp.model.request.UnReadCountRequest;
import com.rennorex.net.request.BannerRequest;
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
 * Home page data. Lists fall back to an empty list when a request fails, so the presenter's
 * subscribers (which have no error handler) never see an error. The app list and the news tabs
 * are cached for the next start.
 */
public class HomeModel implements HomeContract.Model {

    /**
     * Package-visible prefix for the cached app groups; the user id is appended to it.
     */
    static final String APP_CACHE_KEY = "home_app_json_";

    /**
     * Same preferences file as AllAppModel, named by the packagename string resource.
     */
    private static SharedPreferences prefs() {
        ECloudApp app = ECloudApp.i();
        return app.getSharedPreferences(app.getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
    }

    private static int userId() {
        return ECloudApp.i().getLoginInfo().getUserid();
    }

    @Override
    public Observable<List<GroupApp>> queryApp() {
        return Observable.create((ObservableEmitter<List<GroupApp>> emitter) -> {
            String json = prefs().getString(APP_CACHE_KEY + userId(), "");
            // When nothing is cached there is no value, only completion.
            if (ValidUtils.isValid(json)) {
                emitter.onNext(JsonUtils.jsonToList(json, GroupApp.class));
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<GroupApp>> requestHomeApp() {
        return Observable.create((ObservableEmitter<List<GroupApp>> emitter) -> VolleyProxy.enqueue(HomeAppRequest.newInstance(
                list -> {
                    // Any successful reply overwrites the cache, even an empty list.
                    prefs().edit().putString(APP_CACHE_KEY + userId(), JsonUtils.toJson(list)).apply();
                    emitter.onNext(list);
                },
                error -> emitter.onNext(new ArrayList<>()))))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<NewsTab>> requestNewsTab() {
        return Observable.create((ObservableEmitter<List<NewsTab>> emitter) -> VolleyProxy.enqueue(NewsTabRequest.newInstance(
                json -> {
                    // An empty reply body gives an empty tab list without parsing.
                    List<NewsTab> tabs = ValidUtils.isValid(json) ? JsonUtils.jsonToList(json, NewsTab.class) : new ArrayList<>();
                    // Only a non-empty tab list replaces the stored JSON and the more links; an
                    // empty one is still emitted, so the page sees no tabs while the store keeps
                    // the old ones.
                    if (ValidUtils.isValid(tabs)) {
                        TBNewsTabJson.saveJson(userId(), json);
                        for (NewsTab tab : tabs) {
                            // Each tab's more link is saved under its tabId.
                            TBNewsMorePath.saveMorePath(tab.getTabId(), tab.getMoreUrl());
                        }
                    }
                    emitter.onNext(tabs);
                },
                error -> emitter.onNext(new ArrayList<>()))))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<NewsTab>> queryNewsTab() {
        return Observable.create((ObservableEmitter<List<NewsTab>> emitter) -> {
            String json = TBNewsTabJson.queryJson(userId());
            // Always emits exactly one list, which is empty when nothing is stored.
            emitter.onNext(ValidUtils.isValid(json) ? JsonUtils.jsonToList(json, NewsTab.class) : new ArrayList<>());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<Banner>> requestBanner(int type) {
        // type is passed straight to BannerRequest; a failure shows up as no banners.
        return Observable.create((ObservableEmitter<List<Banner>> emitter) -> VolleyProxy.enqueue(BannerRequest.newInstance(type,
                emitter::onNext,
                error -> emitter.onNext(new ArrayList<>()))))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Keeps the reply under pref resource_font_json when it announces a newer skin; the presenter
     * and IconFontTextView compare versions against it.
     */
    @Override
    public Observable<FontResource> getResource(String version) {
        return Observable.create((ObservableEmitter<FontResource> emitter) -> VolleyProxy.enqueue(FontResourceRequest.newInstance(version,
                json -> {
                    // An empty body gives null and no value.
                    FontResource resource = ValidUtils.isValid(json) ? JsonUtils.jsonToObject(json, FontResource.class) : null;
                    if (resource != null) {
                        // A reply with isUpdate 0, or without a valid appSkin, still reaches the
                        // presenter but leaves the stored skin JSON as it was.
                        if (resource.getIsUpdate() == 1 && ValidUtils.isValid(resource.getAppSkin())) {
                            prefs().edit().putString("resource_font_json", json).apply();
                        }
                        emitter.onNext(resource);
                    }
                    // Every success path completes here, and a failure completes without a value.
                    emitter.onComplete();
                },
                error -> emitter.onComplete())))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> getTodoCount() {
        // A failed request reports zero to-dos.
        return Observable.create((ObservableEmitter<Integer> emitter) -> VolleyProxy.enqueue(GetTodoCountRequest.newInstance(
                emitter::onNext,
                error -> emitter.onNext(0))))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<HomeAd> getHomeAdRequest() {
        // A failure emits an empty HomeAd whose icon and jump links are null.
        return Observable.create((ObservableEmitter<HomeAd> emitter) -> VolleyProxy.enqueue(HomeAdRequest.newInstance(
                emitter::onNext,
                error -> emitter.onNext(new HomeAd()))))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Integer> requestUnReadCount(int appId) {
        return unReadCount(appId);
    }

    /**
     * Static so that AllAppModel can share it; a failure completes without a value, so no count
     * reaches the view for that app.
     */
    static Observable<Integer> unReadCount(int appId) {
        return Observable.create((ObservableEmitter<Integer> emitter) -> VolleyProxy.enqueue(UnReadCountRequest.newInstance(appId,
                emitter::onNext,
                error -> emitter.onComplete())))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
