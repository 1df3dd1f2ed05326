/*
 * Loads news for the view's current tab, either from the server page by page or from local
 * storage, and hands each list to the view. Both loads do nothing when no view is attached.
 */
package com.rennorex.ecloud.ui.home.mvp;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.ecloud.ui.home.mvp.contract.NewsContract;
import com.rennorex.ecloud.ui.home.mvp.model.NewsModel;

public class NewsPresenter extends BasePresenter<NewsModel, NewsContract.View> implements NewsContract.Presenter {

    @Override
    protected NewsModel createModel() {
        return new NewsModel();
    }

    @Override
    public void requestNews() {
        if(!isViewAttached())return;
        int offset = getView().getPage();
        // Passes the view's page value as the offset with a fixed size of 10; any error shows a
        // no-data message instead of a list.
        getModel().requestNewsList(getView().getTabId(), offset, 10)
                .subscribe(newsList -> getView().refreshNews(newsList)
                , throwable -> getView().onError("", "暂无数据，请稍后再试。"));
    }

    @Override
    public void queryNews() {
        if(!isViewAttached())return;
        getModel().queryNewsList(getView().getTabId())
                .subscribe(newsList -> getView().refreshLocalNews(newsList));
    }

    @Override
    public void start() {

    }
}
