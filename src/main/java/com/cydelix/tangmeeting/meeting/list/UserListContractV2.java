/*
 * Declares the two sides of the participant list screen: the View shows menus, counts, errors and
 * groups and closes itself; the Presenter looks up users and takes message and status changes.
 * Each side calls only the other side's interface.
 */
package com.cydelix.tangmeeting.meeting.list;

import com.cydelix.client.bean.CbTangUser;
import com.cydelix.net.http.resp.bean.MeetingInfoResp;
import com.cydelix.tangmeeting.bean.ConventionBean;
import java.util.ArrayList;
import com.cydelix.core.base.IPresenter;
import com.cydelix.core.base.IView;

/** What the screen and its presenter call on each other. */
public interface UserListContractV2 {
    interface View extends IView<Presenter> {
        void updateMenu();
        void showMeetingInfoPage(MeetingInfoResp meetingInfo);
        void closePage();
        void showErrorTip(String msg);
        void hideErrorTip();
        void onUserNumChanged(int size);
        /**
         * online is the number of participants present and all is the total, shown together as a
         * count.
         */
        void showCount(int online, int all);
        /**
         * Reads the flag that setKickOut stores on the view; the contract does not say what sets
         * it to true.
         */
        boolean kickOut();
        void setKickOut(boolean b);
        void addAllGroupList(ArrayList<ConventionBean> userListResp);
    }

    interface Presenter extends IPresenter {
        /**
         * Looks a participant up by user id.
         */
        CbTangUser getUserById(long userId);

        /**
         * Tells the presenter whether the user with senderId has an unread message for the local
         * user.
         */
        void hasNewMessage(long senderId, boolean newMessage);

        void meetingStatusChange(String status);
    }
}
