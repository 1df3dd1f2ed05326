/*
 * Shows a paged list of news items for one tab and opens a tapped item in a browser, passing along
 * a cookie. `initView` builds the adapter, turns on load-more only, and requests the first page.
 * `requestNews` reads the tab from `horizontalTabTitle`, fetches a cookie first when `validCookie`
 * fails, and then asks the presenter for news. Results come back through `refreshNews`,
 * `refreshLocalNews` or `onError`. The page counter is shared with the presenter through `getPage`
 * and advances only after a non-empty result; an empty first page or a first-page error falls back
 * to `presenter.queryNews`.
 */
package com.rennorex.ecloud.ui.home.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.rennorex.base.BaseMVPFragment;
import com.rennorex.common.EventData;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.home.adapter.NewsAdapter;
import com.rennorex.ecloud.ui.home.bean.News;
import com.rennorex.ecloud.ui.home.bean.NewsTab;
import com.rennorex.ecloud.ui.home.mvp.NewsPresenter;
import com.rennorex.ecloud.ui.home.mvp.contract.NewsContract;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.manager.ScrollSpeedLinearLayoutManger;
import com.rennorex.widget.pulltorefresh.OnPullRefreshListener;
import com.rennorex.widget.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseMVPFragment<NewsPresenter> implements NewsContract.View {

    /**
     * Next page to request, starting at 1; while it is 1, results replace the list instead of
     * being appended.
     */
    private int page = 1;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.id_sticky_nav_layout_inner_scrollview)
    PullToRefreshLayout pullToRefreshLayout;

    /**
     * Passed to the adapter; `refreshNews` and `refreshLocalNews` change it in place and then
     * notify the adapter.
     */
    private List<News> newsList = new ArrayList<>();
    private NewsTab newsTab;

    @Override
    protected NewsPresenter createPresenter() {
        return new NewsPresenter();
    }

    private NewsAdapter adapter;

    @Override
    protected void initView() {
        // If the cookie is not valid, one is requested first and the browser opens once it
        // arrives, reading `getCookie` at that moment.
        adapter = new NewsAdapter(context, newsList, R.layout.item_of_home_news, (news, i) -> {
            if (validCookie()) {
                ActivityToActivity.toBrowser(getActivity(), news.getNewsUrl(), getCookie());
            } else {
                requestCookie().subscribe(s -> {
                    ActivityToActivity.toBrowser(getActivity(), news.getNewsUrl(), getCookie());
                });
            }
        });
        recycleView.setLayoutManager(new ScrollSpeedLinearLayoutManger(context).setSpeed(0.3f));
        recycleView.setAdapter(adapter);
        // Pull-down refresh is disabled; only reaching the bottom triggers `onLoadMore`, which is
        // why `onRefresh` is empty.
        pullToRefreshLayout.setCanRefresh(false);
        pullToRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onLoadMore() {
                requestNews();
            }

            @Override
            public void onRefresh() {

            }
        });
        requestNews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_news;
    }

    private void requestNews() {
        if (valid()) {
            // Stored so `refreshNews` can hand it to the adapter and `getTabId` can report it.
            newsTab = (NewsTab) horizontalTabTitle.getData();
            if (validCookie()) {
                presenter.requestNews();
            } else {
                requestCookie().subscribe(s -> {
                    // Checked again because the tab or presenter may have gone away while the
                    // cookie request was pending.
                    if (valid()) {
                        presenter.requestNews();
                    }
                });
            }
        }
    }

    private boolean valid() {
        // When the tab data or presenter is missing, a `refresh_home_news` event is posted and no
        // request is made.
        if (horizontalTabTitle == null || horizontalTabTitle.getData() == null || presenter == null) {
            EventBusUtils.sendEvent(new EventData("refresh_home_news"));
            return false;
        }
        return true;
    }

    @Override
    public void refreshNews(List<News> list) {
        if (getPage() == 1) {
            newsList.clear();
        }
        if (ValidUtils.isValid(list)) {
            // The old size is the index of the first new item; with 10 items and 10 more loaded,
            // the list scrolls to position 10.
            int size = newsList.size();
            newsList.addAll(list);
            adapter.setNewsTab(newsTab);
            adapter.notifyDataSetChanged();
            recycleView.smoothScrollToPosition(size);
            // Fewer than 10 items on a later page counts as the last page; for example, page 3
            // returning 4 items turns off load-more. A short page 1 does not.
            if (getPage() > 1 && list.size() < 10) {
                pullToRefreshLayout.setCanLoadMore(false);
                ToastUtils.show(context, "已加载全部数据");
            }
            // Advancing only on a non-empty result means a load-more that returned nothing retries
            // the same page.
            page++;
        } else {
            if (getPage() == 1) {
                presenter.queryNews();
            } else {
                if (list.size() < 10) {
                    pullToRefreshLayout.setCanLoadMore(false);
                    ToastUtils.show(context, "已加载全部数据");
                }
            }
        }
        // Reached in every branch, so the loading indicator always stops.
        pullToRefreshLayout.doComplete();
    }

    @Override
    public void refreshLocalNews(List<News> list) {
        // Local results replace the whole list and leave `page` unchanged.
        newsList.clear();
        newsList.addAll(list);
        adapter.notifyDataSetChanged();
        pullToRefreshLayout.doComplete();
    }

    @Override
    public void onError(Object tag, String msg) {
        super.onError(tag, msg);
        // Only a failed first page falls back to local data; a failed load-more keeps the list as
        // it is.
        if (getPage() == 1) {
            presenter.queryNews();
        }
        pullToRefreshLayout.doComplete();
    }

    @Override
    protected boolean registerEvent() {
        return true;
    }

    @Override
    public void onEventBus(EventData event) {
        super.onEventBus(event);
        if (!ValidUtils.isValid(event)) {
            return;
        }
        switch (event.getAction()) {
            case "return_to_top":
                recycleView.scrollToPosition(0);
                break;
            case "refresh_home_page ":
                recycleView.scrollToPosition(0);
                // Resets paging and turns load-more back on, since `refreshNews` may have turned
                // it off.
                page = 1;
                pullToRefreshLayout.setCanLoadMore(true);
                requestNews();
                break;
            default:
                break;
        }
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getTabId() {
        // Returns -1 until a tab has been read in `requestNews`.
        return ValidUtils.isValid(newsTab) ? newsTab.getTabId() : -1;
    }
}
