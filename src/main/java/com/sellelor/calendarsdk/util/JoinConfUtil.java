/*
 * Builds a ConferenceReq from the conference and user details and hands it to
 * TangInterface.joinConference, which runs the join in the meeting module. The reply comes back
 * through a TangCallback and is turned into a ReturnMessage for the caller's listener.
 */
package com.sellelor.calendarsdk.util;

import android.content.Context;

import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.ConferenceReq;
import com.cydelix.sdk.TangCallback;
import com.cydelix.sdk.TangInterface;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;

/**
 * Hands a conference over to the meeting module, which joins it.
 */
public class JoinConfUtil {
    private static final String TAG = "JoinConfUtil";

    /**
     * Joins conference confId as userName; password is the conference's (or the host's) password.
     * The listener hears 0 when the meeting module joined, else its error code.
     */
    public static void joinConfFromInnerLib(Context context, int confId, int hostId, String userName, String email,
                                            String password, String iconUrl,
                                            final OnTaskFinishListener<ReturnMessage> listener, boolean isHost) {
        UserInfo user = MyApplication.getInstance().getUser();
        // The request's user id comes from the logged-in user, not from the caller's arguments,
        // and is empty when nobody is logged in.
        String userId = user != null ? String.valueOf(user.userID) : "";
        ConferenceReq req = new ConferenceReq(userId, userName, password, iconUrl);
        req.setConferenceId(String.valueOf(confId));
        // May be null; IntentUtil always passes null.
        req.setEmail(email);
        // The meeting offers invitations: the address book, with its dial pad and records.
        req.setShowInvite(true);
        req.setInvitationType(TangInterface.InvitationType.GNET_ADDRESS_BOOK);
        LogUtil.i(TAG, "joinConfFromInnerLib->confId = %d, host = %b", confId, isHost);
        TangInterface.joinConference(context, req, new TangCallback<String>() {
            @Override
            public void onCallback(BaseResp<String> resp) {
                if (listener != null) {
                    // A successful response maps to code 0 whatever code it carries; a failed one
                    // passes its own code and message through. With a null listener the result is
                    // dropped.
                    listener.onFinish(new ReturnMessage(resp.getResult() ? 0 : resp.getCode(), resp.getMsg()));
                }
            }
        });
    }
}
