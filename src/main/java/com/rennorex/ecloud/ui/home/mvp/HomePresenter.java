package com.rennorex.ecloud.ui.home.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.rennorex.base.mvp.BasePresenter;
import com.rennorex.bean.FontResource;
import com.rennorex.config.GlobalConstant;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.service.DownloadResourceService;
import com.rennorex.ecloud.ui.home.bean.GroupApp;
import com.rennorex.ecloud.ui.home.bean.LightApp;
import com.rennorex.ecloud.ui.home.mvp.contract.HomeContract;
import com.rennorex.ecloud.ui.home.mvp.model.HomeModel;
import com.rennorex.utils.JsonUtils;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.widget.IconFontTextView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@NBSInstrumented
public class HomePresenter extends BasePresenter<HomeModel, HomeContract.View> implements HomeContract.Presenter {

    private static final String TAG = "HomePresenter";
    /**
     * The common grid shows at most 11 apps plus the "more" item, so 12 cells.
     */
    public static final int COMMON_MAX_COUNT = 11;
    private static final int TOP_MAX_COUNT = 4;
    private SharedPreferences sp;

    @Override
    protected HomeModel createModel() {
        return new HomeModel();
    }

    @Override
    public void start() {
        sp = getContext().getSharedPreferences(getContext().getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
        // Cached apps are drawn first. The network result from requestApp redraws them.
        getModel().queryApp()
                .subscribe(this::handlerAppList);
        requestNewsTab();
        requestApp();
        requestBanner();
        getResource();
        // The result is not used here.
        getModel().getTodoCount().subscribe();
        //浮窗广告
        getModel().getHomeAdRequest().subscribe(homeAd -> getView().refreshFloatAd(homeAd));
    }

    @Override
    public void refreshPage() {
        if(!isViewAttached())return;
        requestApp();
        requestBanner();
    }

    @Override
    public void requestApp() {
        getModel().requestHomeApp()
                .subscribe(this::handlerAppList);
    }

    @Override
    public void requestNewsTab() {
        if(!isViewAttached())return;
        getModel().requestNewsTab()
                .subscribe(tabList -> {
                    if(ValidUtils.isValid(tabList)){
                        getView().refreshNews(tabList);
                    } else {
                        getModel().queryNewsTab()
                                .subscribe(list -> getView().refreshNews(list));
                    }
                });
    }

    @Override
    public void requestBanner() {
        if(!isViewAttached())return;
        getModel().requestBanner(1)
                .subscribe(bannerList -> getView().refreshBanner(bannerList));

        // The type 2 result is not used here.
        getModel().requestBanner(2)
                .subscribe();
    }

    /**
     * 创建更多应用的实体对象
     * @param appIconColour 图标的背景色
     * @return 应用实体对象*/
    private LightApp buildMore(String appIconColour) {
        LightApp lightApp = new LightApp();
        // Id -1 marks the "more" item, and refreshAppUnRead skips it.
        lightApp.setAppId(-1);
        lightApp.setAppIconColour(appIconColour);
        lightApp.setAppIcon("&#xe6f0;");
        lightApp.setAppName("更多");
        return lightApp;
    }

    /**
     * 处理应用列表
     * @param list 应用列表*/
    private void handlerAppList(@NonNull List<GroupApp> list) {
        List<LightApp> topList = new ArrayList<>();
        List<LightApp> commonList = new ArrayList<>();
        Iterator<GroupApp> iterator = list.iterator();
        // Only the first two groups are read: group 0 fills the common list and group 1 the top
        // list.
        for (int i = 0; iterator.hasNext() && i < 2; i++) {
            GroupApp groupApp = iterator.next();
            if (i == 0) {
                List<LightApp> appList = groupApp.getList();
                if (appList.size() > COMMON_MAX_COUNT) {
                    commonList.addAll(appList.subList(0, COMMON_MAX_COUNT));
                } else {
                    commonList.addAll(appList);
                }
                /**手动添加更多item*/
                commonList.add(buildMore(appList.get(appList.size() - 1).getAppIconColour()));
            } else if (i == 1){
                List<LightApp> topAppList = groupApp.getList();
                if(topAppList.size() > TOP_MAX_COUNT){
                    topAppList = topAppList.subList(0, TOP_MAX_COUNT);
                }
                topList.addAll(topAppList);
            }
        }
        // commonList always holds at least the "more" item, so in practice this needs group 1 to
        // have apps. Otherwise the view is not updated.
        if(ValidUtils.isValid(topList)&&ValidUtils.isValid(commonList)) {
            getView().refreshAppList(topList, commonList);
            refreshAppUnRead(topList, commonList);
        }
    }

    /**
     * 刷新应用未读数
     * @param appList 顶部应用集合
     * @param commonList 常用应用集合*/
    private void refreshAppUnRead(@NonNull List<LightApp> appList, List<LightApp> commonList) {
        for (int i = 0; i < appList.size(); i++) {
            LightApp app = appList.get(i);
            if(app.getIsUpdateCount() != 0){
                // Each index is captured per app, so every async count lands on its own cell.
                int appIndex = i;
                getModel().requestUnReadCount(app.getAppId())
                        .subscribe(count -> getView().refreshTopAppUnReadCount(appIndex, count));
            }
        }
        for (int i = 0;i < commonList.size(); i++){
            LightApp lightApp = commonList.get(i);
            if(lightApp.getIsUpdateCount() != 0&&lightApp.getAppId() != -1){
                int appIndex = i;
                getModel().requestUnReadCount(lightApp.getAppId())
                        .subscribe(count -> getView().refreshCommonAppUnReadCount(appIndex, count));
            }
        }
    }

    private void getResource(){
        // Runs first so stored icon codes are on CODE_LIST before any download starts.
        initIconFontCode();
        String fontJson = sp.getString("resource_font_json","");
        String version = GlobalConstant.LightApp.ICON_FONT_VERSION;
        if(ValidUtils.isValid(fontJson)){
            FontResource resource = JsonUtils.jsonToObject(fontJson, FontResource.class);
            if(ValidUtils.isValid(resource) && ValidUtils.isValid(resource.getAppSkin())) {
                // String comparison is lexicographic, e.g. "1.10" sorts before "1.9". The newer of
                // the built-in and stored versions is sent.
                if(version.compareTo(resource.getAppSkin().getResourceVersion()) < 0){
                    version = resource.getAppSkin().getResourceVersion();
                }
            }
        }
        getModel().getResource(version)
                .subscribe(fontResource -> {
                    // A download starts only when the server reports isUpdate 1 and sends a skin.
                    if(ValidUtils.isValid(fontResource) && fontResource.getIsUpdate() == 1) {
                        if(ValidUtils.isValid(fontResource.getAppSkin())) {
                            // The context must be an Activity, or this cast throws.
                            PermissionsUtils.checkStorage((Activity) getContext())
                                    .subscribe(aBoolean -> {
                                        if(aBoolean) {
                                            Intent intent = new Intent(getContext(), DownloadResourceService.class);
                                            intent.putExtra("download_path", fontResource.getAppSkin().getResourceUrl());
                                            Gson gson = new Gson();
                                            intent.putExtra("iconfont_code_list", gson.toJson(fontResource.getCodeList()));
                                            getContext().startService(intent);
                                        }
                                    });
                        }
                    }
                });
    }

    @Override
    public void initIconFontCode(){
        String json = sp.getString("resource_font_code","");
        if(ValidUtils.isValid(json)){
            String[] list = JsonUtils.jsonToObject(json, String[].class);
            List<String> temp = new ArrayList<>();
            for(String code : list){
                if(!hasCode(code)){
                    temp.add(code);
                }
            }
            if(ValidUtils.isValid(temp))
                IconFontTextView.CODE_LIST.addAll(temp);
        }
    }

    /**
     * A linear scan. TextUtils.equals also treats two nulls as equal.
     */
    private boolean hasCode(String code){
        for(String temp: IconFontTextView.CODE_LIST){
            if(TextUtils.equals(temp, code)){
                return true;
            }
        }
        return false;
    }
}
