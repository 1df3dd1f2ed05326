/*
 * Wraps Android SharedPreferences behind two lazily created singletons. The common instance uses
 * the app's default preferences file, and the user instance uses a file named after the logged-in
 * user, or after the last logged-in account when no user name is set. Getters take a Context so
 * missing preferences can be recreated on demand, and they return an empty string, 0 or false for
 * an empty key; setters write through one shared Editor and commit synchronously on each call.
 * clearUserInstance drops the user singleton, so the next getUserInstance opens the file for
 * whoever is current then.
 */
package com.sellelor.calendarsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.sellelor.calendarsdk.common.Constants;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Description: SP文件管理类<br>
 * 包括应用配置和用户配置<br>
 */
public class PreferenceMgr {
    private static final String TAG = PreferenceMgr.class.getSimpleName();
    private static final String SEPARATE_STR = "#";
    
    //========common preference tag begin========
    public static final String CALL_PHONE_NUM_LIST = "call_phone_num_list";
  //========common preference tag end========
    
    private static PreferenceMgr commonInstance;
    private static PreferenceMgr userInstance;
    /**
     * Set once at creation; createPreference uses it to choose which backing file to open and
     * which static singleton receives it.
     */
    private boolean isUserInstance;

    private SharedPreferences pref;
    /**
     * Reused by every setter and assigned only in createPreference, so setters work only on an
     * instance obtained through getInstance or getUserInstance.
     */
    private SharedPreferences.Editor editor;

    private PreferenceMgr() {
    }


    /**
     * Double-checked creation under the class lock, so concurrent first calls build a single
     * common instance; later calls ignore the context.
     */
    public static PreferenceMgr getInstance(Context context) {
        if (commonInstance == null) {
            synchronized (PreferenceMgr.class) {
                if (commonInstance == null) {
                    commonInstance = new PreferenceMgr();
                    commonInstance.isUserInstance = false;
                    commonInstance.createPreference(context);
                }
            }
        }

        return commonInstance;
    }
    
    /**
     * Assigns through the static singleton fields instead of this, so it relies on being called on
     * the matching singleton.
     */
    private void createPreference(Context context) {
        if (isUserInstance) {
            String userPrefName = MyApplication.getInstance().getUser().getUserPrefName();
            // With no current user preference name, falls back to the name derived from the last
            // logged-in account stored in the common preferences.
            if (TextUtils.isEmpty(userPrefName)) {
                String lastUserKey = getLastUserKey(context);
                userPrefName = UserInfo.getUserPrefName(lastUserKey);
                LogUtil.w(TAG, "getUserInstance->user not login, will use lastUserPref:%s", userPrefName);
            }
            userInstance.pref = context.getSharedPreferences(userPrefName, Context.MODE_PRIVATE);
            userInstance.editor = userInstance.pref.edit();
        } else {
            commonInstance.pref = PreferenceManager.getDefaultSharedPreferences(context);
            commonInstance.editor = commonInstance.pref.edit();
        }
    }
    
    /**
     * Recreates the backing preferences when they are null, so the getters can still read after
     * pref was cleared.
     */
    public SharedPreferences getPref(Context context) {
    	if (pref == null) {
    		createPreference(context);
    		if (pref == null) {
    			LogUtil.w(TAG, "getPref-> create fail");
    		}
    	}    	
    	return pref;
    }

    public static PreferenceMgr getUserInstance(Context context) {
        if (userInstance == null) {
            synchronized (PreferenceMgr.class) {
                if (userInstance == null) {
                    userInstance = new PreferenceMgr();
                    userInstance.isUserInstance = true;
                    userInstance.createPreference(context);
                }
            }
        }

        return userInstance;
    }

    /**
     * Reads the last login account from the common instance, which is an empty string if it was
     * never stored, and turns it into a user key with UserInfo.generateUserKey.
     */
    public static String getLastUserKey(Context context) {
        String lastLoginAccount = getInstance(context).getStringConfigValue(context,
                "last_login_user_account");
        return UserInfo.generateUserKey(lastLoginAccount);
    }

    /**
     * An empty key or missing preferences yields "", the same result as an absent key.
     */
    public String getStringConfigValue(Context context, String key) {
        if (TextUtils.isEmpty(key) || getPref(context) == null) {
            return "";
        }

        return getPref(context).getString(key, "");
    }
    
    /**
     * 将集合中的非空值依次存为 key_1、key_2……
     * @param key
     * @param v
     */
    private void setStringSetConfigValue2x(String key, Set<String> v) {
        if(v == null || v.size() <= 0) {
            return;
        }
        int count = 1;
        Iterator<String> it = v.iterator();
        while(it.hasNext()) {
            String value = it.next();
            if(!TextUtils.isEmpty(value)) {
                String finalKey = key.concat("_").concat(String.valueOf(count));
                editor.putString(finalKey, value);
                count ++;
            }
        }
    }

    /**
     * Returns 0 for an empty key, missing preferences or an absent key, so a stored 0 cannot be
     * told apart from any of these.
     */
    public int getIntConfigValue(Context context, String key) {
        if (TextUtils.isEmpty(key) || getPref(context) == null) {
            return 0;
        }

        return getPref(context).getInt(key, 0);
    }

    public long getLongConfigValue(Context context, String key) {
        if (TextUtils.isEmpty(key) || getPref(context) == null) {
            return 0L;
        }

        return getPref(context).getLong(key, 0L);
    }

    public boolean getBooleanConfigValue(Context context, String key) {
        if (TextUtils.isEmpty(key) || getPref(context) == null) {
            return false;
        }

        return getPref(context).getBoolean(key, false);
    }

    /**
     * commit writes synchronously; this is the only setter that logs a failed commit, while the
     * int, long and boolean setters ignore the result.
     */
    public void setStringConfigValue(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        
        editor.putString(key, value);
        if (!editor.commit()) {
            LogUtil.e(TAG, "setStringConfigValue-> set failed!key=%s", key);
        }
    }

    /**
     * 存放int型偏好设置值 注意：当该方法调用的次数过多时，会对应用造成卡顿！
     * 
     * @param key
     * @param v
     */
    public void setIntConfigValue(String key, int v) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        editor.putInt(key, v);
        editor.commit();
    }

    public void setLongConfigValue(String key, long v) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        editor.putLong(key, v);
        editor.commit();
    }

    public void setBooleanConfigValue(String key, boolean v) {
        if (TextUtils.isEmpty(key)) {
            return;
        }

        editor.putBoolean(key, v);
        editor.commit();
    }

    /**
     * Splits the stored value on '#' and drops empty pieces, e.g. "a#b#" gives [a, b]; an element
     * that itself contained '#' comes back as two elements.
     */
    public ArrayList<String> getStringArrayList(Context context, String key) {
        String v = getPref(context).getString(key, "");
        ArrayList<String> list = new ArrayList<String>();
        if (!v.isEmpty()) {
            String[] array = v.split(SEPARATE_STR);
            for (String a : array) {
                if (!a.isEmpty()) {
                    list.add(a);
                }
            }
        }
        return list;
    }

    /**
     * Appends '#' after every element, e.g. [a, b] is stored as "a#b#"; when
     * VerifyUtil.isNullOrEmpty reports the list null or empty, nothing is written and the existing
     * value stays.
     */
    public void putStringArrayList(String key, ArrayList<String> v) {
        String value = "";
        if (!VerifyUtil.isNullOrEmpty(v))
        {
            for( String s : v) {
                value += s;
                value += SEPARATE_STR;
            }
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * Overwrites the listed keys with first-run defaults in one batch and a single commit, which
     * also empties the stored login account and password.
     */
    public void init(Context context) {
        // 初始化默认配置
        editor.putBoolean("first_start_app", true);
        editor.putBoolean("first_login_app", true);
        editor.putBoolean("auto_login_app", false);
        editor.putBoolean("last_quit_by_crash", false);
        editor.putString("last_login_user_account", "");
        editor.putString("last_login_user_pwd", "");
        editor.putLong("last_manual_login_time", 0);
        editor.putString("interface_version", String.valueOf(1.0));
        editor.putInt("message_version", 0);
        editor.putInt("socket_timeout_seconds", 10);//默认10秒
        int clientVer = DeviceUtil.getClientVersionCode(context);
        editor.putInt("client_version", clientVer);
        editor.putString("uc_current_env_key", Constants.UC_CURRENT_ENV_SERVER);

        editor.commit();
    }
    
    /**
     * 删除指定的 key
     * @param key
     */
    public void removeConfigValue(String key) {
    	if (TextUtils.isEmpty(key)) {
    		return;
    	}
   	editor.remove(key);
   	if (!editor.commit()) {
    	    LogUtil.e(TAG, "removeConfigValue-> remove failed!key = %s", key);
   	}
    }

    /**
     * 清理所有配置
     */
    public void clear() {
        // Removes every key in this instance's file; on the common instance that includes values
        // other classes keep there, such as the saved Wi-Fi sleep policy.
        editor.clear();
        editor.commit();
    }
    
    /**
     * 释放用户配置实例
     */
    public static synchronized void clearUserInstance() {
        LogUtil.i(TAG, "clearUserInstance");
        // After this, the next getUserInstance opens the file for the user current at that time,
        // and the released object no longer has an editor.
        if(userInstance != null) {
            userInstance.pref = null;
            userInstance.editor = null;
            userInstance = null;
        }
    }
}
