/*
 * Static entry point of the SDK: host apps set the language, server URL, log path and UI switches
 * here, then join, rejoin or leave a conference and upload logs. Joining stores the callback in
 * MeetingFragment, creates a ConferenceControl kept in currentControl and picks an
 * IInvitationCall. reJoinConference and cancelEnterMeeting act on that saved control, and
 * exitConference clears it. The listener setters place callbacks into static fields of
 * MeetingPresenter and MeetingActivity, and the entering flag is accessed under a lock on the
 * application context.
 */
package com.cydelix.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.cydelix.TangSdkApp;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.tangmeeting.invitation.GnetInvitationCallImpl;
import com.cydelix.tangmeeting.meeting.MeetingActivity;
import com.cydelix.tangmeeting.meeting.MeetingFragment;
import com.cydelix.tangmeeting.meeting.MeetingPresenter;
import com.cydelix.tangmeeting.util.LanguageSettingUtil;
import com.cydelix.tangmeeting.util.SharedUtils;
import com.tang.gnettangsdk.CGNetTangVariant;
import com.tang.gnettangsdk.GNetTangSDKWrapper;
import com.tang.gnettangsdk.TANG_VARENUM;
import com.tang.gnettangsdk.gnettangsdkConstants;

/**
 * sdk调用的接口
 */

public final class TangInterface {

    /**
     * Replaced on each joinConference call.
     */
    public static IInvitationCall mInvitationCall;
    /**
     * Null before the first join and after exitConference; reJoinConference does nothing while it
     * is null.
     */
    private static ConferenceControl currentControl;
    public static boolean isEntering = false;// 是否正在入会

    /**
     * 设置语言
     *
     * @param context 上下文
     * @param mLan    设置中英文的枚举值
     */
    public static void initLanguage(Context context, Language mLan) {
        // Any value other than ENGLISH, including CHINESE, saves "zh"; a null argument throws from
        // the switch.
        switch (mLan) {
            case ENGLISH:
                LanguageSettingUtil.getInstance(context).saveLanguage("en");
                break;
            default:
                LanguageSettingUtil.getInstance(context).saveLanguage("zh");
                break;
        }
        // Runs after saving so the stored choice is applied.
        LanguageSettingUtil.getInstance(context).refreshLanguage();
    }

    /**
     * 设置环境
     *
     * @param mEnvironment 环境枚举值
     */
    public static void initEnvironment(Environment mEnvironment) {
        // Every branch stores the same URL built from "rest/", so the chosen environment does not
        // change the result.
        switch (mEnvironment) {
            case ONLINE:
                SharedUtils.put(TangSdkApp.getAppContext(), "key_base_url", TangSdkApp.getServerUrl("rest/"));
                break;
            case BETA:
                SharedUtils.put(TangSdkApp.getAppContext(), "key_base_url", TangSdkApp.getServerUrl("rest/"));
                break;
            case OFFLINE:
                SharedUtils.put(TangSdkApp.getAppContext(), "key_base_url", TangSdkApp.getServerUrl("rest/"));
                break;
            default:
                SharedUtils.put(TangSdkApp.getAppContext(), "key_base_url", TangSdkApp.getServerUrl("rest/"));
                break;
        }
    }

    /**
     * 语言枚举值
     */
    public enum Language {
        CHINESE,// 中文
        ENGLISH// 英文
    }

    /**
     * service url 枚举值
     */
    public enum Environment {
        ONLINE,// 线上
        BETA,// 测试环境
        OFFLINE// off line 环境
    }

    /**
     * 入会
     *
     * @param context  上下文
     * @param req      请求参数
     * @param callback 会议回调
     */
    public static void joinConference(Context context, ConferenceReq req, TangCallback<String> callback) {
        // The callback is placed on MeetingFragment before the control is created and joinMeeting
        // runs.
        MeetingFragment.mJoinedMeetingCallback = callback;
        currentControl = new ConferenceControl(context, callback);
        // true marks a first join; reJoinConference passes false.
        currentControl.joinMeeting(req, true);
        // Order of choice: the caller's own handler, then GnetInvitationCallImpl for
        // GNET_ADDRESS_BOOK, otherwise SdkInvitationCallImpl, which also covers NONE, CALL and a
        // null type.
        if (req.getmInvitationCall() != null) {
            mInvitationCall = req.getmInvitationCall();
        } else {
            if (req.getInvitationType() == InvitationType.GNET_ADDRESS_BOOK) {
                mInvitationCall = new GnetInvitationCallImpl();
            } else {
                mInvitationCall = new SdkInvitationCallImpl();
            }
        }
    }

    public static void reJoinConference() {
        if (currentControl != null) {
            Context context = currentControl.getContext();
            // The full class name of the context that started the join decides which rejoin path
            // runs.
            String simpleName = context.getClass().getName();
            // Any other context rejoins in place with the saved request; the launcher activity
            // named in the string is instead restarted with the request's fields as extras and
            // gnet_rejoin set to true.
            if (!TextUtils.equals("com.sellelor.onemeeting.LaunchActivity", simpleName)) {
                ConferenceReq reConferenceReq = currentControl.getConferenceReq();
                currentControl.joinMeeting(reConferenceReq, false);
            } else {

                Intent intent = new Intent();
                intent.setClassName("com.sellelor.onemeeting", "com.sellelor.onemeeting.LaunchActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("gnet_rejoin", true);

                ConferenceReq reConferenceReq = currentControl.getConferenceReq();
                intent.putExtra("name", reConferenceReq.getName());
                intent.putExtra("email", reConferenceReq.getEmail());
                intent.putExtra("userId", reConferenceReq.getUserId());
                intent.putExtra("pcode", reConferenceReq.getPcode());
                intent.putExtra("icon_url", reConferenceReq.getIconUrl());
                intent.putExtra("showInvite", reConferenceReq.isShowInvite());
                intent.putExtra("showChat", reConferenceReq.isShowChat());

                Bundle mBundle = new Bundle();
                // The extension map travels as a Serializable under "extPrama".
                mBundle.putSerializable("extPrama", reConferenceReq.getExtParam());
                intent.putExtras(mBundle);

                context.startActivity(intent);
            }
        }

    }

    /**
     * 日志上传
     *
     * @param userId   用户id
     * @param descs    日志描述
     * @param callback 回调
     */
    public static void uploadLogs(String userId, String descs, TangCallback<String> callback) {
        // Each call builds a new control, so every upload reports to its own callback.
        LogSubmitControl control = new LogSubmitControl(callback);
        control.logSubmit(userId, descs);
    }

    /**
     * 退出会议
     */
    public static void exitConference() {
        // Leaves the conference first, then drops the saved control so a later reJoinConference
        // does nothing.
        MainBusiness.getInstance().leaveConf();

        ConferenceControl control = null;
        currentControl = control;
    }

    /**
     * 取消入会
     */
    public static void cancelEnterMeeting() {
        if (currentControl != null)
            currentControl.cancelEnterMeeting();
        // The entering flag is reset even when there is no control to cancel.
        setEntering(false);
    }

    /**
     * 状态枚举值
     */
    public enum MeetingStatus {
        END(0),// 会议结束
        LEAVE(1),// 离开会议
        OFFLINE(2),// 离线
        HOST_END_MEETING(3),// host结束了会议
        RE_ONLINE(4),// 重新上线
        RE_JOIN(5);// 重新入会
        /**
         * getStatus returns these numbers, e.g. HOST_END_MEETING gives 3.
         */
        private int status;

        MeetingStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * 设置会议回调监听
     */
    public static void setMeetingStatusListener(TangCallback<MeetingStatus> callBack) {
        // A null listener is ignored, so the earlier listener stays registered.
        if (callBack != null)
            MeetingPresenter.mMeetingStatusCallBack = callBack;
    }

    /**
     * 是否显示最小化收缩按钮 YES.显示  NO.不显示(默认)
     */
    public static void showMinimzeFucBtn(MeetingMinimze meetingMinimze) {
        // Any value other than YES, e.g. NO, turns the button off.
        switch (meetingMinimze) {
            case YES:
                SDKConfig.SHOW_MINIMZE = true;
                break;
            default:
                SDKConfig.SHOW_MINIMZE = false;
                break;
        }
    }

    /**
     * 是否显示最小化收缩按钮 YES.显示  NO.不显示(默认)
     */
    public enum MeetingMinimze {
        YES, NO
    }

    /**
     * 0.普通状态；1.最小化状态；2.将要切换为最小化状态
     */
    public enum MeetingMinimzeStatus {
        NORMAL(0),// 普通模式
        MIN(1),// 最小化模式
        BEFORE(2);// 即将进入最小化模式
        private int status;

        MeetingMinimzeStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    /**
     * SDK监听会议的切换类型消息
     */
    public static void setMinimzeStatusLIstener(TangCallback<MeetingMinimzeStatus> callBack) {
        // A null listener is ignored, so the earlier listener stays registered.
        if (callBack != null)
            MeetingActivity.mMinimzeStatusCallBack = callBack;
    }


    /**
     * log 保存路径的设置
     */
    public static void setLogPath(Context context, String logPath) {
        TangSdkApp.setLogPath(context, logPath);
    }

    /**
     * 查询是否在开会
     * return true：有会议室，return false：没会议室
     */
    public static boolean isConferenceCreated() {
        // Asks the native service for the number of running conferences. Only an unsigned-int
        // result is counted; any other variant type leaves 0, giving false.
        long just = 0;
        CGNetTangVariant value = new CGNetTangVariant();
        GNetTangSDKWrapper.getGNetTangService().getGNetTangConfig(gnettangsdkConstants.GNNETTANGCONFIG_GETRUNNINGCONFERENCESUM, value);
        TANG_VARENUM vt = TANG_VARENUM.swigToEnum(value.getVt());
        if (vt == TANG_VARENUM.TANG_VT_UINT) {
            just = value.getUintVal();
        }
        // e.g. a count of 1 returns true, and 0 returns false.
        return just > 0;
    }

    public static String getGnetTangVersion() {
        return GNetTangSDKWrapper.getGNetTangService().getGNetTangVersion();
    }

    public static String getSdkVersion() {
        return SDKConfig.SDK_VERSION;
    }

    public static void setEntering(boolean entering) {
        // Locking on the single application context object makes the setter and getter use one
        // shared monitor across threads.
        synchronized (TangSdkApp.getAppContext()) {
            isEntering = entering;
        }
    }

    public static boolean isEntering() {
        synchronized (TangSdkApp.getAppContext()) {
            return isEntering;
        }
    }

    public enum InvitationType {
        NONE(0),//无电话邀请功能
        GNET_ADDRESS_BOOK(1),//米在通讯录的电话邀请
        CALL(2)//呼叫
        ;
        /**
         * getStatus returns this number, e.g. CALL gives 2.
         */
        private int type;

        InvitationType(int type) {
            this.type = type;
        }

        public int getStatus() {
            return type;
        }
    }
}
