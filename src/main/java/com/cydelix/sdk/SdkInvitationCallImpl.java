/*
 * Default IInvitationCall. Starting an invitation stores the caller's result callback in the
 * static invitePhoneListCallback and opens DailingActivity. Changes in the attendee count are
 * posted as a UserListChangeEvent on the default EventBus.
 */
package com.cydelix.sdk;

import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.EventBus;
import com.cydelix.tangmeeting.invitation.Dialing.DailingActivity;
import com.cydelix.tangmeeting.rxbus.event.UserListChangeEvent;

import java.util.List;

public class SdkInvitationCallImpl implements IInvitationCall {

    /**
     * Holds only the latest callback; each invitation overwrites the previous one.
     */
    public static TangCallback<List<InvitePhoneBean>> invitePhoneListCallback;

    @Override
    public void inviteWithAttendList(Context context, HadInviteListBean hadInviteListBean, final TangCallback<List<InvitePhoneBean>> invitePhoneListCallback) {
        SdkInvitationCallImpl.invitePhoneListCallback = invitePhoneListCallback;
        context.startActivity(new Intent(context, DailingActivity.class));
    }

    @Override
    public void onHadAttendCountChanged(int count) {
        EventBus.getDefault().post(new UserListChangeEvent(count));
    }
}
