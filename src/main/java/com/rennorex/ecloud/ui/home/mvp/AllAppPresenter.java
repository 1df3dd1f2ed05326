/*
 * Loads the grouped app list from a local query and from the server, then adds a recently used
 * group and serves search and search history over the result. Both sources go through
 * handlerAppList. It looks up the user's recent app ids, drops results that the served counter
 * marks as stale, inserts the recently group at index 1, and refreshes the view, the unread counts
 * and the search history. Searches walk the groups the view holds and skip the leading groups that
 * are not regular categories. Search history is a comma-separated id string kept in
 * SharedPreferences.
 */
package com.rennorex.ecloud.ui.home.mvp;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.communication.ECloudApp;
import com.rennorex.db.TBRecentlyApp;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.home.bean.GroupApp;
import com.rennorex.ecloud.ui.home.bean.LightApp;
import com.rennorex.ecloud.ui.home.helper.AppEditHelper;
import com.rennorex.ecloud.ui.home.mvp.contract.AllAppContract;
import com.rennorex.ecloud.ui.home.mvp.model.AllAppModel;
import com.rennorex.utils.ValidUtils;

import java.util.ArrayList;
import java.util.List;

public class AllAppPresenter extends BasePresenter<AllAppModel,AllAppContract.View> implements AllAppContract.Presenter {

    /**
     * 最近使用应用的id，为了保证不与现有的应用id重复，所以定为负数
     */
    private static final int RECENTLY_ID = -999;
    /**
     * Set once a recently group has been inserted; searches then start at group 2, so apps in that
     * group are not matched twice.
     */
    private boolean hasRecently = false;
    protected SharedPreferences mPrefs ;
    /** The server's lists handled so far: no list is shown over one the server sent after it was asked for. */
    private int served;

    @Override
    protected AllAppModel createModel() {
        return new AllAppModel();
    }

    @Override
    public void start() {
        mPrefs = getContext().getSharedPreferences(getContext().getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
        // The cached query and the network request both feed handlerAppList. Each result rebuilds
        // the whole view list, except a cached one that comes after the server's.
        queryApp();
        requestAllApp();
    }

    @Override
    public void postCommonApp() {
        if(!isViewAttached())return;
        showLoading();
        // Sends the view's current simple list; the loading indicator is dismissed only when a
        // result arrives.
        getModel().postCommonApp(getView().getSimpleList())
                .subscribe(baseResult -> {
                    dismissLoading();
                    getView().refreshCommonAppResult(baseResult);
                });
    }

    @Override
    public void queryApp() {
        // Reads the counter without advancing it, so a cached list is kept only if no server list
        // has been handled since this query began.
        int asked = served;
        getModel().queryAllApp()
                .subscribe(list -> handlerAppList(list, asked));
    }

    @Override
    public void requestAllApp() {
        // served advances when the server's list arrives, not when it is requested. Trace: served
        // starts at 0 and the query takes asked 0; the server list arrives, served becomes 1 and 1
        // is passed on; if the cached lookup finishes later, 0 < 1 drops it.
        getModel().requestAllApp()
                .subscribe(list -> handlerAppList(list, ++served));
    }

    @Override
    public void searchApp(String key) {
        List<LightApp> data = new ArrayList<>();
        if(ValidUtils.isValid(key)){
            // Group 0, the list handed to AppEditHelper, is left out of search. Matching is a
            // case-sensitive substring test, and a key that ValidUtils rejects shows an empty
            // result.
            int firstGroup = 1;
            if (hasRecently){
                firstGroup = 2;
            }
            List<GroupApp> groupList = getView().getGroupList();
            for(int i = firstGroup; i < groupList.size(); i++){
                GroupApp groupApp = groupList.get(i);
                for(LightApp app : groupApp.getList()){
                    if(app.getAppName().contains(key)){
                        data.add(app);
                    }
                }
            }
        }
        getView().refreshSearchResult(data);
    }

    @Override
    public void saveSearchAppId(int appId) {
        String ids = mPrefs.getString("search_app_save", "");
        StringBuilder sb = new StringBuilder();
        // Ids are stored like "3,5,7," with a trailing comma. The added leading comma lets the
        // first id match too: saving 3 turns ",3,5,7," into ",5,7,", then "5,7," plus "3," gives
        // "5,7,3,", so each id appears once and the newest is last.
        if(ValidUtils.isValid(ids)){
            /** 已存在的id先移除，再追加到末尾 */
            String target = String.format(",%s,", appId);
            String prefixed = "," + ids;
            sb.append(prefixed.contains(target) ? prefixed.replace(target, ",").substring(1) : ids);
        }
        sb.append(appId).append(",");
        mPrefs.edit().putString("search_app_save", sb.toString()).apply();
    }

    @Override
    public void searchHistory() {
        List<LightApp> data = new ArrayList<>();
        String ids = mPrefs.getString("search_app_save","");
        if(ValidUtils.isValid(ids)){
            if(ids.contains(",")) {
                // split drops the trailing empty piece, so "5,7,3," gives 5, 7, 3; reading from
                // the end lists the newest search first.
                String[] arrs = ids.split(",");
                /** 跳过第0组，有最近使用的应用时也跳过第1组 */
                int firstGroup = 1;
                if(hasRecently){
                    firstGroup = 2;
                }
                List<GroupApp> groupList = getView().getGroupList();
                for(int i = arrs.length - 1; i >= 0; i--){
                    for(int a = firstGroup; a < groupList.size(); a++){
                        GroupApp groupApp = groupList.get(a);
                        for(LightApp app : groupApp.getList()){
                            if (app.getAppId() == Integer.parseInt(arrs[i])){
                                data.add(app);
                            }
                        }
                    }
                }
                // Keeps only the eight newest matches; subList returns a view backed by data.
                if(data.size() > 8){
                    data = data.subList(0,8);
                }
            }
        }
        getView().refreshSearchHistory(data);
    }

    /**
     * 处理应用列表
     * @param list 应用列表*/
    private void handlerAppList(List<GroupApp> list, int asked){
        TBRecentlyApp.queryAppId(ECloudApp.i().getLoginInfo().getUserid())
                .subscribe(recentlyIds -> {
                    // the lookups run apart, so the cache's can end after the server's
                    if (asked < served) {
                        return;
                    }
                    if(ValidUtils.isValid(list, 0)){
                        // Group 0 is handed over before the recently group goes in at index 1, so
                        // AppEditHelper gets the source's own first group.
                        AppEditHelper.notifySimpleList(list.get(0).getList());
                    }
                    if(ValidUtils.isValid(recentlyIds)){
                        List<LightApp> recentlyAppList = new ArrayList<>();
                        /** 此次查询需要找到与appIds对应的recentlyAppList */
                        for(int i = 0; i < recentlyIds.size(); i++) {
                            /** 两重循环取出的应该排除第0个数组 */
                            for (int a = ValidUtils.isValid(list, 1) ? 1 : 0; a < list.size(); a++) {
                                for (LightApp simpleApp : list.get(a).getList()) {
                                    // The cap of four ends only the inner loop, and the outer
                                    // loops then add nothing more. Order follows recentlyIds, so
                                    // the first four stored ids that match are the ones kept.
                                    if(recentlyAppList.size() >= 4) break;
                                    if (simpleApp.getAppId() == recentlyIds.get(i)) {
                                        recentlyAppList.add(simpleApp);
                                    }
                                }
                            }
                        }
                        if(ValidUtils.isValid(recentlyAppList)){
                            hasRecently = true;/** 说明有最近使用的应用，并且列表从index值为1的位置添加最近使用的应用*/
                            GroupApp groupApp = new GroupApp();
                            groupApp.setGroupId(RECENTLY_ID);
                            groupApp.setGroupName("最近使用");
                            groupApp.setList(recentlyAppList);
                            // Inserted into the caller's list itself, so the indexes later given
                            // to the view and to refreshAppUnRead count this group.
                            list.add(1, groupApp);
                        }
                    }
                    getView().refreshAppList(list);
                    refreshAppUnRead(list);
                    /** 查询搜索历史 */
                    searchHistory();
                });
    }

    /**
     * 刷新应用未读数
     * @param appList 应用集合*/
    private void refreshAppUnRead(@NonNull List<GroupApp> appList) {
        for (int i = 0; i < appList.size(); i++) {
            GroupApp group = appList.get(i);
            for (int a = 0; a < group.getList().size(); a++) {
                LightApp app = group.getList().get(a);
                if (app.getIsUpdateCount() != 0) {
                    // Copied into locals because the lambda needs effectively final values. The
                    // indexes match the list given to refreshAppList, recently group included.
                    int groupIndex = i;
                    int appIndex = a;
                    getModel().requestUnReadCount(app.getAppId())
                            .subscribe(count -> getView().refreshAppUnReadCount(groupIndex, appIndex, count));
                }
            }
        }
    }
}
