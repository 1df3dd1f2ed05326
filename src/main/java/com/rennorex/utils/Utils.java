/*
 * Collects unrelated static helpers: digit, letter, hex-colour and Chinese-character checks, three
 * URL query parsers, random digit strings, package and version lookups, clipboard copy, browser
 * launch and clearing of WebView data. toMap and toNewMap build string maps from & and = pairs and
 * return null unless the input contains both characters; getQueryString uses toMap as a gate and
 * toNewMap for the lookup. getUrlParam instead returns a possibly empty map of Object values,
 * turning true and false into Booleans. cleanCache returns a lazy Observable that calls
 * cleanWebView and then clears cookies and web storage.
 */
package com.rennorex.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.rennorex.base.BaseApplication;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.communication.NetworkUtil;
import com.rennorex.config.GlobalConstant;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebStorage;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    // bring in system services
    public static <T> T getSystemService(Context context, @NonNull String name) {
        // Unchecked cast: the caller's target type decides T, and a wrong type fails with
        // ClassCastException where the result is assigned.
        return (T) context.getSystemService(name);
    }

    /**
     * 判断是否是数字（仅由0-9组成）
     *
     * @param content
     * @return
     */
    public static boolean isNumber(String content) {
        if (!ValidUtils.isValid(content)) {
            return false;
        }
        // matches() requires the whole string to be ASCII 0-9, so 12a and -5 are false.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(content).matches();
    }

    /**
     * 判断首位是否是数字
     *
     * @param content
     * @return
     */
    public static boolean isNumberStart(String content) {
        if (!ValidUtils.isValid(content)) {
            return false;
        }
        String regex = "[0-9]*";
        Pattern pattern = Pattern.compile(regex);
        // Only the first character is tested, so 7abc is true and a7 is false.
        return pattern.matcher("" + content.charAt(0)).matches();
    }

    public static String getString(Context context, @StringRes int id) {
        return context.getResources().getString(id);
    }

    @ColorInt
    public static int getColor(Context context, @ColorRes int id) {
        return context.getResources().getColor(id);
    }

    public static Map<String, String> toMap(String url) {
        Map<String, String> result = null;
        // Needs both & and = somewhere in url, otherwise null is returned instead of an empty map;
        // a url holding only a=1 gives null.
        if (url != null && url.indexOf("&") > -1 && url.indexOf("=") > -1) {
            result = new HashMap<>();
            String[] array = url.split("&");
            for (String item : array) {
                // Only the text before the first and second = is kept: a=b=c maps a to b, and a=
                // or a bare a is skipped because split drops trailing empty strings.
                String[] entity = item.split("=");
                if (entity.length > 1) {
                    result.put(entity[0], entity[1]);
                }
            }
        }
        return result;
    }

    public static Map<String, String> toNewMap(String url) {
        Map<String, String> result = null;
        if (url != null && url.contains("&") && url.contains("=")) {
            result = new HashMap<>();
            String[] array = url.split("\\?");
            // Parsing starts after the first ?, so x/p?id=7&n=2 gives {id=7, n=2}; without a ? the
            // whole string is split on &, and text after a second ? is dropped.
            array = array.length > 1 ? array[1].split("&") : url.split("&");
            for (String item : array) {
                String[] entity = item.split("=");
                if (entity.length > 1) {
                    result.put(entity[0], entity[1]);
                }
            }
        }
        return result;
    }

    /**
     * 从url中获取参数
     *
     * @param url
     * @param key
     * @return
     */
    public static String getQueryString(String url, String key) {
        // An absent key returns null, while a url that yields no usable map returns "".
        // The appended & lets a query that holds a single pair be parsed as well.
        String query = url + "&";
        if (ValidUtils.isValid(toMap(query))) {
            // For h/p?id=7 the query becomes h/p?id=7&; toMap only confirms that a map can be
            // built, while toNewMap drops the h/p? prefix, so looking up id returns 7 instead of
            // the key being h/p?id.
            return toNewMap(query).get(key);
        }
        return "";
    }

    /**
     * 获取随机字符串方法
     *
     * @return
     */
    public static String getRandomString() {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        // Six calls to nextInt(10) give six decimal digits with leading zeros kept, for example
        // 041937, one of 10^6 possible values.
        for (int i = 0; i < 6; i++) {
            int number = random.nextInt(10);
            sb.append(number);
        }
        return sb.toString();
    }

    /**
     * 获取应用包名
     *
     * @return
     */
    public static String getPackageName() {
        return BaseApplication.getApplication().getPackageName();
    }

    /**
     * 1. 清除 webview缓存
     * 2. 清除 cookie
     * 3. 清除 webview存储
     *
     * @param context 清除缓存
     */
    public static Observable<Boolean> cleanCache(final Context context) {
        // Nothing runs until subscription; the body runs on the io scheduler, emits true once
        // after the last step and delivers it on the main thread, and an exception thrown inside
        // is routed by Observable.create to onError.
        return Observable.create((ObservableOnSubscribe<Boolean>) e -> {

            cleanWebView(context); //清除 webview 缓存部分
            //设置控制cookie
            CookieSyncManager.createInstance(context.getApplicationContext());
            CookieManager systemCookieManager = CookieManager.getInstance();
            // 5.0以上清除cookie
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Both branches remove session cookies and then all cookies; they differ only in
                // how the change is persisted, flush on Lollipop and later and
                // CookieSyncManager.sync before that.
                systemCookieManager.removeSessionCookies(null);
                systemCookieManager.removeAllCookie(); //清楚Cookie
                systemCookieManager.flush();
            } else{
                systemCookieManager.removeSessionCookies(null);
                systemCookieManager.removeAllCookie(); //清楚Cookie
                CookieSyncManager.getInstance().sync();
            }

            // 清除WEBVIEW 存储信息
            WebStorage.getInstance().deleteAllData();
            e.onNext(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());


    }

    /**
     * 清除 webview 缓存
     *
     * @param context
     */
    public static void cleanWebView(Context context) {
        // clear WebView cache
        try {
            // Both deletions share one try, so an exception from the first skips the second;
            // deleteDatabase returns false rather than throwing for a database that does not
            // exist.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File cacheDir = new File(GlobalConstant.WebView.CACHE_DIR);
        if (cacheDir.exists()) {
            FileUtils.deleteDir(cacheDir);
        }

    }

    /**
     * 匹配字符串找到指定次数的起点索引位置
     *
     * @param content 要匹配的字符串
     * @param pattern 匹配模式(支持正则)
     * @param times   第几次出现
     * @return 找到指定次数的起点索引位置
     */
    public static int getFromIndex(String content, String pattern, Integer times) {
        Pattern searchPattern = Pattern.compile(pattern);
        Matcher matcher = searchPattern.matcher(content);
        int i = 0;
        // Counts matches until the times-th one; for content abab, pattern b and times 2 the
        // result is 3. With fewer matches than times, or times below 1, the last find fails and
        // matcher.start() throws IllegalStateException.
        while (matcher.find()) {
            i++;
            if (i == times) {
                break;
            }
        }

        return matcher.start();
    }

    /**
     * 校验网址是否以http://或https://开头
     *
     * @param url
     * @return
     */
    public static boolean checkUrl(String url) {
        return ValidUtils.isValid(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /**
     * 网络状态
     *
     * @return 有网true ,无网false
     */
    public static boolean isNetwork() {
        // True for any result other than exactly none, including null, since TextUtils.equals
        // treats null as unequal to a string.
        return !TextUtils.equals("none", NetworkUtil.isNetworkAvailable());
    }


    public static void copyToClipboard(String content, String toastContent){
        //获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) ECloudApp.i().getSystemService(Context.CLIPBOARD_SERVICE);
        // The application object from ECloudApp.i() is used rather than a caller's context, and
        // the toast is shown only when the clipboard service was obtained.
        if (cm != null){
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText(null, content);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            ToastUtils.show(ECloudApp.i(),toastContent);
        }
    }

    /**
     * 检查手机上是否安装了指定的软件
     * @param context
     * @param packageName：应用包名
     * @return
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        if (null == packageName || packageName.isEmpty()) {
            return false;
        }
        PackageManager manager = context.getPackageManager();
        // Scans the full installed-package list linearly; a null or empty list returns false, as
        // does a null or empty packageName.
        List<PackageInfo> pkgList = manager.getInstalledPackages(0);
        if (null == pkgList || pkgList.isEmpty()) {
            return false;
        }
        for (int i = 0; i < pkgList.size(); i++) {
            PackageInfo pI = pkgList.get(i);
            if (packageName.equals(pI.packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 跳转系统浏览器
     * @param context
     * @param url
     */
    public static void toSystemBrowser(Context context, String url){
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * 判断是否是16进制颜色（以#开头）
     * @param str
     * @return
     */
    public static boolean isHexadecimal(String str){
        if (!ValidUtils.isValid(str)){
            return false;
        }
        if (!str.startsWith("#")){
            return false;
        }
        str = str.substring(1);
        // Any non-empty run of hex digits passes, with no length limit: #fff and #12345 are true,
        // and a lone # is false.
        return str.matches("^[A-Fa-f0-9]+$");
    }

    /**
     * 验证是否为中文
     * @param str
     * @return
     */
    public static boolean isChinese(String str){
        // Tests only the first char against U+4E00 to U+9FBB, so Chinese followed by Latin text is
        // true; the string must be non-empty or charAt throws.
        return (str.charAt(0) >= 0x4e00)&&(str.charAt(0) <= 0x9fbb);
    }

    /**
     * 获取应用版本某名称
     * @return
     */
    public static String getVersionName(){
        // 获取packagemanager的实例
        PackageManager packageManager = BaseApplication.i().getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        String version = "";
        try {
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
            if (packInfo != null){
                version = packInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version ;
    }

    /**
     * 获取链接的主页面地址
     * @param url
     * @return
     */
    public static String getUrlPage(String url) {
        url = url.trim();
        String[] page = url.split("[?]");
        // For a/b?x=1 with surrounding spaces the result is a/b; for an empty string split yields
        // one empty element and url itself, also empty, is returned.
        if (url.length() > 0 && page.length > 0) {
            return page[0];
        } else {
            return url;
        }
    }

    /**
     * 获取除主页面以外的参数字符串，没有则返回null
     *
     * @param url
     * @return
     */
    private static String getUrlParamString(String url) {
        url = url.trim();
        String[] page = url.split("[?]");
        // Returns the text after the first ? up to any second ?; a?x=1 gives x=1, while a, a? and
        // blank input give null because split drops the trailing empty part.
        if (url.length() > 1 && page.length > 1) {
            return page[1];
        } else {
            return null;
        }
    }

    /**
     * 获取参数
     *
     * @param url 请求地址
     * @return 包含参数的Map对象
     */
    public static Map<String, Object> getUrlParam(String url) {
        Map<String, Object> params = new HashMap<>();
        String paramString = getUrlParamString(url);
        if (paramString == null) {
            return params;
        }
        String[] paramArr = paramString.split("[&]");
        for (String param : paramArr) {
            String[] p = param.split("[=]");
            if (p.length > 1) {
                String value = p[1];
                // Values equal to true or false in any case become Booleans, so flag=TRUE stores
                // Boolean.TRUE; other values stay strings, so n=3 stores the string 3.
                if (isBoolean(value)) {
                    params.put(p[0], Boolean.parseBoolean(value));
                } else {
                    params.put(p[0], value);
                }
            } else if (!"".equals(p[0])) {
                params.put(p[0], "");
            }
        }
        return params;
    }

    /**
     * 判断字符串是否是布尔类型
     *
     * @param string
     * @return
     */
    public static boolean isBoolean(String string) {
        if (TextUtils.isEmpty(string)) {
            return false;
        }
        if ("true".equalsIgnoreCase(string) || "false".equalsIgnoreCase(string)) {
            return true;
        }
        return false;
    }

    /**
     * 判断字符是否是英文字母
     * @param labelChar
     * @return
     */
    public static boolean isLetter(char labelChar){
        // 97 to 122 and 65 to 90 are ASCII a to z and A to Z, so accented and other Unicode
        // letters return false.
        if((labelChar >= 97) && (labelChar <= 122)){
            return true;
        }
        if((labelChar >= 65) && (labelChar <= 90)){
            return true;
        }
        return false;
    }

    /**
     * 校验是否为白名单用户
     * @param swType 用户类型，4或5为白名单用户
     * @return
     */
    public static boolean isWhiteUser(int swType){
        return 4 == swType || 5 == swType;
    }


}
