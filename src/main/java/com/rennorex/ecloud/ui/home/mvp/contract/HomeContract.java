/*
 * Splits the home page into three parts: a model of app, news, banner, skin, to-do and ad sources,
 * a view that shows each of them, and a presenter that loads and refreshes them.
 */
package com.rennorex.ecloud.ui.home.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.bean.Banner;
import com.rennorex.bean.FontResource;
import com.rennorex.ecloud.ui.home.bean.GroupApp;
import com.rennorex.ecloud.ui.home.bean.HomeAd;
import com.rennorex.ecloud.ui.home.bean.LightApp;
import com.rennorex.ecloud.ui.home.bean.NewsTab;

import io.reactivex.Observable;

import java.util.List;

public interface HomeContract {
    interface Model extends IBaseModel {
        /**
         * In HomeModel, queryApp reads the cached app groups and requestHomeApp fetches and caches
         * fresh ones.
         */
        Observable<List<GroupApp>> queryApp();

        Observable<List<GroupApp>> requestHomeApp();

        Observable<List<NewsTab>> requestNewsTab();

        Observable<List<NewsTab>> queryNewsTab();

        Observable<List<Banner>> requestBanner(int type);

        /**
         * HomeModel stores the reply only when it announces an update with a valid skin.
         */
        Observable<FontResource> getResource(String version);

        Observable<Integer> getTodoCount();

        Observable<HomeAd> getHomeAdRequest();

        Observable<Integer> requestUnReadCount(int appId);
    }

    interface View extends IBaseView {
        void refreshAppList(List<LightApp> top, List<LightApp> common);

        void refreshNews(List<NewsTab> tabs);

        void refreshBanner(List<Banner> banners);

        void refreshFloatAd(HomeAd ad);

        /**
         * Positions index into the top list and the common list given to refreshAppList.
         */
        void refreshTopAppUnReadCount(int position, int count);

        void refreshCommonAppUnReadCount(int position, int count);

        int getCurUserId();

        String getUserCode();
    }

    interface Presenter {
        void start();

        void refreshPage();

        void requestApp();

        void requestNewsTab();

        void requestBanner();

        void initIconFontCode();
    }
}
