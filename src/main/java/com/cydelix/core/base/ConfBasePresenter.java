/*
 * Abstract presenter for screens shown before the meeting screen. start registers it with
 * MainBusiness as a conference sink and then calls the subclass onStart, and stop removes it
 * again. Every conference and user callback has an empty default, so subclasses override only the
 * events they need.
 */
package com.cydelix.core.base;

import com.cydelix.client.bean.CbChatMessage;
import com.cydelix.client.bean.CbConfProperty;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.callbackBean.CbSessionClosed;
import com.cydelix.client.callbackBean.CbSessionCreated;
import com.cydelix.client.tangsdkwapper.ISdkConfListener;
import com.cydelix.client.tangsdkwapper.ISdkUserListener;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.TANG_JOINCONF_STATUS;
import com.tang.gnettangsdk.TANG_LEFTCONF_REASON;

/**
 * 用于会议界面之前的businessPresenter
 */
public abstract class ConfBasePresenter implements IPresenter, ISdkConfListener, ISdkUserListener {

    @Override
    public void start() {
        // Registration comes before onStart, so events raised while the subclass is starting are
        // already delivered to it.
        MainBusiness.getInstance().addSinkConf(this);
        onStart();
    }

    public abstract void onStart();

    @Override
    public void stop() {
        // Only unregisters, from the same conf sink that start used; no subclass hook runs here.
        MainBusiness.getInstance().removeSinkConf(this);
    }

    @Override
    public void onCbConfEnded(TANG_LEFTCONF_REASON leftReason) {

    }

    /**
     * 加入会议的结果
     *
     * @param stauts 使用TANG_JOINCONF_STATUS 枚举
     */
    @Override
    public void onCbConfJoined(TANG_JOINCONF_STATUS stauts) {
    }

    @Override
    public void onCbConfLeft(TANG_LEFTCONF_REASON reason) {

    }

    @Override
    public void onCbConfPropertyChanged(CbConfProperty property) {

    }

    @Override
    public void onCbConfReconnected(TANG_JOINCONF_STATUS status) {
    }

    @Override
    public void onCbSessionCreated(CbSessionCreated sessionCreated) {

    }

    @Override
    public void onCbSessionClosed(CbSessionClosed sessionClosed) {

    }

    /**
     * 超时
     *
     * @param msg null for default
     */
    @Override
    public void onCbTimeout(String msg) {

    }

    @Override
    public void onCbChatMessageReceived(CbChatMessage cbChatMessage) {

    }

    @Override
    public void onCbSessionErrorHandle(CGNetTangSessionErrorInfo errorInfo) {

    }

    @Override
    public void onCbUserAdded(CbTangUser addedUser) {
    }

    @Override
    public void onCbUserRemoved(CbTangUser removedUser) {
    }

    @Override
    public void onCbUserPropertyChanged(CbTangUser changedUser) {
    }

}
