/*
 * Links a news tab's list to its model: requestNewsList takes an offset and a size, queryNewsList
 * takes only the tab, and the view supplies the tab id and the page number and shows both kinds of
 * list.
 */
package com.rennorex.ecloud.ui.home.mvp.contract;

import com.rennorex.base.mvp.IBaseModel;
import com.rennorex.base.mvp.IBaseView;
import com.rennorex.ecloud.ui.home.bean.News;

import io.reactivex.Observable;

import java.util.List;

public interface NewsContract {
    interface Model extends IBaseModel {
        Observable<List<News>> requestNewsList(int tabId, int offset, int size);

        Observable<List<News>> queryNewsList(int tabId);
    }

    interface View extends IBaseView {
        int getPage();

        int getTabId();

        void refreshNews(List<News> list);

        void refreshLocalNews(List<News> list);
    }

    interface Presenter {
        void requestNews();

        void queryNews();
    }
}
