/*
 * inviteWithAttendList answers through its TangCallback with the chosen invitees as a list of
 * InvitePhoneBean.
 */
package com.cydelix.sdk;

import android.content.Context;

import java.util.List;

/** How the meeting invites people: opens the invitation screens and hears attendee-count changes. */
public interface IInvitationCall {
    void inviteWithAttendList(Context context, HadInviteListBean hadInviteList, TangCallback<List<InvitePhoneBean>> callback);

    void onHadAttendCountChanged(int count);
}
