/*
 * Static helpers that carry out native requests from a JsBridgeWebView page and answer it through
 * named JavaScript handlers. Most flows first check runtime permissions through PermissionsUtils.
 * They then either answer at once or start an activity for a result with request codes 1001, 1002,
 * 1004, 1005 and 1008, whose results come back into methods here such as imageToBase64,
 * selectAppContacts and selectPhoneContacts. Most replies are sent twice: a Gson map to an older
 * handler name, and a Result JSON to a newer one. Cookie methods read login values from
 * ECloudApp.spLogin and ECloudApp.tokenList and write them to the Tencent CookieManager.
 */
package com.rennorex.view.browser.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.hjq.permissions.Permission;
import com.rennorex.base.R;
import com.rennorex.bean.ShareInfo;
import com.rennorex.common.LocationManager;
import com.rennorex.common.ShareManage;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.model.CookieTokeModel;
import com.rennorex.communication.store.ChatDAO;
import com.rennorex.communication.utils.Encript;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.ImageUtils;
import com.rennorex.utils.LogU;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.utils.SystemUtils;
import com.rennorex.utils.ToastUtils;
import com.rennorex.utils.Utils;
import com.rennorex.utils.ValidUtils;
import com.rennorex.view.browser.bean.BrowserCookie;
import com.rennorex.view.browser.bean.CallSms;
import com.rennorex.view.browser.bean.ChooseImage;
import com.rennorex.view.browser.bean.ContactsType;
import com.rennorex.view.browser.bean.ShareInformation;
import com.rennorex.view.browser.bean.back.JsbContactsInfo;
import com.rennorex.view.browser.bean.back.JsbFileInfo;
import com.rennorex.view.browser.bean.back.JsbLocation;
import com.rennorex.view.browser.bean.back.JsbMediaInfo;
import com.rennorex.view.browser.bridge.JsBridgeWebView;
import com.rennorex.widget.dialog.AppDialog;
import com.rennorex.widget.dialog.LoadingDialog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no instance state; every method reads shared data through ECloudApp.i(), so login data
 * must already be loaded before the cookie or URL methods run.
 */
public class BrowserHelper {

    public static final String TAG = "BrowserHelper";

    /**
     * 获取浏览器cookie的值
     */
    public static String getCookieString(String domain, String responseText, String callback) {

        // Each pair is written as name=value; and the final semicolon is cut off on return, so the
        // result is like "userId=42;vid=7" with no separator at the end.
        StringBuilder cookiesStringBuilder = new StringBuilder();

        ECloudApp myApplication = ECloudApp.i();

        // Each stored value is passed through URLEncoder with UTF-8, so a value "a b" becomes
        // "a+b". A missing key (null) is skipped entirely, not written as an empty cookie.
        String AuthUser_AuthNum = myApplication.spLogin.getString("AuthUser_AuthNum", null);
        if (AuthUser_AuthNum != null) {
            try {
                cookiesStringBuilder.append("AuthUser_AuthNum").append("=");
                cookiesStringBuilder.append(URLEncoder.encode(AuthUser_AuthNum, "UTF-8"));
                cookiesStringBuilder.append(";");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        String userId = myApplication.spLogin.getString("userId", null);
        if (userId != null) {
            try {
                cookiesStringBuilder.append("userId").append("=");
                cookiesStringBuilder.append(URLEncoder.encode(userId, "UTF-8"));
                cookiesStringBuilder.append(";");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        //vid=
        String vid = myApplication.spLogin.getString("vid", null);
        if (vid != null) {
            try {
                cookiesStringBuilder.append("vid").append("=");
                cookiesStringBuilder.append(URLEncoder.encode(vid, "UTF-8"));
                cookiesStringBuilder.append(";");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        // The stored deviceId value is written here under the name devid and again further down
        // under deviceId, so pages may read either name.
        String devid = myApplication.spLogin.getString("deviceId", null);
        if (devid != null) {
            try {
                cookiesStringBuilder.append("devid").append("=");
                cookiesStringBuilder.append(URLEncoder.encode(devid, "UTF-8"));
                cookiesStringBuilder.append(";");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }
        //appVerion=
        String appVerion = myApplication.spLogin.getString("appVersion", null);
        if (appVerion != null) {
            try {
                cookiesStringBuilder.append("appVerion").append("=");
                cookiesStringBuilder.append(URLEncoder.encode(appVerion, "UTF-8"));
                cookiesStringBuilder.append(";");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }


        String AuthUser_AuthMAC = myApplication.spLogin.getString("AuthUser_AuthMAC", null);
        if (AuthUser_AuthMAC != null) {
            try {

                cookiesStringBuilder.append("AuthUser_AuthMAC").append("=");
                cookiesStringBuilder.append(URLEncoder.encode(AuthUser_AuthMAC, "UTF-8"));
                cookiesStringBuilder.append(";");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        // append "appVersion="
        final String appVersion = myApplication.spLogin.getString("appVersion", null);
        if (appVersion != null) {
            try {
                cookiesStringBuilder.append("appVersion").append("=");
                cookiesStringBuilder.append(URLEncoder.encode(appVersion, "UTF-8"));
                cookiesStringBuilder.append(";");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        // append requestTs=
        final String requestTs = myApplication.spLogin.getString("requestTs", null);
        if (requestTs != null) {
            try {
                cookiesStringBuilder.append("requestTs").append("=");
                cookiesStringBuilder.append(URLEncoder.encode(requestTs, "UTF-8"));
                cookiesStringBuilder.append(";");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // append signature=
        final String signature = myApplication.spLogin.getString("signature", null);
        if (signature != null) {
            try {
                cookiesStringBuilder.append("signature").append("=");
                cookiesStringBuilder.append(URLEncoder.encode(signature, "UTF-8"));
                cookiesStringBuilder.append(";");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        // append deviceId
        final String deviceId = myApplication.spLogin.getString("deviceId", null);
        if (deviceId != null) {
            try {

                cookiesStringBuilder.append("deviceId").append("=");
                cookiesStringBuilder.append(URLEncoder.encode(deviceId, "UTF-8"));
                cookiesStringBuilder.append(";");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        // append appkey
        final String appkey = myApplication.spLogin.getString("appKey", null);

        if (null != appkey) {
            try {

                cookiesStringBuilder.append("appKey").append("=");
                cookiesStringBuilder.append(URLEncoder.encode(appkey, "UTF-8"));
                cookiesStringBuilder.append(";");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

        // Token cookies are added only when a domain is given, and unlike the preference values
        // they are appended without URL encoding. A token with an empty value still contributes
        // its Domain= entry, so the string can hold several Domain= parts, one per token.
        if (!TextUtils.isEmpty(domain)) {
            for (CookieTokeModel cookieTokeModel : myApplication.tokenList) {
                String key = cookieTokeModel.getKey();
                String value = cookieTokeModel.getValue();
                String cookieDomain = cookieTokeModel.getDomain();
                if (!TextUtils.isEmpty(value)) {
                    cookiesStringBuilder.append(key).append("=");
                    cookiesStringBuilder.append(value);
                    cookiesStringBuilder.append(";");
                }
                if (!TextUtils.isEmpty(cookieDomain)) {
                    cookiesStringBuilder.append("Domain=");
                    cookiesStringBuilder.append(cookieDomain);
                    cookiesStringBuilder.append(";");
                }
            }
        }
        // Returns an empty string when nothing was appended; otherwise it drops the last
        // character, which is always the trailing semicolon.
        return cookiesStringBuilder.length() > 0 ? cookiesStringBuilder.substring(0, cookiesStringBuilder.length() - 1) : "";

    }


    /**
     * 更新cookie
     */
    public static void updateCookie(BrowserCookie browserCookie) {
        // Only requestTs and signature are taken from the page's cookie map. All other entries are
        // ignored here.
        HashMap<String, String> stringStringHashMap = browserCookie.toMapValue();

        String requestTs = stringStringHashMap.get("requestTs");
        String signature = stringStringHashMap.get("signature");

        ECloudApp myApplication = ECloudApp.i();
        SharedPreferences.Editor edit = myApplication.spLogin.edit();

        // Both values must be non-null and non-empty; if either is missing, neither is stored, so
        // the saved pair never mixes an old timestamp with a new signature.
        if (requestTs == null || signature == null || requestTs.equals("") || signature.equals("")) {
        } else {

            // These two lines only log whether the incoming values equal the stored ones; they
            // don't affect what is saved.
            LogU.e(TAG, "" + myApplication.spLogin.getString("requestTs", "").equals(requestTs));
            LogU.e(TAG, "" + myApplication.spLogin.getString("signature", "").equals(signature));
            String decodeRequestTs = null;
            try {
                // The timestamp is URL-decoded, stripped of double quotes and trimmed; for example
                // %22123%22 becomes "123" and then 123. The signature is stored exactly as
                // received.
                decodeRequestTs = URLDecoder.decode(requestTs, "UTF-8");
                decodeRequestTs = decodeRequestTs.replace("\"", "").trim();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (decodeRequestTs != null) {
                edit.putString("requestTs", decodeRequestTs);
                edit.putString("signature", signature);
            }
        }
        // Applied even when nothing was put, in which case the commit changes nothing. apply
        // writes asynchronously, so a read right after sees the in-memory value.
        edit.apply();
    }

    /**
     * 拼接cookie
     */
    public static String getCookiesString(String key, String value, String domain) {
        // Builds one cookie string the same way as getCookieString: key "a", value "b", domain
        // "host" gives "a=b;Domain=host". With an empty key or value only "Domain=host" is
        // returned, and with everything empty the result is "".
        StringBuilder temp = new StringBuilder();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            temp.append(key).append("=").append(value).append(";");
        }

        if (!TextUtils.isEmpty(domain)) {
            temp.append("Domain=").append(domain).append(";");
        }
        return temp.length() > 0 ? temp.substring(0, temp.length() - 1) : "";
    }

    /**
     * 本地保存日志
     */
    public static void writeLogs(String content, BrowserCookie browserCookie) {
        // 判断文件是否存在
        String filePath = ECloudApp.i().getFilesDir().getAbsolutePath() + File.separator + "exampleOa" + File.separator + "browserLog";
        // Always appends to the single file log.txt under the app's private files directory in
        // exampleOa/browserLog; parent folders and the file are created on first use.
        File file = new File(filePath + File.separator + "log" + ".txt");

        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream stream = null;
        PrintWriter pw = null;
        try {
            // Opened in append mode, so each call adds one block framed by arrow lines and the
            // file grows without limit.
            stream = new FileOutputStream(file, true);
            pw = new PrintWriter(stream);
            pw.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            pw.println(content);
            // toMapValue is called again for every key, so each line rebuilds the map before
            // reading one value.
            for (String key : browserCookie.toMapValue().keySet()) {
                pw.println(key + " = " + browserCookie.toMapValue().get(key));
            }

            pw.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (pw != null) {
            pw.close();
        }
    }

    /**
     * 拍照或选择图片
     */
    public static void chooseImage(Activity activity, ChooseImage chooseImage, JsBridgeWebView bridgeWebView) {
        // Type 0 goes straight to the camera and 1 to the album. Any other value shows AppDialog
        // style 3 so the user picks, and the dialog's choice 0 or 1 is routed the same way.
        if (chooseImage.getType() == 0) {
            takPic(activity, bridgeWebView);
        } else if (1 == chooseImage.getType()) {
            openAlbum(activity, bridgeWebView);
        } else {
            AppDialog appDialog = new AppDialog(activity, 3);
            appDialog.addPhotographListener(type -> {
                if (type == 0) {
                    takPic(activity, bridgeWebView);
                } else if (type == 1) {
                    openAlbum(activity, bridgeWebView);
                }
            }).show();

        }

    }

    private static void takPic(Activity activity, JsBridgeWebView bridgeWebView) {
        ECloudApp myApplication = ECloudApp.i();
        // The storage checks run before any permission request, so an unmounted card or a free
        // size below 2 (in FileHelper.getSDFreeSize units) only shows a toast and sends nothing
        // back to the page.
        if (!FileHelper.isSDCardMounted()) {
            ToastUtils.show(activity, "SD卡未准备");
        } else if (FileHelper.getSDFreeSize() < 2) {
            ToastUtils.show(activity, "SD卡空间不足");
        } else {
            // 动态获取相机权限
            PermissionsUtils.checkCameraAndStorage(activity).subscribe(granted -> {
                if (granted) {
                    // The photo is always written to the same mypicture.jpg under the user's code
                    // folder, so each new capture overwrites the last one.
                    String saveFilePath = FileHelper.ecloud_root + "/" + myApplication.getLoginInfo().getUsercode() + "" + "/h5takPic"
                            + "/" + "images" + "/" + "/" + "mypicture.jpg";
                    File file = new File(FileHelper.ecloud_root + "/" + myApplication.getLoginInfo().getUsercode() + "" + "/h5takPic" + "/"
                            + "images" + "/");
                    // 文件目录如果不存在，就建立目录
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // 从文件中创建uri
                    Uri imageUri = Uri.fromFile(new File(saveFilePath));
                    // 启动相机程序
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 指定图片输出地址
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    // The camera writes to the EXTRA_OUTPUT file rather than returning data, so
                    // the activity's result for request code 1002 has to read the picture from
                    // this fixed path.
                    activity.startActivityForResult(cameraIntent, 1002);
                } else {
                    // On denial both reply formats are sent, the legacy map with result false and
                    // empty imageBase64 and the Result error, so pages listening on either handler
                    // learn of the refusal.
                    Map<String, Object> param = new HashMap<>();
                    param.put("result", false);
                    param.put("imageBase64", "");
                    bridgeWebView.callHandler("chooseImageHandler", new Gson().toJson(param), response -> {
                    });

                    bridgeWebView.callHandler("chooseImageNewHandler", Result.isError("用户拒绝授权").toJson(), response -> {
                    });
                }
            });
        }

    }

    /**
     * 打开相册
     */
    private static void openAlbum(Activity activity, JsBridgeWebView bridgeWebView) {
        if (!FileHelper.isSDCardMounted()) {
            ToastUtils.show(activity, "SD卡未准备");
        } else if (FileHelper.getSDFreeSize() < 2) {
            ToastUtils.show(activity, "SD卡空间不足");
        } else {
            // 动态获取存储权限
            PermissionsUtils.checkStorage(activity).subscribe(granted -> {
                if (granted) {
                    HashMap<String, Object> params = new HashMap<>();
                    // 配置相册展示图片的上限
                    params.put("select_image_max", 1);
                    // Request code 1001 lets the calling activity tell the gallery result apart
                    // from the camera's 1002; select_image_max 1 limits the gallery to a single
                    // pick.
                    ActivityToActivity.toActivityForResult(activity, "/app/multimage/GalleryActivity", params, 1001);
                } else {
                    Map<String, Object> param = new HashMap<>();
                    param.put("result", false);
                    param.put("imageBase64", "");
                    bridgeWebView.callHandler("chooseImageHandler", new Gson().toJson(param), response -> {
                    });

                    bridgeWebView.callHandler("chooseImageNewHandler", Result.isError("用户拒绝授权").toJson(), response -> {
                    });
                }
            });

        }
    }


    public static String newUrlSuffixDown() {
        String userid = "" + ECloudApp.i().getLoginInfo().getUserid();
        // The timestamp is the last known server time plus the seconds elapsed since that time was
        // recorded. For example, a server time of 1000 with 3000 ms of elapsedRealtime since then
        // gives t=1003. Because it uses elapsedRealtime, changes to the device clock don't shift
        // it.
        String wt = "" + (ECloudApp.i().getServerCurrentTime() + (SystemClock.elapsedRealtime() - ECloudApp.i().getElapsedRealtime()) / 1000);
        String guid = Encript.getGUID();
        String key = "REPLACE_WITH_MD5_SALT";
        // The mdkey is the lowercase Encript.md5 hash of userid, t, guid and the fixed key joined
        // with no separators, so the server can rebuild it from the three visible parameters.
        String mdkey = Encript.md5(userid + wt + guid + key).toLowerCase();
        // The string starts with "&", so it is meant to be appended to a URL that already has a
        // query part.
        String paramString = "";
        paramString += "&userid=" + userid;
        paramString += "&t=" + wt;
        paramString += "&guid=" + guid;
        paramString += "&mdkey=" + mdkey;
        return paramString;

    }

    /**
     * @return true ：存在
     */
    @SuppressLint("WrongConstant")
    public static boolean isActionAppExist(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();
        // Flag value 32 is passed as a literal; the SuppressLint annotation silences the lint
        // check on it. A null or empty list means no activity can handle the intent.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 32);
        if (activities != null && activities.size() > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 通过反射设置页面缓存容量
     */
    public static void setPageCacheCapacity(WebSettings webSettings) {
        try {
            // The class is looked up by name and the method is invoked on the given Tencent
            // WebSettings object with capacity 5. Every reflection failure is caught and printed,
            // so the call falls back to the default cache without throwing.
            Class<?> classType = Class.forName("android.webkit.WebSettingsClassic"); // 得到WebSettingsClassic的类
            // 得到setPageCacheCapacity方法
            Method setPageCacheCapacity = classType.getMethod("setPageCacheCapacity", new Class[]{int.class});
            setPageCacheCapacity.invoke(webSettings, 5);

        } catch (ClassNotFoundException e) {
            System.out.println("No such class: " + e);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private static String getFirstDomain(String url) {
        try {
            URL parsedUrl = new URL(url);
            return parsedUrl.getAuthority();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return ".portal.example";
    }

    /**
     * 设置cookie   只要调用这个方法就一定要，必须，记得同步
     */
    public static void updateCookie(Context context, String url, String cookie, boolean isJson) {
        ECloudApp instance = ECloudApp.i();
        // An empty cookie ends the call before CookieSyncManager is created, so no sync happens in
        // that case.
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        String firstDomain = getFirstDomain(url);
        // createInstance must run before getInstance().sync() at the end, or the sync call has no
        // manager to use.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 同步cookie  到webview内存中
        if (isJson) {
            try {
                // In JSON mode the text is split on commas and quotes are removed, so
                // "\"a=1\",\"b=2\"" sets a=1 and b=2 for the URL's authority. A cookie value that
                // itself contains a comma would be cut in two.
                String[] split = cookie.split(",");
                for (String s : split) {
                    cookieManager.setCookie(firstDomain, s.replaceAll("\"", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Outside JSON mode the cookie argument is only used for the emptiness check; every
            // tokenList entry is written as key=value;domain=...;path=/ instead.
            for (CookieTokeModel cookieTokeModel : instance.tokenList) {
                String tokenCookie =
                        cookieTokeModel.getKey() +
                                "=" + cookieTokeModel.getValue() + ";" +
                                "domain=" + cookieTokeModel.getDomain() + ";" +
                                "path=" + "/";
                cookieManager.setCookie(firstDomain, tokenCookie);
            }
        }

        CookieSyncManager.getInstance().sync();
    }

    /**
     * Does the same as updateCookie(Context, ...) but first removes all stored cookies, so
     * afterwards only the cookies set here remain.
     */
    public static void setCookies(Context context, String url, String cookie, boolean isJson) {
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        ECloudApp instance = ECloudApp.i();
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // 移除
        cookieManager.removeSessionCookie();// 移除
        cookieManager.removeAllCookie();
        // 同步cookie  到webview内存中
        String firstDomain = getFirstDomain(url);
        if (isJson) {
            try {
                String[] split = cookie.split(",");
                for (String s : split) {
                    cookieManager.setCookie(firstDomain, s.replaceAll("\"", ""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            for (CookieTokeModel cookieTokeModel : instance.tokenList) {

                String tokenCookie =
                        cookieTokeModel.getKey() +
                                "=" + cookieTokeModel.getValue() + ";" +
                                "domain=" + cookieTokeModel.getDomain() + ";" +
                                "path=" + "/";
                cookieManager.setCookie(firstDomain, tokenCookie);
            }
        }

        CookieSyncManager.getInstance().sync();
    }

    /**
     * 打开系统设置
     */
    public static void openSystemSettings(Context context, int type) {
        // Type 1 opens the app's detail settings and 2 its permission page; any other value does
        // nothing, with no toast and no reply to the page.
        switch (type) {
            case 1: {
                SystemUtils.gotoAppDetailSettingIntent(context);
                break;
            }
            case 2: {
                SystemUtils.gotoAppPermission(context);
                break;
            }
        }
    }

    /**
     * 检测权限是否开启
     *
     * @param type     1: 定位  ; 2:相机 ; 3: SD卡
     */
    public static void checkPermissionIsOpen(Activity activity, JsBridgeWebView bridgeWebView, int type) {
        // Each type maps to a permission set: 1 is the location group, 2 is the camera and 3 is
        // external storage read and write. An unknown type only shows a toast and returns, so the
        // page gets no handler callback.
        String[] permission = null;
        switch (type) {
            case 1: {
                permission = Permission.Group.LOCATION;
                break;
            }
            case 2: {
                permission = new String[]{
                        Permission.CAMERA
                };
                break;
            }
            case 3: {
                permission = new String[]{
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE
                };
                break;
            }
            default: {
                ToastUtils.show(activity, "暂不支持该类型");
                return;
            }
        }

        // Checks the current state only and never shows a request dialog; openPermission is the
        // method that asks the user.
        boolean permissionsIsOpen = PermissionsUtils.checkPermissionsIsOpen(activity, permission);

        Map<String, Object> param = new HashMap<>();
        param.put("permissions", type);
        param.put("result", permissionsIsOpen);
        bridgeWebView.callHandler("checkSpecialPermissionsHandler", new Gson().toJson(param), value -> {

        });

        // The newer handler receives the requested type as its success payload, so the page can
        // match the reply to its query.
        bridgeWebView.callHandler("checkPermissionsHandler", permissionsIsOpen ? Result.isOk(type).toJson() : Result.isError("未开启该权限").toJson(), value -> {

        });
    }

    /**
     * 打开权限
     *
     * @param permission    1: 定位  ; 2:相机 ; 3: SD卡
     */
    public static void openPermission(Activity activity, JsBridgeWebView bridgeWebView, int permission) {
        String[] p = null;
        switch (permission) {
            case 1: {
                // 定位
                p = Permission.Group.LOCATION;
                break;
            }
            case 2: {
                // 相机
                p = new String[]{Permission.CAMERA};
                break;
            }
            case 3: {
                // sd卡
                p = new String[]{
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE
                };
                break;
            }
            default: {
                ToastUtils.show(activity, "暂不支持该类型");
                return;
            }
        }
        // Replies go out only once the request completes, and both handlers receive the original
        // type number together with the granted flag.
        PermissionsUtils.checkPermissions(activity, p).subscribe(granted -> {
            Map<String, Object> param = new HashMap<>();
            param.put("permissions", permission);
            param.put("result", granted);
            bridgeWebView.callHandler("openSpecialPermissionsHandler", new Gson().toJson(param), value -> {

            });

            bridgeWebView.callHandler("openPermissionsHandler", (granted ? Result.isOk(permission).toJson() : Result.isError("用户拒绝授权").toJson()), value -> {

            });
        });
    }

    public static void getLocation(Activity activity, JsBridgeWebView bridgeWebView) {
        PermissionsUtils.checkLocation(activity).subscribe(granted -> {
            if (granted) {
                // Registered before start() so the first fix is not missed. The listener stops
                // location updates on that first fix, so each call reports at most one position.
                LocationManager.registerListener(new BDAbstractLocationListener() {
                    @Override
                    public void onReceiveLocation(BDLocation bdLocation) {
                        //释放资源
                        LocationManager.stop();
                        locationCallJs(bridgeWebView, bdLocation, "");
                    }
                });
                //开始定位
                LocationManager.start();
            } else {
                // The denial text is passed along here; a successful fix passes an empty message,
                // which locationCallJs replaces with its default text if the fix has no address.
                locationCallJs(bridgeWebView, null, "用户拒绝授权");
            }
        });
    }

    private static void locationCallJs(JsBridgeWebView bridgeWebView, BDLocation bdLocation, String message) {
        // Success needs both a location object and a valid address string. A fix that has
        // coordinates but no address still counts as a failure on both handlers, although the
        // legacy map carries its coordinates.
        boolean result = ValidUtils.isValid(bdLocation) && ValidUtils.isValid(bdLocation.getAddrStr());
        Map<String, Object> param = new HashMap<>();
        param.put("result", result);
        // Coordinates are sent as strings to the legacy handler and left empty when there is no
        // location object.
        param.put("location", ValidUtils.isValid(bdLocation) ? bdLocation.getAddrStr() : "");
        param.put("longitude", ValidUtils.isValid(bdLocation) ? String.valueOf(bdLocation.getLongitude()) : "");
        param.put("latitude", ValidUtils.isValid(bdLocation) ? String.valueOf(bdLocation.getLatitude()) : "");
        bridgeWebView.callHandler("currentLocationHandler", new Gson().toJson(param), value -> {

        });//呼叫JavaScript 刷新数据

        Result callResult;
        if (result) {
            JsbLocation jsbLocation = new JsbLocation();
            jsbLocation.setLocation(bdLocation.getAddrStr());
            jsbLocation.setLatitude(String.valueOf(bdLocation.getLatitude()));
            jsbLocation.setLongitude(String.valueOf(bdLocation.getLongitude()));
            callResult = Result.isOk(jsbLocation);
        } else {
            // A non-empty message, such as the denial text, takes precedence; otherwise the
            // generic "no location" text is used.
            callResult = Result.isError(ValidUtils.isValid(message) ? message : "未获取到定位信息");
        }
        bridgeWebView.callHandler("getCurrentLocationHandler", callResult.toJson(), value -> {

        });
    }


    public static void imageToBase64(final Activity activity, final JsBridgeWebView bridgeWebView, String path) {
        // The dialog can't be cancelled and is dismissed on both the success and error paths, so
        // the user can't start a second conversion while one is running.
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setCancelable(false);
        dialog.show();
        // The Base64 text goes to both handlers: inside the legacy map as imageBase64, and as the
        // direct payload of the newer Result.
        ImageUtils.imageToBase64(path).subscribe(value -> {
            dialog.dismiss();
            Map<String, Object> param = new HashMap<>();
            param.put("result", true);
            param.put("imageBase64", value);
            bridgeWebView.callHandler("chooseImageHandler", new Gson().toJson(param), str -> {
            });

            bridgeWebView.callHandler("chooseImageNewHandler", Result.isOk(value).toJson(), str -> {
            });
        }, throwable -> {
            dialog.dismiss();
            ToastUtils.show(activity, "转换图片失败");
            Map<String, Object> param = new HashMap<>();
            param.put("result", false);
            param.put("imageBase64", "");
            bridgeWebView.callHandler("chooseImageHandler", new Gson().toJson(param), str -> {
            });

            bridgeWebView.callHandler("chooseImageNewHandler", Result.isError("转换图片失败").toJson(), str -> {
            });
        });
    }

    /**
     * 选择通讯录
     */
    public static void selectContacts(final Activity activity, ContactsType contactsType, JsBridgeWebView bridgeWebView) {
        // sourceType 1 opens the phone's own contact picker (request code 1005, handled by
        // selectPhoneContacts). Any other value opens the in-app organisation picker (1004,
        // handled by selectAppContacts).
        if (1 == contactsType.getSourceType()) {
            PermissionsUtils.checkPermissions(activity, Permission.READ_CONTACTS).subscribe(granted -> {
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    activity.startActivityForResult(intent, 1005);
                } else {
                    // A refusal is reported only on the newer handler; the legacy
                    // selectContactsHandler gets nothing.
                    bridgeWebView.callHandler("selectContactsNewHandler", Result.isError("用户拒绝授权").toJson(), str -> {
                    });

                }
            });
        } else {
            // The mapping is reversed: type 1 (a single pick) sends isOne 0, and any other type
            // sends isOne 1.
            boolean isOne = 1 == contactsType.getType();
            Map<String, Object> params = new HashMap<>();
            params.put("chattype", -1);
            params.put("origin", 3);
            params.put("value", "");
            params.put("isOne", isOne ? 0 : 1);
            ActivityToActivity.toActivityForResult(activity, "/app/organization/ContactSelectRootActivity", params, 1004);
        }
    }

    /**
     * 选择APP 内部用户
     */
    public static void selectAppContacts(Intent data, JsBridgeWebView bridgeWebView) {
        try {
            // The result extra "data" must be a JSON array of objects that each have a userid; any
            // parse failure lands in the catch below and is reported as an error.
            JSONArray array = new JSONArray(data.getStringExtra("data"));
            StringBuilder builder = new StringBuilder();
            String codes;
            // Each user id is converted to its user code through ChatDAO and the codes are joined
            // with commas, for example ids u1 and u2 give "c1,c2". An empty array leaves temp
            // empty, so substring(0, -1) throws and the page gets the error reply.
            if (array.length() == 1) {
                JSONObject obj = array.getJSONObject(0);
                String userId = obj.getString("userid");
                codes = builder.append(ChatDAO.getInstance().getUserCodeForUserId(userId)).toString();
            } else {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    builder.append(ChatDAO.getInstance().getUserCodeForUserId(obj.getString("userid")));
                    builder.append(",");
                }
                String temp = builder.toString();
                codes = temp.substring(0, temp.length() - 1);
            }

            // The codes are delivered three ways: a direct call to the page function choiceUsers,
            // the legacy handler with the raw string, and the newer handler with a
            // JsbContactsInfo.
            bridgeWebView.loadUrl("javascript:" + "choiceUsers" + "('" + codes + "')");
            bridgeWebView.callHandler("selectContactsHandler", codes, value -> {
            });

            JsbContactsInfo contactsInfo = new JsbContactsInfo();
            contactsInfo.setCode(codes);

            bridgeWebView.callHandler("selectContactsNewHandler", Result.isOk(contactsInfo).toJson(), str -> {
            });
        } catch (Exception e) {
            e.printStackTrace();
            bridgeWebView.callHandler("selectContactsNewHandler", Result.isError("解析联系人数据异常").toJson(), str -> {
            });
        }
    }

    /**
     * 选择通讯后的数据
     */
    public static void selectPhoneContacts(@NonNull Activity activity, @NonNull Intent backData, JsBridgeWebView bridgeWebView) {
        ContentResolver resolver = activity.getContentResolver();
        Uri data = backData.getData();
        try {
            // The picked contact URI gives the display name and _ID from its first row. Any
            // failure, for example an empty cursor, is caught and reported as a parse error.
            Cursor phoneCursor = activity.managedQuery(data, null, null, null, null);
            phoneCursor.moveToFirst();
            String phoneNumber = "";
            String name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are matched on CONTACT_ID, and the loop stops at the first non-empty
            // number. If none is found, phoneNumber keeps the last value read, which is "" when
            // there are no rows.
            Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        break;
                    }
                }
            }

            // Only plain spaces are removed, so "138 0000 0000" becomes "13800000000"; dashes or
            // other separators stay in the number.
            phoneNumber = phoneNumber.replaceAll(" ", "");

            JsbContactsInfo _cacheParam = new JsbContactsInfo();
            _cacheParam.setName(name);
            _cacheParam.setPhone(phoneNumber);

            bridgeWebView.callHandler("selectContactsNewHandler", Result.isOk(_cacheParam).toJson(), str -> {
            });

        } catch (Exception e) {
            bridgeWebView.callHandler("selectContactsNewHandler", Result.isError("解析联系人数据异常").toJson(), str -> {
            });
        }
    }

    public static void callSms(Activity activity, @NonNull CallSms call) {
        // Type 1 opens an SMS composer for the number and needs no permission. Any other type
        // places a call directly, only after the call permission is granted; a refusal does
        // nothing and sends no reply.
        if (1 == call.getType()) {
            Intent intent =
                    new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + call.getTel()));
            activity.startActivity(intent);
        } else {
            PermissionsUtils.checkCallPhone(activity).subscribe(granted -> {
                if (granted) {
                    Intent intent =
                            new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + call.getTel()));
                    activity.startActivity(intent);
                }
            });
        }
    }

    /**
     * 分享资讯
     */
    public static void shareInformation(Activity activity, ShareInformation information) {

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setTitle(information.getTitle());
        shareInfo.setDescription(information.getDescription());
        shareInfo.setContent(information.getContent());
        shareInfo.setContentType(information.getContentType());
        shareInfo.setThumbData(information.getThumbData());
        shareInfo.setSystemIcon(information.getSystemIcon());
        shareInfo.setSystemName(information.getSystemName());

        // For content type 2 the content string is also used as the image data, so image shares
        // carry the same value in two fields.
        if (2 == shareInfo.getContentType()) {
            // 图片
            shareInfo.setImageData(information.getContent());
        }

        // The page's share types 1 to 4 are renumbered to 0, 2, 1 and 3 for ShareInfo; any other
        // value becomes -1.
        if (information.getShareType() == 1) {
            shareInfo.setShareType(0);
        } else if (information.getShareType() == 2) {
            shareInfo.setShareType(2);
        } else if (information.getShareType() == 3) {
            shareInfo.setShareType(1);
        } else if (information.getShareType() == 4) {
            shareInfo.setShareType(3);
        } else {
            shareInfo.setShareType(-1);
        }

        ShareManage.getInstance(activity).setInfo(shareInfo).show();
    }

    /**
     * 打开原生界面
     */
    public static void openNativePage(Activity activity, String url) {
        // The page name and parameters are both taken from the URL by Utils, and an empty page
        // name stops with a toast before any intent is built.
        String pageName = Utils.getUrlPage(url);
        Map<String, Object> param = Utils.getUrlParam(url);
        if (TextUtils.isEmpty(pageName)) {
            ToastUtils.show(activity, "请配置合法的URL");
            return;
        }
        Intent intent = new Intent();
        // The page name is used as a fully qualified class inside this app's own package, so only
        // the app's own activities can be opened.
        intent.setClassName(com.rennorex.utils.Utils.getPackageName(), pageName);
        // resolveActivity is checked first, so a missing class shows a toast with the app name and
        // page instead of throwing ActivityNotFoundException.
        if (activity.getPackageManager().resolveActivity(intent, 0) != null) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                // Every parameter is passed as a String extra whatever its parsed type, so the
                // target activity has to read and convert strings.
                intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
            }
            activity.startActivityForResult(intent, 1008);
        } else {
            ToastUtils.show(activity, String.format("%s不存在该页面，%s", activity.getString(R.string.app_name), pageName));
        }
    }

    /**
     * H5 保存图片到本地相册
     */
    public static void saveImageToAlbum(Activity activity, String imagePath, JsBridgeWebView bridgeWebView) {
        if (ValidUtils.isValid(imagePath)) {
            // The value emitted by saveImage is read as an error text: a valid (non-empty) value
            // is sent back as the failure reason, and anything else counts as success.
            ImageUtils.saveImage(activity, imagePath).subscribe(val -> {
                bridgeWebView.callHandler("saveImageToAlbumHandler", ValidUtils.isValid(val) ? Result.isError(val).toJson() : Result.isOk("保存成功").toJson(), response -> {
                });
            });

        } else {
            bridgeWebView.callHandler("saveImageToAlbumHandler", Result.isError("传入图片数据为空").toJson(), response -> {
            });
        }
    }

    /**
     * 上传选择的图片返回
     */
    public static void chooseImageUpload(Activity activity, final JsBridgeWebView bridgeWebView, List<String> path) {
        // Upload results come back through the listener. The page receives the uploaded paths
        // string from UploadFileManage unchanged, or the throwable's message as the error text.
        new UploadFileManage.Builder()
                .setFilePath(path)
                .setListener(new OnUploadFileListener() {
                    @Override
                    public void onSuccess(String paths) {
                        bridgeWebView.callHandler("chooseImageNewHandler", Result.isOk(paths).toJson(), value -> {
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        bridgeWebView.callHandler("chooseImageNewHandler", Result.isError(throwable.getMessage()).toJson(), value -> {
                        });
                    }
                }).create(activity).execute();
    }

    /**
     * 选择文件上传
     */
    public static void chooseFileUpload(Activity activity, final JsBridgeWebView bridgeWebView, List<String> path, int fileType) {
        // The fileType given by the caller is echoed back in JsbFileInfo so the page can match the
        // uploaded paths to its request.
        new UploadFileManage.Builder()
                .setFilePath(path)
                .setListener(new OnUploadFileListener() {
                    @Override
                    public void onSuccess(String paths) {

                        JsbFileInfo fileInfo = new JsbFileInfo();
                        fileInfo.setPaths(paths);
                        fileInfo.setType(fileType);
                        bridgeWebView.callHandler("chooseFileHandler", Result.isOk(fileInfo).toJson(), value -> {
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        bridgeWebView.callHandler("chooseFileHandler", Result.isError(throwable.getMessage()).toJson(), value -> {
                        });
                    }
                }).create(activity).execute();
    }

    /**
     * 录音和录视频上传
     */
    public static void recordMediaUpload(Activity activity, final JsBridgeWebView bridgeWebView, String path, int recordType) {
        // Takes a single path, unlike the list-based uploads, and echoes recordType back in
        // JsbMediaInfo next to the uploaded path.
        new UploadFileManage.Builder()
                .setFilePath(path)
                .setListener(new OnUploadFileListener() {
                    @Override
                    public void onSuccess(String paths) {
                        JsbMediaInfo mediaInfo = new JsbMediaInfo();
                        mediaInfo.setPath(paths);
                        mediaInfo.setType(recordType);
                        bridgeWebView.callHandler("recordMediaHandler", Result.isOk(mediaInfo).toJson(), value -> {
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        bridgeWebView.callHandler("recordMediaHandler", Result.isError(throwable.getMessage()).toJson(), value -> {
                        });
                    }
                }).create(activity).execute();
    }
}
