/*
 * Passed to IInvitationCall.inviteWithAttendList. Only invitedCount has a getter here, so every
 * other field can be set but not read through this class.
 */
package com.cydelix.sdk;

import java.util.List;

/** What an invitation starts from: the conference, who is already invited and how many. */
public class HadInviteListBean {
    private String conferenceId;
    private String tempConferenceId;
    private List<InvitePhoneBean> attendeeList;
    private String pcode;
    /**
     * invitedCount and totalCount default to 0 and are checked neither against each other nor
     * against the size of attendeeList.
     */
    private int invitedCount;
    private int totalCount;

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setTempConferenceId(String tempConferenceId) {
        this.tempConferenceId = tempConferenceId;
    }

    public void setAttendeeList(List<InvitePhoneBean> attendeeList) {
        this.attendeeList = attendeeList;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public int getInvitedCount() {
        return invitedCount;
    }

    public void setInvitedCount(int invitedCount) {
        this.invitedCount = invitedCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
