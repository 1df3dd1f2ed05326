/*
 * Splits the all-apps screen into three parts: a model of cached and fresh app groups, a view that
 * shows lists, unread counts, search and history, and a presenter that drives them.
 */
package com.rennorex.ecloud.ui.home.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.ecloud.ui.home.bean.GroupApp;
import com.rennorex.ecloud.ui.home.bean.LightApp;

import io.reactivex.Observable;

import java.util.List;

public interface AllAppContract {
    interface Model extends IBaseModel {
        Observable<List<GroupApp>> queryAllApp();

        Observable<List<GroupApp>> requestAllApp();

        /**
         * Posts the given apps as the user's common apps; AllAppModel sends their ids in list
         * order.
         */
        Observable<Boolean> postCommonApp(List<LightApp> list);

        Observable<Integer> requestUnReadCount(int appId);
    }

    interface View extends IBaseView {
        void refreshAppList(List<GroupApp> list);

        /**
         * groupPosition and childPosition pick a group and then an app within it, the same pair
         * AllAppGroupAdapter reports on a click.
         */
        void refreshAppUnReadCount(int groupPosition, int childPosition, int count);

        void refreshCommonAppResult(boolean post);

        void refreshSearchResult(List<LightApp> list);

        void refreshSearchHistory(List<LightApp> list);

        int getCurUserId();

        String getUserCode();

        List<LightApp> getSimpleList();

        List<GroupApp> getGroupList();
    }

    interface Presenter {
        void start();

        void postCommonApp();

        void queryApp();

        void requestAllApp();

        void searchApp(String key);

        void saveSearchAppId(int appId);

        void searchHistory();
    }
}
