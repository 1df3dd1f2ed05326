/*
 * Defines the view and presenter sides of the participant-list screen as a pair of nested
 * interfaces. The View side displays the list, counts, dialogs, toasts, error tips and
 * meeting-state changes, and hands back its adapter, its user list and the meeting-level
 * presenter. The Presenter side receives list actions such as voice or video button clicks by
 * position, user addition, removal and property changes, role transfer and invitations. View
 * extends IView parameterized with this Presenter, so an implementation also receives its
 * presenter through setPresenter.
 */
package com.cydelix.tangmeeting.meeting.list;

import android.content.Context;

import com.cydelix.client.bean.CbTangUser;
import com.cydelix.core.base.IPresenter;
import com.cydelix.core.base.IView;
import com.cydelix.net.http.resp.bean.MeetingInfoResp;
import com.cydelix.tangmeeting.meeting.MeetingContract;

import java.util.List;

public interface UserListContract {

    interface View extends IView<Presenter> {

        void showMeetingInfoPage(MeetingInfoResp meetingInfoResp);

        /**
         * Gives the presenter direct access to the adapter backing the list.
         */
        UserListAdapter getUserListAdapter();

        void showQsDialog();

        void cancelQsDialog();

        List<CbTangUser> getUserList();

        void releaseResource();

        void setUsers(List<CbTangUser> users);

        void showNoVacancyMessage();

        void dismissUserActionMenu();

        void hideErrorTip();

        void showErrorTip(String message);

        /**
         * Takes the total user count and a separate phone-user count.
         */
        void showCount(int userNum, int pstnNum);

        void showQsToast(String message);

        void onConferMuteStatusChanged(boolean isMute);

        void onConfLockChanged(boolean locked);

        void onSyncOrMonitorChanged(boolean supportSync, boolean supportMonitor);

        void onUserNumChanged(int num);

        MeetingContract.Presenter getMeetingPresenter();

        /**
         * Passes the raw status and call-result codes as longs, without interpretation.
         */
        void onCallFailed(long userStatus, long confCallResult);

        /**
         * Paired with kickOut(), which reads the flag back.
         */
        void setKickOut(boolean kickOut);

        boolean kickOut();

        void updateLoudSpeakerStatus(boolean isOpenLoudSpeaker);

        void updateMenu();
    }

    interface Presenter extends IPresenter {
        void initUserList();

        void hasNewMessage(long userId, boolean hasNewMessageFlag);

        /**
         * The position is a list position, as delivered by the adapter's voice and video click
         * callbacks.
         */
        void voiceBtnClicked(int position);

        void videoBtnClicked(int position);

        void transferMasterRole();

        void onMeetingInfoAccessed(MeetingInfoResp meetingInfoResp);

        CbTangUser getMySelf();

        long getMainSpeakerBoxUserId();

        long getMainSpeakerUserId();

        void addUser(CbTangUser contacter);

        void removeUser(CbTangUser user);

        void onUserPorpertyChanged(CbTangUser user);

        void sendWechatMeetingInvite(Context context);

        void sendQQMeetingInvite(Context context);

        boolean hasBoxOrPC();

        boolean isSameAccountUser(long myUserId, long otherUserId);

        void onSessionErrorHandle(String errorCode, String errorResult);

        void notifyDataChanged(long uid);

        CbTangUser getUserById(long userId);

        void updateMenu();
    }


}
