/*
 * Declares both halves of the meeting screen's model-view-presenter pair. View lists what the
 * screen must render or do on request: the user list, alerts and tips, audio and PSTN state, video
 * and desktop sharing, hand-up state and closing the page. Two of its members return values the
 * presenter can read back. Presenter lists the actions and events the screen feeds in, from audio
 * switches and video control to calls, leaving and ending the meeting. The view gets its presenter
 * through setPresenter, declared in IView and implemented by MeetingViewReplacement.
 */
package com.cydelix.tangmeeting.meeting;

import com.cydelix.client.bean.CbTangUser;
import com.cydelix.core.base.IPresenter;
import com.cydelix.core.base.IView;
import com.cydelix.tangmeeting.components.DialogConfig;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.meeting.menu.BottomMenuItem;

import java.util.List;

/**
 * 会议界面
 */
public interface MeetingContract {
  /**
   * Only getCallingNumber and getHandupItemState return values; every other View member is a void
   * command.
   */
  interface View extends IView<Presenter> {
    /**
     * 显示用户列表
     */
    void showUserList();

    /**
     * 关闭用户列表
     */
    void closeUserList(boolean show);

    /**
     * 更新音频按钮和菜单
     */
    void updateAudioBtnAndMenu(CbTangUser.PropertyChangeType type);

    void showAlert(String alert);

    void showNotification();

    /**
     * 显示信息
     */
    void showTip(int id, String tip);

    /**
     * 权限提示
     */
    void showPermissionAlert(String alert);

    /**
     * 显示定时器
     *
     * @param plan
     */
    void showTimerAlert(String plan);


    /**
     * Overload that adds an int of remaining trial time to the plan text.
     */
    void showTimerAlert(String plan, int trailLeftTime);

    /**
     * 调整横竖屏
     */
    void changeScreenOrientation(int state);

    /**
     * 初始化音频菜单
     */
    void initAudioMenu();

    /**
     * 音频状态
     */
    void onConfMuteStatusChanged(boolean status);

    void setVideoHandled();

    void showAudioChoose(boolean videoHandled, String tip);

    /**
     * 切换到PSTN
     */
    void changeToPstn();

    /**
     * 显示Pstn状态
     */
    void showPstnChanging(String tip);

    /**
     * 隐藏Pstn状态
     */
    void hidePstnChanging();

    /**
     * 会议状态变化
     */
    void onMeetingStateChanged(int state);

    /**
     * Unlike the long user ids elsewhere in this contract, keyId here is a String.
     */
    void previewVideoBeforeShare(String keyId, boolean isSlide, boolean isAllowVoiceHelp);

    /**
     * 关闭
     */
    void closePage();

    /**
     * Presenter declares a method with the same name and signature, so a class implementing both
     * interfaces needs only one body for it.
     */
    void stopShareMyVideo();

    /**
     * 更新扬声器状态
     */
    void updateLoudspeakerStatus(boolean enaleSpeaker);

    /**
     * 显示提示框
     */
    void showSelfMuteAlert();

    void showVideoTip(boolean running);

    /**
     * 获取拨打号码
     */
    String getCallingNumber();

    /**
     * 查询我要发言状态
     */
    BottomMenuItem.STATE getHandupItemState();

    /**
     * 更新我要发言状态
     */
    void setHandupItemState(BottomMenuItem.STATE state);

    /**
     * 隐藏视频提示
     */
    void hideVideoTip();

    /**
     * 试用到期提示框
     */
    void showTrailUserAlert();

    /**
     * 隐藏共享桌面的光标
     */
    void hideSharePointer();

    /**
     * userId is a long, matching the ids passed to startViewVideo and stopViewVideo.
     */
    void onUserRemoved(long userId);

    /**
     * 退出会议
     */
    void exitMeetingWithCallError(int status, String extra);

    /**
     * 进入会议失败
     */
    void onJoinConfFailed(int error, String extra);

    /**
     * 关闭音频动画
     */
    void closeAudioAnim();

    /**
     * 桌面共享停止
     */
    void onDesktopShareStopped();

    void showQsAlertDialog(DialogConfig dialogConfig);
  }

  /**
   * getMeetingStatus is the only Presenter member that returns a value; the rest are void.
   */
  interface Presenter extends IPresenter {
    /**
     * 退出会议
     */
    void exitMeeting();

    /**
     * 用户数量
     */
    void onUserNumberChanged(int number);

    /**
     * Receives the CbTangUser itself, not just an id as startViewVideo does.
     */
    void onSyncVideoBtnClick(CbTangUser tangUser);

    /**
     * 设置当前会议状态
     */
    void setMeetingStatus(int status);

    /**
     * 获取当前会议状态
     */
    int getMeetingStatus();

    /**
     * 切换语音类型
     */
    void setAudioTypeChanged(boolean clicked, int audioType);

    /**
     * 打开用户列表
     */
    void openUserList();

    /**
     * 关闭用户列表
     */
    void closeUserList();

    /**
     * 手动开启自己共享摄像头
     */
    void startShareMyViedo();

    /**
     * 手动开启其他用户视频显示
     */
    void startViewVideo(long userId);

    /**
     * 设置正在显示的视频
     */
    void setShowingVideo(long[] users);

    /**
     * 切换语音
     */
    void startVoip();

    /**
     * 启动语音
     */
    void startPstn();

    /**
     * 停止自己共享摄像头
     */
    void stopShareMyVideo();

    /**
     * 停止桌面共享
     */
    void stopShareDesktop();

    /**
     * 关闭其他用户视频显示
     */
    void stopViewVideo(long userId);

    /**
     * 音频动画结束动画
     */
    void onAudioAnimClosed();

    /**
     * 设置正在切换
     */
    void setChangingVoip();

    /**
     * 设置是否显示取消发言提示
     */
    void setShowHandupCancelAlert(boolean show);

    /**
     * 电话状态变化
     */
    void onPhoneStateChanged(int state, String number);

    /**
     * 设置是否显示会议结束提示
     */
    void setNeedShowMeetingEndAlert(boolean need);

    void setHandled(boolean success);

    void setDegradedMySelf(boolean degrade);

    /**
     * addManualVideo and removeManualVideo are declared as a pair, and both take a long key id.
     */
    void addManualVideo(long keyId);

    void removeManualVideo(long keyId);

    /**
     * 设置呼入还是呼出
     */
    void setCallMode(int mode);

    /**
     * 存储电话号码
     */
    void setCallNumber(String number);

    void endConf();

    void callin();

    void leaveConf();

    /**
     * Receives a list of BeanCollection entries from the invitation contact collection.
     */
    void multiCall(List<BeanCollection> copy);

    void saveMediaContent();

    /**
     * 网络断开
     */
    void onNetworkDisconnect();
  }
}
