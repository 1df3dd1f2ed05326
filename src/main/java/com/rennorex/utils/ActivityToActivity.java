/*
 * Navigation helpers in two families. Overloads that take a Class build an explicit Intent from
 * the source Activity, and overloads that take a route string go through ARouter's Postcard. Both
 * copy a parameter map into typed extras by testing each value's runtime type in a fixed order,
 * and a requestCode above zero chooses the for-result launch. toBrowser opens BrowserActivity in
 * one of three ways: directly, with a new single sign-on cookie, or with a login URL built from an
 * encrypted user code. toNativeApp starts another app's activity by component name.
 */
package com.rennorex.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.rennorex.base.R;
import com.rennorex.communication.ECloudApp;
import com.rennorex.communication.im.friendCircle.bean.BaseBean;
import com.rennorex.communication.utils.EncryptData;
import com.rennorex.config.GlobalConstant;
import com.rennorex.view.browser.BrowserActivity;
import com.rennorex.view.browser.bean.BrowserParam;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ActivityToActivity {

    /**
     * Activity to activity 不附带参数
     * @param from 从当前activity
     * @param to 到需要跳转的界面
     */
    public static void toActivity(Activity from, Class<? extends Activity> to) {
        // Code 0 means the start-for-result branch is never taken, because only codes above zero
        // select it.
        toActivityForResult(from, to, null, 0);
    }

    /**
     * 跳转且携带参数
     * 如果没有任何参数可以选择使用前面的方法 toActivity
     * @param from from
     * @param to to
     * @param param 构建Map类型如下
     *              Map<String, Object> param = new HashMap<>();
     *              param.put("data", data);
     *              一般包含的参数类型有：Serializable\String
     */
    public static void toActivity(Activity from, Class<? extends Activity> to, Map<String, ?> param) {
        toActivityForResult(from, to, param, 0);
    }

    /**
     * 不携带参数 startActivityForResult
     * @param from from
     * @param to to
     * @param requestCode 请求码
     */
    public static void toActivityForResult(Activity from, Class<? extends Activity> to, int requestCode) {
        toActivityForResult(from, to, null, requestCode);
    }

    /**
     * 携带参数 startActivityForResult
     * @param from from
     * @param to to
     * @param param 参数集合
     * @param requestCode 请求码
     */
    public static void toActivityForResult(Activity from, Class<? extends Activity> to, Map<String, ?> param, int requestCode) {
        // param may be null, in which case the Intent carries no extras.
        Intent i = new Intent(from, to);
        if(param != null) {
            Set<String> keys = param.keySet();
            // A value matching none of the listed types, such as a Byte, Character, LinkedList,
            // TreeMap or null, is skipped silently with no error.
            for (String key : keys) {
                Object object = param.get(key);
                if (object instanceof String) {
                    i.putExtra(key, (String) object);
                } else if (object instanceof Boolean) {
                    // The casts unbox the wrapper, so each value lands under the matching
                    // primitive putExtra overload.
                    i.putExtra(key, (boolean) object);
                } else if (object instanceof Integer) {
                    i.putExtra(key, (int) object);
                } else if (object instanceof Float) {
                    i.putExtra(key, (float) object);
                } else if (object instanceof Double) {
                    i.putExtra(key, (double) object);
                } else if (object instanceof Long) {
                    i.putExtra(key, (long) object);
                } else if (object instanceof Short) {
                    i.putExtra(key, (short) object);
                } else if (object instanceof BaseBean) {
                    i.putExtra(key, (BaseBean) object);
                } else if (object instanceof ArrayList) {
                    // An ArrayList or HashMap is passed as a Serializable extra, so everything
                    // inside it must be serializable too; a LinkedHashMap also matches, because it
                    // is a HashMap.
                    i.putExtra(key, (ArrayList) object);
                } else if (object instanceof HashMap) {
                    i.putExtra(key, (HashMap) object);
                }
            }
        }
        // Example: code 5 calls startActivityForResult(i, 5), while 0 or -1 calls plain
        // startActivity, so no result comes back.
        if(requestCode > 0) {
            from.startActivityForResult(i, requestCode);
        } else {
            from.startActivity(i);
        }
    }

    /**
     * 使用ARouter Autowired需注册@Autowired(name="参数名") 字段
     * @param toPath 目标地址
     */
    public static void toActivity(String toPath) {
        // No source Activity, so the route is always opened with plain navigation and no result.
        toActivityForResult(null, toPath, null, 0);
    }

    /**
     * 携带参数 不进行响应跳转 startActivity
     * @param toPath 目标地址
     * @param param 参数
     */
    public static void toActivity(String toPath, Map<String, ?> param) {
        toActivityForResult(null, toPath, param, 0);
    }

    /**
     * 不携带参数 startActivityForResult
     * @param from 来源
     * @param toPath 目标地址
     * @param requestCode 请求码
     */
    public static void toActivityForResult(Activity from, String toPath, int requestCode) {
        toActivityForResult(from, toPath, null, requestCode);
    }

    /**
     * 携带参数 startActivityForResult
     * @param from 来源
     * @param toPath 目标地址
     * @param param 参数
     * @param requestCode 请求码
     */
    public static void toActivityForResult(Activity from, String toPath, Map<String, ?> param, int requestCode) {
        // A null or empty route returns quietly without navigating.
        if(TextUtils.isEmpty(toPath)) {
            return;
        }
        // Extras use the same type order as the Class-based overload; BaseBean, ArrayList and
        // HashMap all go through withSerializable.
        Postcard postcard = ARouter.getInstance().build(toPath);
        if(param != null) {
            Set<String> keys = param.keySet();
            for (String key : keys) {
                Object object = param.get(key);
                if (object instanceof String) {
                    postcard.withString(key, (String) object);
                } else if (object instanceof Boolean) {
                    postcard.withBoolean(key, (boolean) object);
                } else if (object instanceof Integer) {
                    postcard.withInt(key, (int) object);
                } else if (object instanceof Float) {
                    postcard.withFloat(key, (float) object);
                } else if (object instanceof Double) {
                    postcard.withDouble(key, (double) object);
                } else if (object instanceof Long) {
                    postcard.withLong(key, (long) object);
                } else if (object instanceof Short) {
                    postcard.withShort(key, (short) object);
                } else if (object instanceof BaseBean) {
                    postcard.withSerializable(key, (BaseBean) object);
                } else if (object instanceof ArrayList) {
                    postcard.withSerializable(key, (ArrayList) object);
                } else if (object instanceof HashMap) {
                    postcard.withSerializable(key, (HashMap) object);
                }
            }
        }
        // With a null from, even a positive code falls back to plain navigation; for example,
        // toActivityForResult(null, "/x/y", 3) delivers no result.
        if(from == null || requestCode <= 0) {
            postcard.navigation();
        } else {
            postcard.navigation(from, requestCode);
        }
    }

    /**
     * 跳转到浏览器
     * @param from from
     * @param url url
     */
    public static void toBrowser(Activity from, String url) {
        BrowserActivity.launch(from, url);
    }

    /**
     * 跳转到浏览器 带标题
     * @param from  from
     * @param url   url
     * @param title  title
     */
    public static void toBrowser(Activity from, String url, String title) {
        BrowserActivity.launch(from, url, false, -1, 0, title);
    }

    /**
     * 跳转到浏览器
     * @param from  from
     * @param param 参数
     */
    public static void toBrowser(Activity from, BrowserParam param) {
        toBrowser(from, param, "");
    }

    /**
     * 跳转web应用
     * @param from 来源
     * @param param 参数
     * @param appCookie 新单点时传给浏览器的参数
     */
    public static void toBrowser(Activity from, @NonNull BrowserParam param, String appCookie) {
        // A scanned entry only reads the "app" query parameter of the URL: "card" opens the
        // attendance screen by route, and any other value or a missing parameter does nothing.
        if (param.getIsNative() == 1) {//扫一扫进入
            Uri uri = Uri.parse(param.getUrl());
            String app = uri.getQueryParameter("app");
            if ("card".equals(app)) {
                toActivity("/mobilAttendance/activity/AttendanceActivity");
            }
        } else {//非扫一扫进入
            // The new single sign-on path needs both getNewSSO equal to 1 and a cookie that
            // ValidUtils accepts; the cookie is then passed straight to BrowserActivity.
            if (param.getNewSSO() == 1 && ValidUtils.isValid(appCookie)) {//新单点
                BrowserActivity.launch(from, param.getUrl(), true, param.getAppId(), 0, appCookie);
            } else {
                String userCode = ECloudApp.i().getLoginInfo().getUsercode();
                // 登录信息中没有账号时使用存储在SP中的账号
                if (!ValidUtils.isValid(userCode)) {
                    // Falls back to "userCodeNewSave" in the package-named preferences, with the
                    // current userCode as the default if that key is absent.
                    userCode = from.getSharedPreferences(
                            from.getResources().getString(R.string.packagename), Context.MODE_PRIVATE).
                            getString("userCodeNewSave", userCode);
                }
                LogU.e("appId: " + param.getAppId() + " userCode=" + userCode);
                // 账号加密后免登陆
                if (ValidUtils.isValid(userCode)) {
                    try {
                        // Builds REST_BASE + "/app/goto?usercode=…&appid=…"; the encrypted code is
                        // URL-encoded so any characters in it that are reserved in a query string
                        // survive.
                        String url = String.format("%s%s?usercode=%s&appid=%s",
                                GlobalConstant.Net.REST_BASE, "/app/goto",
                                java.net.URLEncoder.encode(EncryptData.encryptAESRest(userCode, "YOUR_AES_KEY_16B"), "UTF-8"), param.getAppId());
                        LogU.e("url=" + url);
                        BrowserActivity.launch(from, url, true, param.getAppId());
                    } catch (Exception e) {
                        // A failure in encryption or encoding shows the same toast as a missing
                        // account, so the user sees one message for both cases.
                        e.printStackTrace();
                        ToastUtils.show(from, "进入轻应用失败，请重新登录");
                    }
                } else {
                    ToastUtils.show(from, "进入轻应用失败，请重新登录");
                }
            }
        }
    }

    /**
     * 拉起第三方应用
     */
    public static void toNativeApp(Context from, String packegeName, String activityName) {
        // The target is named by package and class, so this throws if that activity is not
        // installed or not exported.
        ComponentName componentName = new ComponentName(packegeName, activityName);
        Intent i = new Intent();
        i.setComponent(componentName);
        i.putExtra("type", "110");
        // Needed because from may be a plain Context, and starting an activity from a non-Activity
        // context requires FLAG_ACTIVITY_NEW_TASK; setFlags also replaces any flags set before.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(i);
    }
}
