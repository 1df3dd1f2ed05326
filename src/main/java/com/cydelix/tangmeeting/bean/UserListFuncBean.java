/*
 * Describes one entry of the function menu in a conference user list: icon, label string resource,
 * action type, a message marker and a status. Two static factories build the menus: getMasterByAll
 * returns info, optional invite, mute, optional chat and lock, in that order, and getCommon
 * returns info and optional chat. The optional entries depend on the shared CmdlineBean from
 * TangSdkApp and on LoginContext, so each call reflects their state at that moment. Neither
 * factory sets hasMessage or status, which stay false and 0 (STATUS_OFF).
 */
package com.cydelix.tangmeeting.bean;

import com.cydelix.TangSdkApp;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.state.LoginContext;

import java.util.ArrayList;
import java.util.List;

public class UserListFuncBean {

    /**
     * Values for status; the factories here leave status at 0, which is STATUS_OFF.
     */
    public final static int STATUS_OFF = 0;//关闭
    public final static int STATUS_ON = 1;//开启
    public final static int STATUS_DISABLE = 2;//不可用


    private int resId;
    private int nameId;
    private int type;//0:会议信息 1:邀请加入 2:全体静音 3: 会议聊天 4: 锁定会议
    private boolean hasMessage;
    private int status;


    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getNameId() {
        return nameId;
    }

    public void setNameId(int nameId) {
        this.nameId = nameId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHasMessage() {
        return hasMessage;
    }

    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Builds between three and five entries; info, mute and lock are always present.
     */
    public static List<UserListFuncBean> getMasterByAll() {
        List<UserListFuncBean> list = new ArrayList<>();

        UserListFuncBean infoBean = new UserListFuncBean();
        infoBean.setResId(R.drawable.gnet_selector_user_conf_info);
        infoBean.setNameId(R.string.gnet_meeting_menu_info);
        infoBean.setType(0);
        list.add(infoBean);

        // Trial users always get the invite entry. Anyone else needs both host call-out permission
        // and showContactsInConf, which parse set from the ahc key, the customize JSON and the
        // request.
        boolean isShowContact = false;
        if(LoginContext.getInstance().isTrailUser()){
            isShowContact = true;
        }else if(!LoginContext.getInstance().isTrailUser()){
            if(TangSdkApp.getmCmdLine().isAllowHostCall() && TangSdkApp.getmCmdLine().isShowContactsInConf())
                isShowContact = true;
        }

        if(isShowContact) {
            UserListFuncBean inviteBean = new UserListFuncBean();
            inviteBean.setResId(R.drawable.gnet_selector_user_invite);
            inviteBean.setNameId(R.string.gnet_meeting_invitation);
            inviteBean.setType(1);
            list.add(inviteBean);
        }

        UserListFuncBean muteBean = new UserListFuncBean();
        muteBean.setResId(R.drawable.gnet_selector_user_mute);
        muteBean.setNameId(R.string.gnet_meeting_menu_mute);
        muteBean.setType(2);
        list.add(muteBean);

        // Chat appears only when the shared bean's isShowChat is true, which parse copies from the
        // ConferenceReq.
        if (TangSdkApp.getmCmdLine().isShowChat()) {
            UserListFuncBean chatBean = new UserListFuncBean();
            chatBean.setResId(R.drawable.gnet_selector_user_chat);
            chatBean.setNameId(R.string.gnet_meeting_menu_chat);
            chatBean.setType(3);
            list.add(chatBean);
        }

        UserListFuncBean lockBean = new UserListFuncBean();
        lockBean.setResId(R.drawable.gnet_selector_user_lock);
        lockBean.setNameId(R.string.gnet_meeting_menu_locking);
        lockBean.setType(4);
        list.add(lockBean);

        return list;
    }

    /**
     * Reduced menu with one or two entries; unlike getMasterByAll it has no invite, mute or lock.
     */
    public static List<UserListFuncBean> getCommon() {
        List<UserListFuncBean> list = new ArrayList<>();

        UserListFuncBean infoBean = new UserListFuncBean();
        infoBean.setResId(R.drawable.gnet_selector_user_conf_info);
        infoBean.setNameId(R.string.gnet_meeting_menu_info);
        infoBean.setType(0);
        list.add(infoBean);

        if (TangSdkApp.getmCmdLine().isShowChat()) {
            UserListFuncBean chatBean = new UserListFuncBean();
            chatBean.setResId(R.drawable.gnet_selector_user_chat);
            chatBean.setNameId(R.string.gnet_meeting_menu_chat);
            chatBean.setType(3);
            list.add(chatBean);
        }

        return list;
    }





}
