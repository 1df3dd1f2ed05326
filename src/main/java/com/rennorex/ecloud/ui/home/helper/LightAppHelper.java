/*
 * Opens a light app either as an installed native package or as its home page in the in-app
 * browser. For new-SSO apps it passes a sign-on cookie, taken from SharedPreferences when one is
 * cached for the current user and otherwise fetched by requestCookie. Each browser launch that is
 * not made from history is recorded as a recently used app for the user.
 */
package com.rennorex.ecloud.ui.home.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rennorex.communication.ECloudApp;
import com.rennorex.db.TBRecentlyApp;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.home.bean.LightApp;
import com.rennorex.net.request.CookieRequest;
import com.rennorex.net.volley.VolleyProxy;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.view.browser.bean.BrowserParam;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LightAppHelper {

    /**
     * An app that ValidUtils rejects gives a BrowserParam with no fields set, but never null.
     */
    @NonNull
    public static BrowserParam buildBrowserParam(LightApp app) {
        BrowserParam param = new BrowserParam();
        if(ValidUtils.isValid(app)) {
            param.setUrl(app.getAppHomePage());
            param.setAppId(app.getAppId());
            param.setIsNative(app.getIsNativeApp());
            param.setNewSSO(app.getIsNewSso());
        }
        return param;
    }

    public static void toAppDetail(@NonNull Activity activity, @NonNull LightApp app){
        toAppDetail(activity, app, false);
    }

    public static void toAppDetail(@NonNull Activity activity, @NonNull LightApp app, boolean isHistory){
        int userId = ECloudApp.i().getLoginInfo().getUserid();
        String username = ECloudApp.i().getLoginInfo().getUsercode();
        SharedPreferences sp = activity.getSharedPreferences(activity.getResources().getString(R.string.packagename), Context.MODE_PRIVATE);
        // Only app id 34 under one of these two names goes to the native app, and only when its
        // package is installed; any other case opens the browser.
        boolean flag = TextUtils.equals(app.getAppName(),"新城经纪人") || TextUtils.equals(app.getAppName(), "小新家");
        if(app.getAppId() == 34 && flag && Utils.checkAppInstalled(activity, "com.movitech.xcfc")){
            ActivityToActivity.toNativeApp(activity, "com.movitech.xcfc", "com.dalnetra.broker.ui.main.WelcomeActivity");
        } else {
            BrowserParam param = LightAppHelper.buildBrowserParam(app);
            if(app.getIsNewSso() == 1){
                String cookie = sp.getString("app_cookie", "");
                String userid = sp.getString("app_cookie_userid", "");
                // A cached cookie is reused only when it was stored for the logged-in user id, so
                // a cookie left by another account leads to a fresh request.
                if(ValidUtils.isValid(cookie) && String.valueOf(userId).equals(userid)){
                    ActivityToActivity.toBrowser(activity, param, cookie);
                } else {
                    requestCookie(username)
                            .subscribe(pdCookie -> ActivityToActivity.toBrowser(activity, param, pdCookie));
                }
            } else {
                ActivityToActivity.toBrowser(activity, param);
            }

            // The app is recorded as soon as the browser launch is set up, even while a cookie
            // request is still pending; the native-app branch records nothing.
            if(!isHistory) {
                TBRecentlyApp.saveAppId(userId, app.getAppId());
            }
        }
    }

    private static Observable<String> requestCookie(String userCode){
        // A failed request emits an empty string instead of an error, so the browser still opens
        // without a cookie; results arrive on the main thread for the activity launch.
        return Observable.create((ObservableOnSubscribe<String>) emitter ->
                VolleyProxy.enqueue(CookieRequest.newInstance(userCode, emitter::onNext, error -> emitter.onNext(""))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
