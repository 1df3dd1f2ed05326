/*
 * Implements the participant-list View contract without any UI: it only holds a participant list
 * for getUserList, returns a fresh empty adapter, and delegates getMeetingPresenter to
 * MainBusiness. All other void callbacks have empty bodies, and kickOut always returns false. The
 * list comes from the constructor or setUserList; the contract's setUsers leaves it unchanged.
 */
package com.cydelix.tangmeeting.meeting.list;

import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.net.http.resp.bean.MeetingInfoResp;
import com.cydelix.tangmeeting.meeting.MeetingContract;

import java.util.ArrayList;
import java.util.List;

public class UserListViewReplacement implements UserListContract.View{

    private List<CbTangUser> userList;
    /**
     * Accepts only an ArrayList and stores the reference, so later changes by the caller are
     * visible through getUserList.
     */
    public void setUserList(ArrayList<CbTangUser> users){
        userList = users;
    }

    public UserListViewReplacement(List<CbTangUser> users) {
        userList = users;
    }

    @Override
    public void setPresenter(UserListContract.Presenter presenter) {

    }

    @Override
    public void showMeetingInfoPage(MeetingInfoResp meetingInfoResp) {

    }

    @Override
    public UserListAdapter getUserListAdapter() {
        // Each call builds a new adapter with the no-argument constructor, which loads no
        // drawables and shares no state with earlier calls.
        return new UserListAdapter();
    }

    @Override
    public void showQsDialog() {

    }

    @Override
    public void cancelQsDialog() {

    }

    @Override
    public List<CbTangUser> getUserList() {
        return userList;
    }

    @Override
    public void releaseResource() {

    }

    /**
     * Ignores its argument; getUserList keeps returning the list from the constructor or
     * setUserList.
     */
    @Override
    public void setUsers(List<CbTangUser> users) {

    }

    @Override
    public void showNoVacancyMessage() {

    }

    @Override
    public void dismissUserActionMenu() {

    }

    @Override
    public void hideErrorTip() {

    }

    @Override
    public void showErrorTip(String message) {

    }

    @Override
    public void showCount(int userNum, int pstnNum) {

    }

    @Override
    public void showQsToast(String message) {

    }

    @Override
    public void onConferMuteStatusChanged(boolean isMute) {

    }

    @Override
    public void onConfLockChanged(boolean locked) {

    }

    @Override
    public void onSyncOrMonitorChanged(boolean supportSync, boolean supportMonitor) {

    }

    @Override
    public void onUserNumChanged(int num) {

    }

    @Override
    public MeetingContract.Presenter getMeetingPresenter() {
        // The meeting presenter comes from the MainBusiness singleton and is not stored here.
        return MainBusiness.getInstance().getMeetingPresenter();
    }

    @Override
    public void onCallFailed(long userStatus, long confCallResult) {

    }

    @Override
    public void setKickOut(boolean kickOut) {

    }

    @Override
    public boolean kickOut() {
        // setKickOut stores nothing, so this stays false whatever was set.
        return false;
    }

    @Override
    public void updateLoudSpeakerStatus(boolean isOpenLoudSpeaker) {

    }

    @Override
    public void updateMenu() {

    }
}
