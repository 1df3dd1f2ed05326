/*
 * Runs the page that lists every app in groups, where group 0 holds the user's common apps, with
 * an edit mode for adding and removing them and a search panel. Data from AllAppPresenter arrives
 * in refreshAppList, refreshSearchResult and refreshSearchHistory; taps and edits change
 * groupAppList in place and redraw the adapters. isSearch and the adapters' Type (NORMAL or EDIT,
 * switched from the right title view) decide what back and the title buttons do. Each edit sets
 * isRefresh, and leaving edit mode with it set posts the common apps; the result callback shows a
 * toast, broadcasts "refresh_home_page_app" on success and reloads the list. Opening the keyboard
 * enters search and loads history.
 */
package com.rennorex.ecloud.ui.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.BaseMVPActivity;
import com.rennorex.common.EventData;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.home.adapter.AllAppGroupAdapter;
import com.rennorex.ecloud.ui.home.adapter.AppListAdapter;
import com.rennorex.ecloud.ui.home.bean.GroupApp;
import com.rennorex.ecloud.ui.home.bean.LightApp;
import com.rennorex.ecloud.ui.home.helper.AppEditHelper;
import com.rennorex.ecloud.ui.home.helper.LightAppHelper;
import com.rennorex.ecloud.ui.home.mvp.AllAppPresenter;
import com.rennorex.ecloud.ui.home.mvp.contract.AllAppContract;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.utils.KeyboardControlManager;
import com.rennorex.utils.KeyboardUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.ActionBar;
import com.rennorex.widget.FlowLayout;
import com.rennorex.widget.MultipleEditText;
import com.rennorex.widget.pulltorefresh.OnPullRefreshListener;
import com.rennorex.widget.pulltorefresh.PullToRefreshLayout;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class AllAppActivity extends BaseMVPActivity<AllAppPresenter> implements AllAppContract.View,
        TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.rv_all_app)
    RecyclerView rvAllApp;
    @BindView(R.id.pull_to_refresh)
    PullToRefreshLayout pullToRefreshLayout;
    @BindView(R.id.medt_search)
    MultipleEditText medtSearch;
    @BindView(R.id.ll_empty)
    View emptyView;
    @BindView(R.id.rv_search_app)
    RecyclerView rvSearchApp;
    @BindView(R.id.ll_search_list_view)
    View searchView;
    @BindView(R.id.fl_history)
    FlowLayout flHistory;
    @BindView(R.id.rl_history)
    View historyView;

    private AllAppGroupAdapter adapter;//全部应用分组列表适配器
    /**
     * Shows search results in a four-column grid; resetPage keeps its Type in step with adapter's.
     */
    private AppListAdapter searchAdapter;
    /**
     * True while the search panel is shown. It is set when the keyboard opens or a search result
     * shows, and cleared by empty search text or by showAppPage.
     */
    private boolean isSearch;
    /**
     * Set by each add or remove that goes through, and cleared once the common list is posted, so
     * leaving edit mode without changes sends nothing.
     */
    private boolean isRefresh;

    /**
     * Index 0 must be the common-apps group: getSimpleList, addApp, removeApp and findSimpleApp
     * all read get(0), which throws on an empty list.
     */
    private List<GroupApp> groupAppList = new ArrayList<>();
    private List<LightApp> searchList = new ArrayList<>();

    private TextView rightTextView;

    /**
     * Closes this page when a "qr_code_home_page" event arrives.
     */
    @Override
    public void onEventBus(EventData data) {
        super.onEventBus(data);
        if (TextUtils.equals(data.getAction(), "qr_code_home_page")) {
            finish();
        }
    }

    @Override
    protected AllAppPresenter createPresenter() {
        return new AllAppPresenter();
    }

    /**
     * presenter.start() runs last, after both adapters exist, because the view callbacks it may
     * trigger redraw them.
     */
    @Override
    protected void initView() {
        setTopTitle("更多");
        initViewAttribute();
        initKeyboardHeightObserver();

        rightTextView = ActionBar.getTextView(context);
        rightTextView.setText(R.string.edit);
        rightTextView.setTextSize(14);

        setTitleLeftIcon(v -> finishPage());

        // Posts pending edits before switching mode, the same steps as finishPage's edit branch.
        setTitleRightView(rightTextView, v -> {
            if (isRefresh) {
                presenter.postCommonApp();
                isRefresh = false;
            }
            resetPage();
        });

        // In edit mode a tap in group 0 always removes, after isValid checks the child index; a
        // tap in any other group removes the app if AppEditHelper already finds it among the
        // common apps, and adds it otherwise. In normal mode a tap opens the app.
        adapter = new AllAppGroupAdapter(context, groupAppList, R.layout.item_of_all_app_list, (groupPos, childPos) -> {
            if (adapter.getType() == AppListAdapter.Type.EDIT) {
                if (groupPos == 0) {
                    if (ValidUtils.isValid(groupAppList.get(groupPos).getList(), childPos)) {
                        removeApp(groupAppList.get(groupPos).getList().get(childPos));
                    }
                } else {
                    LightApp app = groupAppList.get(groupPos).getList().get(childPos);
                    if (AppEditHelper.findApp(app)) {
                        removeApp(app);
                    } else {
                        addApp(groupAppList.get(groupPos).getList().get(childPos));
                    }
                }
            } else {
                toAppDetail(groupAppList.get(groupPos).getList().get(childPos));
            }
        });

        // canScrollVertically returning false stops this list from scrolling vertically by itself.
        rvAllApp.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvAllApp.setFocusable(false);
        rvAllApp.setAdapter(adapter);

        medtSearch.setHint("搜索");
        medtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        medtSearch.addTextChangedListener(new MultipleEditText.OnTextChangedListener() {

            @Override
            public void beforeTextChanged(String text) {

            }

            @Override
            public void afterTextChanged(String text) {
                if (ValidUtils.isValid(text)) {
                    presenter.searchApp(text);
                } else {
                    isSearch = false;
                    showEmptyView(false);
                    searchView.setVisibility(View.GONE);
                    pullToRefreshLayout.setCanRefresh(true);
                    KeyboardUtils.hideKeyboard(medtSearch);
                }
            }
        });

        searchAdapter = new AppListAdapter(context, searchList, R.layout.item_of_app_list, (app, pos) -> {

            // The app id is saved to search history on every tap, in edit mode too.
            presenter.saveSearchAppId(app.getAppId());

            if (searchAdapter.getType() == AppListAdapter.Type.EDIT) {
                // The search result is matched by appId to the object held in group 0, so a
                // removal targets the list's own instance; an add uses the search result itself.
                LightApp findApp = findSimpleApp(app);
                if (AppEditHelper.findApp(findApp)) {
                    removeApp(findApp);
                } else {
                    addApp(app);
                }
            } else {
                toAppDetail(app);
                showAppPage();
            }

        });

        rvSearchApp.setFocusable(false);
        rvSearchApp.setLayoutManager(new GridLayoutManager(context, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Starts in NORMAL, matching the "edit" label the right title view starts with.
        searchAdapter.setType(AppListAdapter.Type.NORMAL);
        rvSearchApp.setAdapter(searchAdapter);
        presenter.start();
    }

    /**
     * The right title view's selected state is the mode flag: selected means edit. Leaving edit
     * mode also closes search through showAppPage. Both adapters are fully redrawn so every row
     * shows the new mode.
     */
    private void resetPage() {
        if (rightTextView.isSelected()) {
            rightTextView.setText(R.string.edit);
            adapter.setType(AppListAdapter.Type.NORMAL);
            searchAdapter.setType(AppListAdapter.Type.NORMAL);
            showAppPage();
        } else {
            rightTextView.setText(R.string.complete);
            adapter.setType(AppListAdapter.Type.EDIT);
            searchAdapter.setType(AppListAdapter.Type.EDIT);
        }
        rightTextView.setSelected(!rightTextView.isSelected());
        adapter.notifyDataSetChanged();
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        showProgressDialog("正在更新应用...");
    }

    private void initViewAttribute() {
        // Only pull-to-refresh is used, and it reloads all apps; loading more is turned off.
        pullToRefreshLayout.setCanLoadMore(false);
        pullToRefreshLayout.setOnPullRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestAllApp();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Refuses when group 0 has one app or fewer, so the common list never becomes empty. Otherwise
     * it redraws rows 0 and 1 plus the group holding the app, when findGroupIndex gives an index
     * other than -1. The search grid is redrawn only while it is shown.
     */
    private void removeApp(LightApp app) {
        if (groupAppList.get(0).getList().size() <= 1) {
            ToastUtils.show(context, "至少保留一个我的应用");
            return;
        }
        isRefresh = true;
        AppEditHelper.removeAppFormList(groupAppList.get(0).getList(), app);

        adapter.notifyItemChanged(0);
        adapter.notifyItemChanged(1);

        AppEditHelper.notifySimpleList(groupAppList.get(0).getList());

        int groupIndex = AppEditHelper.findGroupIndex(groupAppList, app);
        if (groupIndex > -1) {
            adapter.notifyItemChanged(groupIndex);
        }

        if (isSearch) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void addApp(LightApp app) {
        // Caps the common list at 11: at size 10 the add goes through and the list reaches 11, and
        // at 11 it shows a toast and nothing changes.
        if (groupAppList.get(0).getList().size() >= 11) {
            ToastUtils.show(context, "不能添加更多应用！");
            return;
        }
        isRefresh = true;
        groupAppList.get(0).getList().add(app);

        AppEditHelper.notifySimpleList(groupAppList.get(0).getList());

        adapter.notifyItemChanged(0);
        adapter.notifyItemChanged(1);

        int groupIndex = AppEditHelper.findGroupIndex(groupAppList, app);
        if (groupIndex > -1) {
            adapter.notifyItemChanged(groupIndex);
        }

        if (isSearch) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by back and the left title icon, in this order: first close search, then leave edit
     * mode (posting pending edits), otherwise finish. In edit mode with search open, the first
     * back only closes search and stays in edit mode.
     */
    private void finishPage() {
        if (isSearch) {
            showAppPage();
        } else if (adapter.getType() == AppListAdapter.Type.EDIT) {
            if (isRefresh) {
                presenter.postCommonApp();
                isRefresh = false;
            }
            resetPage();
        } else {
            finish();
        }
    }

    @Override
    public void refreshAppList(List<GroupApp> list) {
        // a list that arrives under a shown search result (the reload after edit mode's post) stays hidden
        if (!isSearch) {
            showEmptyView(false);
        }
        // The list is refilled in place because the group adapter was built on this same list
        // object.
        groupAppList.clear();
        groupAppList.addAll(list);
        adapter.notifyDataSetChanged();
        pullToRefreshLayout.doComplete();
    }

    @Override
    public void refreshAppUnReadCount(int groupPosition, int childPosition, int count) {
        // The positions index groupAppList directly, and only that group's row is redrawn.
        groupAppList.get(groupPosition).getList().get(childPosition).setUnread(count);
        adapter.notifyItemChanged(groupPosition);
    }

    /**
     * The list is reloaded whether the post succeeded or failed.
     */
    @Override
    public void refreshCommonAppResult(boolean post) {
        if (post) {
            ToastUtils.show(context, "更新常用应用成功");
            EventBusUtils.sendEvent(new EventData("refresh_home_page_app"));
        } else {
            ToastUtils.show(context, "更新常用应用失败");
        }
        //刷新页面
        presenter.requestAllApp();
    }

    @Override
    public void refreshSearchResult(List<LightApp> list) {
        isSearch = true;
        searchList.clear();
        searchList.addAll(list);
        searchAdapter.notifyDataSetChanged();
        // showEmptyView(false) would make rvAllApp visible, so it is hidden again after that call
        // to keep the main list under the search panel.
        searchView.setVisibility(View.VISIBLE);
        rvSearchApp.setVisibility(View.VISIBLE);
        // no app found: the empty view says so
        showEmptyView(list.isEmpty());
        rvAllApp.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
    }

    @Override
    public void refreshSearchHistory(List<LightApp> list) {
        // An empty or invalid history hides the history panel and leaves the result grid as it
        // was.
        if (!ValidUtils.isValid(list)) {
            historyView.setVisibility(View.GONE);
            return;
        }
        rvSearchApp.setVisibility(View.GONE);
        historyView.setVisibility(View.VISIBLE);
        // Chips are rebuilt from scratch on each call; each chip's tag holds its app, so a tap
        // closes search first and then opens that app.
        flHistory.removeAllViews();
        for (LightApp app : list) {
            View view = View.inflate(getContext(), R.layout.item_of_search_app_history, null);
            ((TextView) view.findViewById(R.id.tv_name)).setText(app.getAppName());
            view.setTag(app);
            view.setOnClickListener(v -> {
                showAppPage();
                toAppDetail((LightApp) v.getTag());
            });
            flHistory.addView(view);
        }
    }

    @Override
    public int getCurUserId() {
        return userid;
    }

    @Override
    public String getUserCode() {
        return usercode;
    }

    @Override
    public List<LightApp> getSimpleList() {
        return groupAppList.get(0).getList();
    }

    @Override
    public List<GroupApp> getGroupList() {
        return groupAppList;
    }

    /**
     * Does nothing when checkClick returns false; otherwise it opens the app and then asks the
     * presenter to run queryApp.
     */
    private void toAppDetail(LightApp app) {
        if (!checkClick()) {
            return;
        }
        LightAppHelper.toAppDetail(this, app);
        presenter.queryApp();
    }

    /**
     * Back is always consumed here and routed through finishPage, so finishing happens only in
     * finishPage's last branch.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishPage();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_all_app;
    }

    /**
     * Swaps the main list for the empty view; tapping that view runs presenter.start again.
     */
    @Override
    public void onEmpty(Object emptyMessage) {
        super.onEmpty(emptyMessage);
        showEmptyView(true);
    }

    @Override
    protected boolean registerEvent() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppEditHelper.onDestroy();
    }

    @OnClick({R.id.ll_empty, R.id.iv_delete_history})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.ll_empty:
                presenter.start();
                break;
            // Saves an empty string under the "search_app_save" key and then asks the presenter to
            // reload the history.
            case R.id.iv_delete_history:
                mPrefs.edit().putString("search_app_save", "").apply();
                presenter.searchHistory();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The empty view and the main list are always shown one at a time.
     */
    private void showEmptyView(boolean empty) {
        if (empty) {
            emptyView.setVisibility(View.VISIBLE);
            rvAllApp.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            rvAllApp.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns from search to the main list: it clears results and search text, re-enables
     * pull-to-refresh, resets isSearch and hides the keyboard. Edit mode is left as it is.
     */
    private void showAppPage() {
        searchList.clear();
        searchAdapter.notifyDataSetChanged();
        pullToRefreshLayout.setCanRefresh(true);
        searchView.setVisibility(View.GONE);
        showEmptyView(false);
        medtSearch.setText("");
        isSearch = false;
        KeyboardUtils.hideKeyboard(medtSearch);
    }

    private void initKeyboardHeightObserver() {
        // Only an opening keyboard is handled: it enters search and loads history. Closing it
        // leaves the panel up until the text is cleared or showAppPage runs.
        KeyboardControlManager.observerKeyboardVisibleChange(this, (keyboardHeight, isOpen) -> {
            LogU.e("键盘状态：" + isOpen);
            if (isOpen) {
                isSearch = true;
                rvAllApp.setVisibility(View.GONE);
                searchView.setVisibility(View.VISIBLE);
                pullToRefreshLayout.setCanRefresh(false);
                presenter.searchHistory();
            }
        });
    }

    /**
     * Returns the first app in group 0 with the same appId, or null when none matches.
     */
    private LightApp findSimpleApp(LightApp app) {
        for (LightApp simpleApp : groupAppList.get(0).getList()) {
            if (simpleApp.getAppId() == app.getAppId()) {
                return simpleApp;
            }
        }
        return null;
    }

    /**
     * These lifecycle overrides report the event with the class name and then call super.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
