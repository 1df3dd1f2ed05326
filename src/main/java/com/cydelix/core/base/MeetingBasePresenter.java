/*
 * Presenter base for the in-meeting screen that subscribes one object to four MainBusiness sink
 * lists (conference, audio, media and user) and gives every callback an empty default. Several
 * callback names match event names that the SDK wrappers pass to MainBusiness, for example
 * onCbSpeakingNamesChanged from SpeakingStateMgr and onCbVideoInstanceAdded from VideoSession.
 * Unlike ConfBasePresenter it is concrete and has no onStart hook, so a subclass that overrides
 * start must call super.start to be registered.
 */
package com.cydelix.core.base;

import com.cydelix.client.bean.CbAudioProperty;
import com.cydelix.client.bean.CbChatMessage;
import com.cydelix.client.bean.CbConfProperty;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.callbackBean.CbCustomizedData;
import com.cydelix.client.callbackBean.CbDesktopViewStarted;
import com.cydelix.client.callbackBean.CbSessionClosed;
import com.cydelix.client.callbackBean.CbSessionCreated;
import com.cydelix.client.callbackBean.CbVideoPropertyChanged;
import com.cydelix.client.tangsdkwapper.ISdkAudioListener;
import com.cydelix.client.tangsdkwapper.ISdkConfListener;
import com.cydelix.client.tangsdkwapper.ISdkMediaListener;
import com.cydelix.client.tangsdkwapper.ISdkUserListener;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.tang.gnettangsdk.CGNetTangSessionErrorInfo;
import com.tang.gnettangsdk.TANG_JOINCONF_STATUS;
import com.tang.gnettangsdk.TANG_LEFTCONF_REASON;

public class MeetingBasePresenter implements IPresenter, ISdkUserListener, ISdkConfListener,
        ISdkAudioListener, ISdkMediaListener {

    @Override
    public void start() {
        // start and stop touch the same four sinks, so one stop undoes one start.
        MainBusiness.getInstance().addSinkConf(this);
        MainBusiness.getInstance().addSinkAudio(this);
        MainBusiness.getInstance().addSinkMedia(this);
        MainBusiness.getInstance().addSinkUser(this);

    }

    @Override
    public void stop() {
        MainBusiness.getInstance().removeSinkConf(this);
        MainBusiness.getInstance().removeSinkAudio(this);
        MainBusiness.getInstance().removeSinkMedia(this);
        MainBusiness.getInstance().removeSinkUser(this);
    }

    /*====ConfListeners==================================================== */
    @Override
    public void onCbConfEnded(TANG_LEFTCONF_REASON leftReason) {

    }

    /**
     * Receives the join result as a TANG_JOINCONF_STATUS; empty here, like every default.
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
    public void onCbSessionClosed(CbSessionClosed sessionCreated) {

    }

    @Override
    public void onCbChatMessageReceived(CbChatMessage cbChatMessage) {

    }

    @Override
    public void onCbSessionErrorHandle(CGNetTangSessionErrorInfo errorInfo) {

    }

    /**
     * 网络超时管理
     *
     * @param msg null for default
     */
    @Override
    public void onCbTimeout(String msg) {
    }

    /*====UserListeners==================================================== */
    @Override
    public void onCbUserAdded(CbTangUser addedUser) {
    }

    @Override
    public void onCbUserRemoved(CbTangUser removedUser) {
    }

    @Override
    public void onCbUserPropertyChanged(CbTangUser changedUser) {
    }

    @Override
    public void onCbUserAudioSelected(CbTangUser audioSelectedUser) {
    }

    /*====AudioLisetners==================================================== */
    @Override
    public void onCbSpeakingNamesChanged(String speakingNames) {

    }

    @Override
    public void onCbAudioPropertyChanged(CbAudioProperty cbAudioProperty) {

    }

    /*====MediaListeners==================================================== */
    @Override
    public void onCbVideoServiceReadyChanged(Boolean isReady) {

    }

    /**
     * VideoSession broadcasts the instance's video user ID under this event name.
     */
    @Override
    public void onCbVideoInstanceAdded(Long videoInsId) {
    }

    @Override
    public void onCbVideoInstanceRemoved(Long videoInsId) {

    }

    /**
     * VideoSession builds this bean from the property name, the instance's video user ID and the
     * old and new values read with getUintVal.
     */
    @Override
    public void onCbVideoInstancePropertyChanged(CbVideoPropertyChanged cbVideoPropertyChanged) {

    }

    @Override
    public void onCBDesktopViewStopped(Long videoInsId) {
    }

    @Override
    public void onCbDesktopViewStarted(CbDesktopViewStarted cbDesktopViewStarted) {
    }

    /**
     * Desktop-share events carry Long IDs, while the doc-share and whiteboard events below carry
     * Integer IDs.
     */
    @Override
    public void onCbDesktopShareStarted(Long startId) {
    }

    @Override
    public void onCbDesktopShareStopped(Long stopId) {
    }

    @Override
    public void onCbDocShareStarted(Integer startId) {
    }

    @Override
    public void onCbDocShareStopped(Integer stopId) {
    }

    @Override
    public void onCbWhiteboardStarted(Integer startId) {
    }

    @Override
    public void onCbWhiteboardStopped(Integer stopId) {
    }

    @Override
    public void onCbCustomizedMessageReceived(String cbCustomizedDataStr) {

    }

    @Override
    public void onCbCustomizedDataReceived(CbCustomizedData customizedData) {

    }
}
