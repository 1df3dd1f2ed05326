package com.rennorex.communication.proxy;

import android.content.Context;

import com.rennorex.communication.model.LoginInfo;

import java.util.ArrayList;

/**
 * 会议服务代理接口
 *
 */
public interface IMeetingProxy {

    /**
     * Conference IDs are passed as long values in joinConf and showConferenceDetails, while
     * createConference takes participants as strings.
     */
    void init(Context ctx);
    /**
     * 初始化当前用户
     */
    void initCurrentUser(LoginInfo info);
    /**
     * 退出登录
     */
    void logOut();

    /**
     * 更新联系人
     */
    void getBeeUid(Context ctx, int type, ArrayList<Long> contactList);
    /**
     * 设置当前用户手机号码
     * @param phoneNumber
     */
    public void setPhone(String phoneNumber);
    /**
     * 加入会议
     * @param ctx
     */
    void joinConf(Context ctx, long confId);

    /**
     * 创建会议
     * @param ctx
     * @param participants 会议的参与人
     */
    void createConference(Context ctx, ArrayList<String> participants);

    /** 开启会议日程界面 */
    void openCalendarActivity(Context ctx);
    /** 会议详情 会议信息 */
    void showConferenceDetails(Context ctx, long confId);
}
