/*
 * Joins a conference by phone. enterConference picks the password, checks whether the phone is
 * already in use, and then either shows a dialog or dials. Dialing saves the passcode and the dial
 * time to per-user preferences, builds a tel: URI from the access number and passcode through
 * getPSTNUri, and starts a call or dialer activity, with special cases for some device models.
 * startCutDownRefused schedules a delayed check that shows a toast if a named activity is still on
 * top. That runnable is kept in the shared static field dialNumRunnable, which each call replaces.
 */
package com.sellelor.calendarsdk.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.sellelor.calendarsdk.R;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.util.DeviceUtil;
import com.sellelor.calendarsdk.util.IntentUtil;
import com.sellelor.calendarsdk.util.LogUtil;
import com.sellelor.calendarsdk.util.NetworkUtil;
import com.sellelor.calendarsdk.util.PreferenceMgr;
import com.sellelor.calendarsdk.util.PromptUtil;
import com.sellelor.calendarsdk.util.TimerUtil;

public class EnterConferenceUtil {
    private static String TAG = EnterConferenceUtil.class.getSimpleName();
    /**
     * Replaced by every startCutDownRefused call, so only the most recent runnable is held here.
     */
    public static Runnable dialNumRunnable;

    /**
     * Preferences are written before the intent starts, so enterPwd and lastDialTime are recorded
     * even if starting the activity throws.
     */
    public static void dailAccessNum(final Context context, String accessNum, String passcode, final Conference conf){
        PreferenceMgr.getUserInstance(context).setStringConfigValue("enterPwd", passcode);
        LogUtil.d(TAG, "passcode saved");
        PreferenceMgr.getUserInstance(context).setLongConfigValue("lastDialTime", System.currentTimeMillis());
        String pstnUri = getPSTNUri(context,accessNum, passcode);
        String mobileModel = android.os.Build.MODEL;
        mobileModel = mobileModel.toLowerCase();
        LogUtil.i(TAG, "mobileModel=" + mobileModel);
        // Model names are compared in lower case. One model gets a toast and ACTION_DIAL, which
        // opens the dialer with the number filled in instead of calling.
        if(mobileModel.equals("coolpad8809")){
            PromptUtil.showToastMessage(context, context.getString(R.string.coolpadenternote), false);
            // '#' is encoded as %23 because an unescaped '#' in a URI starts the fragment, and the
            // rest would be dropped from the number.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(pstnUri.replace("#", "%23")));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } else if(mobileModel.equals("x909")){
            cutDownReceiveBroadCast(context, conf);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse(pstnUri.replace("#", "%23")));
            context.startActivity(intent);
        }else {
            // Default path: ACTION_CALL places the call directly, which on Android needs the
            // CALL_PHONE permission.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse(pstnUri.replace("#","%23")));
            String.valueOf(intent.getData());
            context.startActivity(intent);
        }
    }

    private static void cutDownReceiveBroadCast(final Context context, final Conference conf) {
        TimerUtil.execute(new Runnable() {
            @Override
            public void run() {
                if(!NetworkUtil.isNetworkAvailable(context)){
                    return;
                }else if(NetworkUtil.is2GNet(context) || DeviceUtil.checkApn(context) == DeviceUtil.NET_CMWAP){
                }else if(DeviceUtil.isPhoneUse()){
                    return;
                }

            }
        }, 10000);
    }

    /**
     * Builds the dial string from the access number, a pause, the passcode and a trailing '#'. A
     * null or empty access number falls back to a fixed default.
     */
    private static String getPSTNUri(Context mcontext, String accessNum, String passcode) {
        if (accessNum == null || accessNum.equals("")) {
            accessNum = "01000000000";
        }
        // Long passcodes are split with ',' pauses. Example: the 14 digits 12345678901234 become
        // 123456,789012,34. The 8 digits 12345678 become 123456,78 only for the models and network
        // matched below, and otherwise stay whole.
        if (passcode.length() > 6) {
            if (passcode.length() > 12) {
                passcode = passcode.substring(0, 6) + "," + passcode.substring(6, 12) + "," + passcode.substring(12);
            } else {
                if ((android.os.Build.MODEL.toLowerCase().startsWith("mi") && DeviceUtil.isChinaTelecomNet(mcontext)) || android.os.Build.MODEL.toLowerCase().startsWith("nx403a")) {
                    passcode = passcode.substring(0, 6) + "," + passcode.substring(6);
                }
            }
        }
        String pstnUri = null;
        // One model takes 'P' as the pause; all others get three commas, URI-encoded as %2C.
        // Example: access number 4001 and passcode 1234 give tel:4001%2C%2C%2C1234#.
        if(Build.MODEL.toLowerCase().equals("coolpad8809")){
            pstnUri = accessNum + "P" + passcode + "#";
        }else{
            pstnUri = accessNum + Uri.encode(",") + Uri.encode(",") + Uri.encode(",") + passcode + "#";
        }
        LogUtil.i(TAG, "accessNumber -->" + accessNum);
        return "tel:" + pstnUri;
    }

    /**
     * The conference owner joins with hosterPwd and everyone else with confPwd; the host name is
     * stored before any branch runs.
     */
    public static void enterConference(final Context mcontext, final Conference conf, final String activityName, String accessNumber) {

        UserInfo user = MyApplication.getInstance().getUser();
        String confusername = conf.hosterName;
        String confPwd = conf.confPwd;
        if(conf.isOwenConf(user.userID)){
            confPwd = conf.hosterPwd;
        }
        PreferenceMgr.getUserInstance(mcontext).setStringConfigValue("confHostName", confusername);
        LogUtil.d(TAG, " phone calling");
        String enteredPwd = "";
        // When the phone is already in use, nothing is dialed. With a network, the access number
        // and passcode are recorded; without one, a dialog says that entry is not possible.
        boolean phoneUserAndNetAvailable = DeviceUtil.isPhoneUse();
        if (phoneUserAndNetAvailable) {
            boolean networkAvailable = NetworkUtil.isNetworkAvailable(mcontext);
            if (networkAvailable) {
                String passCode = confPwd;
                LogUtil.d(TAG, "phoneUserAndNetAvailable");
                if((passCode.equals(""))||enteredPwd.equals("")){
                    user.accessNumber = accessNumber;
                    PreferenceMgr.getUserInstance(mcontext).setStringConfigValue("enterPwd", passCode);
                }else{
                    LogUtil.d(TAG, "-->notSameMeet", "有一场会议正在进行，请先退出再开始本场会议！");
                    showNoteDialog(mcontext,mcontext.getResources().getString(R.string.hasmeetingnote), true);
                }
            } else {
                showCannotEnterDialog(mcontext);
            }
        } else {
            // When nothing blocks dialing, the optional activity check is scheduled first. The
            // conference is then cached under global_access_conference and the billing code is
            // cleared before dialing.
            if(activityName != null){
                startCutDownRefused(mcontext, activityName);
            }
            user.accessNumber = accessNumber;
            PreferenceMgr.getUserInstance(mcontext).setStringConfigValue("enterBillingCode", null);
            String passcode = confPwd;
            LogUtil.i(TAG, "accessNumber=" + accessNumber);
            MyApplication.getInstance().pushToCache("global_access_conference", conf);
            dailAccessNum(mcontext, accessNumber, passcode, conf);
        }
    }
    /**
     * After 3000 ms, if activityName is still the top activity, a toast reports that dialing
     * permission is missing.
     */
    public static void startCutDownRefused(final Context mcontext, final String activityName){
        dialNumRunnable = new Runnable() {
            @Override
            public void run() {
                boolean onTopActivity = DeviceUtil.isOnTopActivity(mcontext, activityName);
                LogUtil.d(TAG, "startCutDownRefused->isHomeActivity %s = %b", activityName, onTopActivity);
                if (onTopActivity) {
                    PromptUtil.showToastMessage(mcontext, mcontext.getString(R.string.nodailpermissionnote), true);
                }
            }
        };
        TimerUtil.execute(dialNumRunnable, 3000);
    }

    /**
     * Confirm only writes a log entry; the dialog has no other effect.
     */
    private static void showCannotEnterDialog(Context mcontext){
        String desc = mcontext.getString(R.string.phoneusenonet);
        CommonAlertFrom form = new CommonAlertFrom(null, desc, null, null, false){
            @Override
            public void onConfirmBtnClick() {
                LogUtil.i(TAG, "showCannotEnterDialog->confirm btn clicked");
            }
        };
        IntentUtil.showCommonDialog(mcontext, form);
    }

    private static void showNoteDialog(Context mContext, String desc,final boolean isNetUnavailable) {
        CommonAlertFrom form = new CommonAlertFrom(null, desc, null, null, false){
            private static final long serialVersionUID = 1197317214967680538L;

            @Override
            public void onConfirmBtnClick() {
                LogUtil.d(TAG, "enterMonitor->enter  meetroom");
            }

        };
        IntentUtil.showCommonDialog(mContext, form);
    }


}
