/*
 * Fetches a list of level-scope integers for the current user and a given level, then stores it on
 * the application object's rankScope. getInstance hands out one lazily created instance.
 * getUserLevelScope builds a request from the stored user id, a timestamp in Unix seconds and an
 * MD5 digest, and sends it asynchronously. The callback replaces rankScope only when the body is
 * present, the status is 0 and the result is non-null; every other outcome leaves the previous
 * list in place.
 */
package com.rennorex.communication.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.R;
import com.rennorex.communication.http.manager.RetrofitManager;
import com.rennorex.communication.model.LevelScopeRequestModel;
import com.rennorex.communication.model.LevelScopeResModel;
import com.rennorex.communication.utils.Encript;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 获取用户的分组等级信息的通信方式
 */
public class LevelScopeRequest {
    private static LevelScopeRequest instance;

    private final String TAG = "LevelScopeRequest";

    private ECloudApp app;
    private SharedPreferences mPrefs;


    private LevelScopeRequest() {
        app = ECloudApp.i();
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static LevelScopeRequest getInstance() {
        if (instance == null) {
            instance = new LevelScopeRequest();
            return instance;
        } else {
            return instance;
        }
    }

    public void getUserLevelScope(int level) {
        // Seconds, not milliseconds. The same value goes into the request's t field and into the
        // signed text, so the two always agree.
        long t = System.currentTimeMillis() / 1000;
        mPrefs = app.getSharedPreferences(app.getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
        // A userid stored in preferences takes priority; the logged-in user's id is used only when
        // no userid entry exists.
        int userid = mPrefs.getInt("userid", app.getLoginInfo().getUserid());

        LevelScopeRequestModel requestModel = new LevelScopeRequestModel();
        requestModel.setLevel(level);
        requestModel.setUserid((long) userid);
        requestModel.setTerminal(1);
        requestModel.setT(t);
        // The signed text is the user id followed by the timestamp and then a fixed suffix, with
        // no separators. For example, user 42 at t 1000 gives "421000" followed by the suffix,
        // which is then hashed and lower-cased.
        String md5Text = String.valueOf(userid) + String.valueOf(t) + "YOUR_MDKEY_SALT";

        requestModel.setMdkey(Encript.md5(md5Text).toLowerCase());

        Call<LevelScopeResModel> call = RetrofitManager.getInstance(1)
                .requestLevelScope(requestModel);
        call.enqueue(new Callback<LevelScopeResModel>() {
            @Override
            public void onResponse(Call<LevelScopeResModel> call, Response<LevelScopeResModel> response) {
                LevelScopeResModel resModel = response.body();
                if (resModel == null) {
                    return;
                }

                // A non-zero status logs the server message and leaves rankScope untouched.
                if (resModel.getStatus() != 0) {
                    Log.i(TAG, resModel.getMessage());
                    return;
                }

                List<Integer> results = resModel.getResult();
                if (results == null) {
                    return;
                }

                // A new list is assigned instead of clearing the old one, so code still holding
                // the previous list keeps its old contents.
                app.rankScope = new ArrayList<Integer>();
                app.rankScope.addAll(results);
            }

            @Override
            public void onFailure(Call<LevelScopeResModel> call, Throwable t) {
                // Network or parsing failures are only logged; rankScope keeps its prior value.
                Log.i(TAG, t.toString());
            }
        });
    }
}
