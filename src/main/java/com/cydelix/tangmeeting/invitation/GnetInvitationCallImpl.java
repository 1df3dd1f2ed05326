/*
 * Opens the invitation screen and relays attendee count changes. inviteWithAttendList parks the
 * caller's callback in a static field, then starts InvitationActivity with the invited count as
 * the "userCount" extra. onHadAttendCountChanged rebroadcasts the new count as a
 * UserListChangeEvent on the default EventBus.
 */
package com.cydelix.tangmeeting.invitation;

import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import com.cydelix.sdk.HadInviteListBean;
import com.cydelix.sdk.IInvitationCall;
import com.cydelix.sdk.InvitePhoneBean;
import com.cydelix.sdk.TangCallback;
import com.cydelix.tangmeeting.rxbus.event.UserListChangeEvent;

import java.util.List;

public class GnetInvitationCallImpl implements IInvitationCall {

    public static TangCallback<List<InvitePhoneBean>> invitePhoneListCallback;

    @Override
    public void inviteWithAttendList(Context context, HadInviteListBean hadInviteList, TangCallback<List<InvitePhoneBean>> callback) {
        // Stored before the activity starts so code running later can reach it through the static
        // field; each call replaces the previous callback.
        invitePhoneListCallback = callback;
        Intent intent = new Intent(context, InvitationActivity.class);
        intent.putExtra("userCount", hadInviteList.getInvitedCount());
        context.startActivity(intent);
    }

    @Override
    public void onHadAttendCountChanged(int count) {
        EventBus.getDefault().post(new UserListChangeEvent(count));
    }
}
