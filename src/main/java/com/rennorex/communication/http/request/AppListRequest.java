/*
 * Fetches the user's application list from HOME_REST with the same signed-request scheme as the
 * advert request. It converts each AppDetailModel into an AppModel and hands the new list to the
 * listener. As a side effect it stores the server's group ordering text in the GROUP_SCOPE
 * preferences, under the user id followed by "group". A missing body, result or list, or a network
 * error, each ends in onError.
 */
package com.rennorex.communication.http.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.http.HostType;
import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.model.AppDetailListModel;
import com.rennorex.communication.model.AppDetailModel;
import com.rennorex.communication.model.AppModel;
import com.rennorex.communication.model.AppRequestModel;
import com.rennorex.communication.model.AppResModel;
import com.rennorex.communication.utils.Encript;
import com.rennorex.communication.utils.L;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppListRequest {

    public interface AppListListener {
        void onSuccess(List<AppModel> appModels);
        void onError(String str);
    }

    private AppListListener listener = null;


    /**
     * Assigned at the start of every getAppListList call and read again inside the response loop,
     * so it is always set before the callback runs.
     */
    private SharedPreferences mPrefs;


    private ECloudApp app;

    private static AppListRequest instance;

    private AppListRequest() {
        app = ECloudApp.i();
    }

    public static AppListRequest getInstance() {
        if (instance == null) {
            synchronized (AppListRequest.class) {
                if (instance == null) {
                    instance = new AppListRequest();
                }
            }
        }
        return instance;
    }

    /**
     * 获取应用列表
     */
    public void getAppListList(@Nullable final AppListListener listener) {
        this.listener = listener;
        long utcStamp = System.currentTimeMillis() / 1000;
        mPrefs = app.getSharedPreferences(app.getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
        // The preference value comes first and the login info id is the fallback; this id is both
        // signed and sent.
        int userid = mPrefs.getInt("userid", app.getLoginInfo().getUserid());
        String mdkey = Encript.md5(String.valueOf(userid) + String.valueOf(utcStamp) + "YOUR_MDKEY_SALT");
        AppRequestModel appRequestModel = new AppRequestModel();
        appRequestModel.setTerminal(1);
        appRequestModel.setUserid((long) userid);
        appRequestModel.setT(utcStamp);
        appRequestModel.setMdkey(mdkey.toLowerCase());
        Call<AppResModel> appReqCall = RetrofitManager.getInstance(HostType.HOME_REST).requestAppList(appRequestModel);
        appReqCall.enqueue(new Callback<AppResModel>() {
            @Override
            public void onResponse(@NonNull Call<AppResModel> call, @NonNull Response<AppResModel> response) {
                L.test("onResponse");
                L.test(response.body());
                AppResModel appResModel = response.body();
                if (appResModel == null) {
                    if (listener != null) listener.onError(response.message());
                    return;
                }
                // A null result goes to onError without a toast, unlike a null list further down.
                AppDetailListModel appResult = appResModel.getResult();
                if (appResult == null) {
                    if (listener != null) listener.onError(appResModel.getMessage());
                    return;
                }
                List<AppDetailModel> appList = appResult.getList();
                if (appList != null) {
                    List<AppModel> appModelList = new ArrayList<>();
                    for (AppDetailModel appDetailModel : appList) {
                        AppModel appModel = new AppModel();
                        appModel.setAppUrl(appDetailModel.getApphomepage());
                        appModel.setAppid(String.valueOf(appDetailModel.getAppid()));
                        appModel.setAppName(appDetailModel.getAppname());
                        appModel.setAppLogoUrl(appDetailModel.getLogopath());
                        appModel.setAppOrder(appDetailModel.getSort());
                        // Every item carries the size of the whole server list, e.g. five items
                        // each get total 5.
                        appModel.setTotal(appList.size());
                        appModel.setAppUpdateTime(String.valueOf(appDetailModel.getUpdatetime()));
                        appModel.setAppAuthtype(appDetailModel.getUpdatetype());
                        // Rereads the id from the preferences for every item, so it matches the id
                        // that was signed.
                        appModel.setUserId(String.valueOf(mPrefs.getInt("userid", app.getLoginInfo().getUserid())));
                        appModel.setGroupName(appDetailModel.getGroupName());
                        // getShowType and getGroupId must be non-null for every item, because
                        // intValue is called on them directly.
                        appModel.setShowType(Integer.valueOf(appDetailModel.getShowType().intValue()));
                        appModel.setGroupId(appDetailModel.getGroupId().intValue());
                        appModelList.add(appModel);
                    }
//                    保存群组名称的排序
                    SharedPreferences mPrefs = ECloudApp.i().getSharedPreferences(APP_GROUP, Context.MODE_PRIVATE);
                    // getGroup must be non-null; its toString text is stored as is, without
                    // parsing.
                    String group = appResult.getGroup().toString();
                    Log.i("AppLightRequest", group);
                    // commit writes synchronously before the listener runs, so onSuccess code can
                    // already read the ordering. The key uses the login info id, e.g. 42 gives
                    // "42group".
                    mPrefs.edit().putString(ECloudApp.i().getLoginInfo().getUserid()+"group",group).commit();
                    if (listener != null) listener.onSuccess(appModelList);
                } else {
                    Toast.makeText(ECloudApp.i(), appResModel.getMessage(), Toast.LENGTH_SHORT).show();
                    if (listener != null) listener.onError(appResModel.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<AppResModel> call, @NonNull Throwable t) {
                L.test("onFailure");
                t.printStackTrace();
                if(listener != null) listener.onError(t.getMessage());
            }
        });

    }
    /**
     * Name of the preferences file that holds the group ordering; readers need this name and the
     * userid + "group" key.
     */
    public static final String APP_GROUP = "GROUP_SCOPE";

}
