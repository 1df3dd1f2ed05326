/*
 * A View that does nothing: every method has an empty body, and the two getters return null.
 * Passing it where a MeetingContract.View is required lets presenter code make its calls with no
 * screen attached, since nothing it receives is rendered or kept.
 */
package com.cydelix.tangmeeting.meeting;

import com.cydelix.client.bean.CbTangUser;
import com.cydelix.tangmeeting.components.DialogConfig;
import com.cydelix.tangmeeting.meeting.menu.BottomMenuItem;

/**
 * It has no fields, so calls leave no state behind and their order never matters.
 */
public class MeetingViewReplacement implements MeetingContract.View {
    @Override
    public void showUserList() {

    }

    @Override
    public void closeUserList(boolean show) {

    }

    @Override
    public void updateAudioBtnAndMenu(CbTangUser.PropertyChangeType type) {

    }

    @Override
    public void showAlert(String alert) {

    }

    @Override
    public void showNotification() {

    }

    @Override
    public void showTip(int id, String tip) {

    }

    @Override
    public void showPermissionAlert(String alert) {

    }

    @Override
    public void showTimerAlert(String plan) {

    }

    /**
     * Both showTimerAlert overloads ignore their arguments.
     */
    @Override
    public void showTimerAlert(String plan, int trailLeftTime) {

    }

    @Override
    public void changeScreenOrientation(int state) {

    }

    @Override
    public void initAudioMenu() {

    }

    @Override
    public void onConfMuteStatusChanged(boolean status) {

    }

    @Override
    public void setVideoHandled() {

    }

    @Override
    public void showAudioChoose(boolean videoHandled, String tip) {

    }

    @Override
    public void changeToPstn() {

    }

    @Override
    public void showPstnChanging(String tip) {

    }

    @Override
    public void hidePstnChanging() {

    }

    @Override
    public void onMeetingStateChanged(int state) {

    }

    @Override
    public void previewVideoBeforeShare(String keyId, boolean isSlide, boolean isAllowVoiceHelp) {

    }

    @Override
    public void closePage() {

    }

    @Override
    public void stopShareMyVideo() {

    }

    @Override
    public void updateLoudspeakerStatus(boolean enaleSpeaker) {

    }

    @Override
    public void showSelfMuteAlert() {

    }

    @Override
    public void showVideoTip(boolean running) {

    }

    /**
     * Returns null, not an empty string, so callers that dial or compare the number must check for
     * null first.
     */
    @Override
    public String getCallingNumber() {
        return null;
    }

    @Override
    public BottomMenuItem.STATE getHandupItemState() {
        // Returns null instead of a BottomMenuItem.STATE; a switch on this result throws
        // NullPointerException unless null is checked first.
        return null;
    }

    @Override
    public void setHandupItemState(BottomMenuItem.STATE state) {

    }

    @Override
    public void hideVideoTip() {

    }

    @Override
    public void showTrailUserAlert() {

    }

    @Override
    public void hideSharePointer() {

    }

    @Override
    public void onUserRemoved(long userId) {

    }

    @Override
    public void exitMeetingWithCallError(int status, String extra) {

    }

    @Override
    public void onJoinConfFailed(int error, String extra) {

    }

    @Override
    public void closeAudioAnim() {

    }

    @Override
    public void onDesktopShareStopped() {

    }

    /**
     * The DialogConfig is discarded, so no dialog is ever shown.
     */
    @Override
    public void showQsAlertDialog(DialogConfig dialogConfig) {

    }

    /**
     * The presenter is not stored, so this view can never call back into it.
     */
    @Override
    public void setPresenter(MeetingContract.Presenter presenter) {

    }
}
