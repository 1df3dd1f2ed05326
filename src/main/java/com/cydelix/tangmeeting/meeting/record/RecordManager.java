/*
 * Tells the conference recording about layout changes made by the local user, but only while a
 * recording is running. Each on-hook checks the recording state and looks up the local user from
 * the MainBusiness singleton. When the event concerns that user, and for the speaker, max-video
 * and video-share hooks that user is also the main speaker, the hook builds a message bean and
 * hands it to sendLayout. sendLayout checks the recording state again and sends the bean's text as
 * customer message 800. The class keeps no state of its own.
 */
package com.cydelix.tangmeeting.meeting.record;

import android.text.TextUtils;

import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.net.utils.LogUtil;

public class RecordManager {


    private static final String TAG = "RecordManager";

    /**
     * True only when the user is in a conference and customized data entry 45 equals "started";
     * TextUtils.equals is null-safe, so a missing entry yields false rather than an exception.
     */
    public boolean isRecordStart() {
        if (!MainBusiness.getInstance().isInConf()) return false;
        String recordState = MainBusiness.getInstance().getCustomizedData(45L);
        if (TextUtils.equals("started", recordState)) {
            return true;
        } else {
            return false;
        }
    }

    protected void sendLayout(IRecordMessageBean message) {
        // Repeats the recording check so any caller, including subclasses, has its message dropped
        // when recording is off, not just the public hooks.
        if (!isRecordStart()) return;
        LogUtil.i(TAG, "sendLayout:" + message.toMesssage());
        MainBusiness.getInstance().sendCustomerMessage(800L, message.toMesssage());
    }

    /**
     * 主讲人变化时调用
     *
     * @param userId
     */
    public void onSpeakerChanged(Long userId) {
        if (!isRecordStart()) return;
        CbTangUser myUser = MainBusiness.getInstance().getconfMyUser();
        // A null local user, an event for another user, or a local user without the main-speaker
        // role sends nothing.
        if (myUser != null && userId == myUser.getUserId() && myUser.isRoleMainSpeaker()) {
            SpeakerChangedRecordMessageBean bean = new SpeakerChangedRecordMessageBean();
            bean.setUserId(userId);
            sendLayout(bean);
        }
    }

    /**
     * 当共享桌面的时候调用
     */
    public void onShareDesktop(Long userId, Long instanceId) {
        if (!isRecordStart()) return;
        CbTangUser myUser = MainBusiness.getInstance().getconfMyUser();
        // No role check here: any local user sharing their own desktop is reported, with the
        // shared instance id.
        if (myUser != null && userId == myUser.getUserId()) {
            DesktopRecordMessageBean bean = new DesktopRecordMessageBean();
            bean.setInstanceId(instanceId);
            sendLayout(bean);
        }
    }

    /**
     * 当共享视频的时候调用
     */
    public void onShareVideo(CbTangUser localTangUser) {
        if (!isRecordStart()) return;
        CbTangUser myUser = MainBusiness.getInstance().getconfMyUser();
        if (myUser == null) return;
        // Events describing other users are ignored; only the local user's own share can change
        // the recorded layout.
        if (localTangUser.getUserId() != myUser.getUserId()) return;
        if (myUser.isRoleMainSpeaker() && localTangUser.isVideoShare()) {//主讲人共享视频给所有人
            ShareVideoMessageBean shareVideoMessageBean = new ShareVideoMessageBean();
            sendLayout(shareVideoMessageBean);
        }
    }

    /**
     * 当最大化某人的视频时调用
     *
     * @param userId
     */
    public void onShowMaxVideo(long userId) {
        if (!isRecordStart()) return;
        CbTangUser myUser = MainBusiness.getInstance().getconfMyUser();
        if (myUser != null && userId == myUser.getUserId() && myUser.isRoleMainSpeaker()) {//如果我是主讲人
            ShowVideoMessageBean shareVideoMessageBean = new ShowVideoMessageBean();
            sendLayout(shareVideoMessageBean);
        }
    }

}
