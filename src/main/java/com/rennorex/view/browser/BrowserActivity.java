/*
 * Hosts a web page in an OaBrowserFragment and drives it from the activity side. Callers use
 * launch to pack the URL, app id and cookie options into the intent. initView may first fetch a
 * cookie; buildFragment then reads those extras, picks the cookie strings, configures the fragment
 * and adds it to the container. Back presses, screen changes, file-chooser results and event-bus
 * actions are routed to that fragment, and finishSelf writes any changed cookie back before
 * closing. A partial wake lock is acquired on each resume and released on pause.
 */
package com.rennorex.view.browser;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.base.R;
import com.rennorex.common.EventData;
import com.rennorex.common.LocationManager;
import com.rennorex.communication.model.CookieTokeModel;
import com.rennorex.communication.utils.DBLog;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.view.browser.bean.BrowserCookie;
import com.rennorex.view.browser.helper.BrowserHelper;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.File;

@NBSInstrumented
public class BrowserActivity extends ActionBarActivity implements TraceFieldInterface{
  public static final String TAG = BrowserActivity.class.getSimpleName();

  public static final String EXTRA_URL = "EXTRA_URL";
  public static final String IS_APP = "IS_APP";
  public static final String REQUEST_COOKIE = "REQUEST_COOKIE";
  public static final String IS_SHOW_HEAD = "IS_SHOW_HEAD";
  public static final String APP_ID = "APP_ID";
  public static final String TITLE_NAME = "TITLE_NAME";
  public static final String CLOSE_FLAG = "CLOSE_FLAG";
  public static final String APP_COOKIE = "APP_COOKIE";

  public static final String DB_TOKEN = "DB_TOKEN";
  public static final String DB_TOKEN_NAME = "DB_TOKEN_NAME";
  public static final String DB_DOMAIN = "DB_DOMAIN";
  public NBSTraceUnit _nbs_trace;
  private PowerManager.WakeLock wakeLock = null;//在此申明wake_lock
  /**
   * Set outside this class. onActivityResult hands the chosen file to whichever callback is
   * non-null, preferring the array form, then clears it so each callback receives one value.
   */
  public static ValueCallback<Uri> mUploadMessage;// 表单的数据信息
  public static ValueCallback<Uri[]> mUploadMessageAboveL;
  /**
   * Read when the file chooser returns OK with no intent, to pick up the camera file.
   */
  public static String mCameraFilePath; // 存储的路径
  public static final int FILE_CHOOSER_RESULT_CODE = 1;

  private OaBrowserFragment browserFragment = null;
  private android.view.WindowManager.LayoutParams attrs;
  /**
   * True while changeScreen has switched to landscape full screen; a back press and
   * changeScreen(true) use it to restore portrait.
   */
  private boolean isHorizontalScreen = false;
  // 当前唤醒次数
  private int wakeLockCount = 0;


  /**
   * Passes app id 0 (so APP_ID "0" is stored), request code -1 and an empty cookie, and asks
   * initView to fetch a cookie.
   */
  public static void launch(Activity activity, String url) {
    BrowserActivity.launch(activity,url,false,0,-1,"",true);
  }

  public static void launch(Activity activity, String url,
                            boolean isApp,
                            int appID) {
    BrowserActivity.launch(activity,url,isApp,appID,-1,"");
  }

  /**
   * Passes requestCookie false, so initView builds the page at once without fetching a cookie.
   */
  public static void launch(Activity activity,String url,boolean isApp,int appID,
                            int requestCode,String appCookie){
    BrowserActivity.launch(activity,url,isApp,appID,requestCode,appCookie,false);
  }

  private static void launch(Activity activity,String url,boolean isApp,int appID,
                             int requestCode,String appCookie,boolean requestCookie){
    Intent intent = new Intent(activity,BrowserActivity.class);
    intent.putExtra(EXTRA_URL,url);
    intent.putExtra(IS_APP,isApp);
    // An appID of -1 or below leaves APP_ID out. The value is stored as a string, which
    // buildFragment reads back with getStringExtra.
    if(appID > -1) {
      intent.putExtra(APP_ID, String.valueOf(appID));
    }
    if(ValidUtils.isValid(appCookie)){
      intent.putExtra(APP_COOKIE,appCookie);
    }
    intent.putExtra(REQUEST_COOKIE,requestCookie);
    // Under platform behavior, a negative request code, as the one-URL overload passes, starts the
    // activity without expecting a result.
    activity.startActivityForResult(intent,requestCode);
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_browser;
  }

  @Override protected boolean registerEvent() {
    return true;
  }

  @Override protected boolean isActionBar() {
    return false;
  }

  @Override protected void initView() {
    // Both outcomes of the cookie request build the fragment, so the page still opens when the
    // request fails, only without APP_COOKIE.
    if(getIntent().getBooleanExtra(REQUEST_COOKIE,false)){
      if(!validCookie()){
        requestCookie().subscribe(
            cookie -> {
              getIntent().putExtra(APP_COOKIE,getCookie());
              buildFragment();
            },
            throwable -> {
              buildFragment();
            }
        );
      }else{
        getIntent().putExtra(APP_COOKIE,getCookie());
        buildFragment();
      }
    }else{
      buildFragment();
    }
  }

  private void buildFragment(){
    DBLog.writeLoseMesage("BrowserActivity---onCreate--startTime=" + System.currentTimeMillis());
    PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    // When pm is null no wake lock exists, and onResume and onPause then skip locking.
    if (pm != null) {
      wakeLock = pm.newWakeLock(
          PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.PARTIAL_WAKE_LOCK, "My Lock");
    }
    browserFragment = new OaBrowserFragment();
    browserFragment.setUserId(userid);
    // 更改横屏
    attrs = getWindow().getAttributes();
    SharedPreferences sharedPreferences =
        getSharedPreferences("browser", Context.MODE_PRIVATE);
    // One-shot flag: the WebView is cleared once and the flag is reset. clearCacheFlag == 1 below
    // clears on every build instead.
    boolean falg = sharedPreferences.getBoolean("clear_cache", false);
    if (falg) { // 需要清除缓存时清除一次并重置标记
      DBLog.writeV10Mesage("clear webview log");
      Utils.cleanWebView(context);
      sharedPreferences.edit().putBoolean("clear_cache", false).apply();
    }
    if (OaBrowserFragment.clearCacheFlag == 1) {
      Utils.cleanWebView(context);
    }

    Intent intent = getIntent();
    String loadUrl = intent.getStringExtra(EXTRA_URL);
    String showHead = intent.getStringExtra(IS_SHOW_HEAD);
    String appId = intent.getStringExtra(APP_ID);
    String titleName = intent.getStringExtra(TITLE_NAME);
    String appCookie = intent.getStringExtra(APP_COOKIE);
    String dbTokenName = intent.getStringExtra(DB_TOKEN_NAME);
    String dbDomain = intent.getStringExtra(DB_DOMAIN);
    String dbToken = intent.getStringExtra(DB_TOKEN);

    // Removed after reading, so a later build from this same intent finds no URL and adds the
    // fragment without configuring it.
    intent.removeExtra("EXTRA_URL");
    if (loadUrl != null) {
      String cookieString;//从外部应用传递过来的cookie字符串
      String cookiesStr;//传给页面的cookie字符串
      // Example: appCookie "{a=1;b=2}" is kept whole for BrowserCookie and becomes "a=1;b=2" for
      // the page.
      if (ValidUtils.isValid(appCookie)) { // appCookie存在
        browserFragment.setIsNewSso(true);
        cookieString = appCookie;
        cookiesStr = appCookie.replace("{", "").replace("}", "");
      } else { //appCookie为空时
        // Built from the intent's DB token extras before the loop below replaces them.
        cookieString = BrowserHelper.getCookieString(dbTokenName,dbToken,dbDomain);
        // 取最后一个token
        for (CookieTokeModel tokenModel : app.tokenList) {
          dbTokenName = tokenModel.getKey();
          dbToken = tokenModel.getValue();
          dbDomain = tokenModel.getDomain();
        }
        cookiesStr = BrowserHelper.getCookiesString(dbTokenName,dbToken,dbDomain);
        browserFragment.setIsNewSso(false);
      }
      BrowserCookie rt = new BrowserCookie(cookieString);
      BrowserHelper.writeLogs(cookieString,rt);
      DBLog.writeLoseMesage("进入浏览器--应用名:"+titleName+"--加载地址:"+loadUrl+"--加载时间:"+System.currentTimeMillis());
      browserFragment.setLoadUrl(loadUrl);
      browserFragment.setShowHead(showHead);
      browserFragment.setAppId(appId);
      if (!TextUtils.isEmpty(titleName)) {
        browserFragment.setTitleName(titleName);
      }
      browserFragment.setBrowserCookie(rt);
      browserFragment.setCookieString(cookiesStr);
      browserFragment.setCloseFlag(intent.getIntExtra(CLOSE_FLAG, 0));
    }
    // commitAllowingStateLoss lets the add go through even if the activity state was already
    // saved, which can happen when the cookie request finishes late.
    getSupportFragmentManager().beginTransaction()
        .add(R.id.container, browserFragment)
        .commitAllowingStateLoss();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Other request codes belong to the fragment, so browserFragment must already exist when such
    // a result arrives.
    if (requestCode != FILE_CHOOSER_RESULT_CODE) {
      //交给fragment处理
      browserFragment.onActivityResult(requestCode,resultCode,intent);
    }else {
      //文件选择回调
      if (null == mUploadMessage && null == mUploadMessageAboveL) return;
      // A cancelled or failed pick gives null. That null is still passed to the callback below, so
      // the page gets an answer.
      Uri result = intent == null || resultCode != RESULT_OK ? null
          : intent.getData();
      // An OK result with no intent is treated as a camera capture. The file at mCameraFilePath is
      // used and scanned so it appears in the media store.
      if (result == null && intent == null
          && resultCode == RESULT_OK) {
        File cameraFile = new File(mCameraFilePath);
        if (cameraFile.exists()) {
          result = Uri.fromFile(cameraFile);
          // Scan the file on the SD card
          sendBroadcast(new Intent(
              Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
        }
      }
      if (mUploadMessageAboveL != null) {
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
          if (intent == null) {
            results = new Uri[]{result};
          }else {
            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            // Multi-select fills one Uri per ClipData item. A non-null data string then replaces
            // that array with a one-element array.
            if (clipData != null) {
              results = new Uri[clipData.getItemCount()];
              for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                results[i] = item.getUri();
              }
            }

            if (dataString != null)
              results = new Uri[]{Uri.parse(dataString)};
          }
        }
        mUploadMessageAboveL.onReceiveValue(results);
        mUploadMessageAboveL = null;
      } else if (mUploadMessage != null){
        mUploadMessage.onReceiveValue(result);
        mUploadMessage = null;
      }
    }
  }

  // 释放本页面获取的全部唤醒锁
  @Override
  public void onPause() {
    super.onPause();
    // The lock is reference counted, so each acquire needs its own release. The loop releases once
    // per acquire counted since the last pause.
    if (wakeLock != null) {
      for (int i = 0; i < wakeLockCount; i++) {
        wakeLock.release();
      }
      wakeLockCount = 0;
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (wakeLock != null) {
      // Counted so onPause can match every acquire with a release.
      wakeLockCount++;
      wakeLock.acquire();
      wakeLock.setReferenceCounted(true);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back is handled in priority order: leave landscape, then close a full-screen custom view,
    // then go back in web history, and finish only on the home page. Each branch consumes the key.
    if (keyCode == KeyEvent.KEYCODE_BACK && browserFragment != null) {
      if (isHorizontalScreen) {
        browserFragment.showRelativeBrowser();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
          setRequestedOrientation(
              ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Unlike changeScreen(true), this path leaves FLAG_LAYOUT_NO_LIMITS and the fullScreen
        // preference as they are.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        isHorizontalScreen = false;
        return true;
      }
      if (browserFragment.isFullScreen()) {
        browserFragment.hideCustomView();
      } else if (!browserFragment.isHomePage()) {
        browserFragment.goBackHistory();
      } else {
        finishSelf();
        browserFragment.pause();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public void finishSelf() {
    if (null != browserFragment) {
      BrowserCookie browserCookie = browserFragment.getBrowserCookie();
      if (null != browserCookie) {
        // The cookie is written back only when it has a string value and the fragment reports a
        // change.
        if (null != browserCookie.toStringValue()
            && browserFragment.isCookieUpdate()) {
          BrowserHelper.updateCookie(browserFragment.getBrowserCookie());
        }
      }
    }
    Utils.cleanWebView(context);
    // 通知首页刷新应用
    EventBusUtils.sendEvent(new EventData("refresh_home_page_app"));
    LocationManager.stop();
    finish();
  }

  @Override protected String getTAG() {
    return TAG;
  }


  /**
   * With isRestore true, it returns to portrait only when currently landscape and otherwise does
   * nothing. With false, it forces landscape full screen with no layout limits. Both record the
   * state in the fullScreen preference.
   */
  public void changeScreen(boolean isRestore) {
    if (isRestore) {

      if (isHorizontalScreen) {
        browserFragment.showRelativeBrowser();
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
          setRequestedOrientation(
              ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        mPrefs.edit().putBoolean("fullScreen", false).apply();
        isHorizontalScreen = false;
      }
    } else {
      isHorizontalScreen = true;
      if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        setRequestedOrientation(
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
      attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
      getWindow().setAttributes(attrs);
      getWindow().addFlags(
          WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      mPrefs.edit().putBoolean("fullScreen", true).apply();
    }
  }

  /**
   * "close_all_browser" closes this page through finishSelf. "browser_list_data_operation" is
   * forwarded only once the fragment exists.
   */
  @Override public void onEventBus(EventData eventData) {
    super.onEventBus(eventData);
    if (TextUtils.equals(eventData.getAction(), "close_all_browser")) {
      finishSelf();
    } else if (TextUtils.equals(eventData.getAction(), "browser_list_data_operation")
        && null != browserFragment) {
      browserFragment.notifyPageListDataOperation();
    }
  }

  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    // These lifecycle overrides report each step to the tracing agent before running the normal
    // handling.
    NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
    super.onPostCreate(savedInstanceState);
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
