/*
 * Every screen extends this class: onCreate takes the login data from the application object,
 * opens the preferences, adds the screen to the open list and, if registerEvent says so,
 * subscribes to EventBus, and onDestroy undoes each step. The cookie methods share the preference
 * keys app_cookie and app_cookie_userid. Network calls go through Volley inside an RxJava
 * Observable that enqueues on an io thread and delivers on the main thread. Logging out takes two
 * calls: setLoginOutInfo, then restartLogin.
 */
package com.rennorex.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.rennorex.bean.ScanResultBean;
import com.rennorex.common.EventData;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.net.request.CookieRequest;
import com.rennorex.net.request.ScanResultRequest;
import com.rennorex.net.volley.VolleyProxy;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.ValidUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of every screen: the logged-in user, the app's preferences, the status bar colour,
 * EventBus registration, the SSO cookie and the logout back to the login screen.
 */
public abstract class SupperBaseActivity extends AppCompatActivity {
    /**
     * Milliseconds that two accepted clicks must be apart.
     */
    private static final long CLICK_INTERVAL = 500;

    protected Activity context;
    protected ECloudApp app;
    protected SharedPreferences mPrefs;
    /**
     * Copied from the login info once in onCreate, so later login changes do not reach these
     * fields.
     */
    protected int userid;
    protected String usercode;
    protected int companyid;
    /**
     * Starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        app = ECloudApp.i();
        mPrefs = getSharedPreferences(getString(R.string.packagename), Context.MODE_PRIVATE);
        userid = app.getLoginInfo().getUserid();
        usercode = app.getLoginInfo().getUsercode();
        companyid = app.getLoginInfo().getCompanyid();
        // every open screen, for the logout and the crash handler to close
        ECloudApp.activityList.add(this);
        // registerEvent is asked again in onDestroy, so it must give the same answer both times or
        // registration and unregistration will not match.
        if (registerEvent()) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ECloudApp.activityList.remove(this);
        if (registerEvent()) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** Return true to get the app's events in onEventBus. */
    protected boolean registerEvent() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventData data) {
    }

    protected String getTAG() {
        return getClass().getSimpleName();
    }

    /** Whether opening and closing this screen slides. */
    protected boolean isAnimate() {
        return true;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Applies to every start made through this class, including startNewActivity.
        if (isAnimate()) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (isAnimate()) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
        }
    }

    protected void setImmersionBar(int colorRes) {
        setImmersionBar(colorRes, false);
    }

    /** Colours the status bar; darkFont draws its icons dark, for light colours. */
    protected void setImmersionBar(int colorRes, boolean darkFont) {
        // The status bar colour needs API 21 and dark icons need API 23; older devices skip the
        // step without notice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            // ORed into the current flags so other system UI settings stay; darkFont false never
            // clears a light status bar set earlier.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected void displayToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void displayToastLong(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    protected void startNewActivity(Class<? extends Activity> cls) {
        startActivity(new Intent(this, cls));
    }

    /** False for a second click within half a second of the last one. */
    protected boolean checkClick() {
        long now = System.currentTimeMillis();
        // e.g. clicks at 1000, 1300 and 1600 ms: the second is rejected and does not move
        // lastClickTime, so the third is 600 ms after 1000 and passes.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /** The stored SSO cookie counts only for the user it was fetched for. */
    protected boolean validCookie() {
        // e.g. user id 42 needs the stored string "42"; the id is read from the login info at call
        // time, not from the userid field.
        return ValidUtils.isValid(getCookie())
                && String.valueOf(app.getLoginInfo().getUserid()).equals(mPrefs.getString("app_cookie_userid", ""));
    }

    protected String getCookie() {
        return mPrefs.getString("app_cookie", "");
    }

    /** Fetches and stores the SSO cookie of the logged-in user. */
    protected Observable<String> requestCookie() {
        // Nothing runs until the caller subscribes; the request is then enqueued from an io thread
        // and the result arrives on the main thread.
        return Observable.<String>create(emitter -> VolleyProxy.enqueue(CookieRequest.newInstance(usercode,
                ActivityStringResponseListener.create(emitter), ErrorResponseListener.create(emitter))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Asks the server what a scanned QR code means: a page opens in the browser, a text shows. */
    protected void requestQrCodeResult(String qrString) {
        // Runs as soon as it is called, with the callbacks below on the main thread; a url wins
        // over content, and when neither is usable or the request fails, the raw scanned text is
        // shown.
        Observable.<ScanResultBean>create(emitter -> VolleyProxy.enqueue(ScanResultRequest.newInstance(qrString,
                ScanResultResponseListener.create(emitter), ErrorResponseListener.create(emitter))))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (ValidUtils.isValid(result.getUrl())) {
                        ActivityToActivity.toBrowser(this, result.getUrl());
                    } else {
                        ToastUtils.show(this, ValidUtils.isValid(result.getContent()) ? result.getContent() : qrString);
                    }
                }, throwable -> ToastUtils.show(this, qrString));
    }

    /** Forgets the login (the saved password and the started flag) and ends the IM session. */
    protected void setLoginOutInfo() {
        startService(new Intent(this, CommunicationService.class).setAction("com.wanda.ecloud.communication.STOP"));
        // Only the started flag and the cookie are removed from the preferences; app_cookie_userid
        // stays.
        mPrefs.edit().putBoolean("started", false).remove("app_cookie").apply();
        OrganizationDAO.getInstance().clearPwd(app.getLoginInfo().getUserid());
        app.getLoginInfo().setLoginPassword("");
        app.setLogout(true);
    }

    /** Closes every screen and opens the login screen. */
    protected void restartLogin() {
        BaseApplication.finishActivity();
        // Opened by route path through ActivityToActivity, after every screen has been closed.
        ActivityToActivity.toActivity("/app/main/LoginActivity");
    }
}
