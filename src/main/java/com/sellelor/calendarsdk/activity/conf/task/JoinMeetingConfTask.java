/*
 * Asks the server to call one phone into a conference. It sends a single participant holding the
 * login user id, the phone number and a role. The role is host when the user owns the conference
 * and attendee otherwise. The password sent follows the same choice: hosterPwd for the owner,
 * confPwd for everyone else. The server's reply is handed to the optional listener on the UI
 * thread.
 */
package com.sellelor.calendarsdk.activity.conf.task;

import android.content.Context;
import android.os.AsyncTask;

import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.ConfCallOutPart;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferenceMgrImpl;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.listener.OnTaskFinishListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the server to call a phone into the conference: the number known to the SDK, or the one
 * the user entered on the call-out screen.
 */
public class JoinMeetingConfTask extends AsyncTask<Void, Void, ReturnMessage> {
    private static final String HOST_ROLE = "host";
    private static final String PART_ROLE = "attendee";

    private final Context context;
    private final Conference conference;
    private final String phoneNumber;
    private final OnTaskFinishListener<ReturnMessage> listener;

    /**
     * This constructor always uses the phone number from the calendar config, whatever
     * enteredNumber holds.
     */
    public JoinMeetingConfTask(Context context, Conference conference, boolean enteredNumber,
                               OnTaskFinishListener<ReturnMessage> listener) {
        this(context, conference, MyApplication.getInstance().getCalendarConfig().getPhoneNumber(), listener);
    }

    public JoinMeetingConfTask(Context context, Conference conference, String phoneNumber,
                               OnTaskFinishListener<ReturnMessage> listener) {
        this.context = context;
        this.conference = conference;
        this.phoneNumber = phoneNumber;
        this.listener = listener;
    }

    @Override
    protected ReturnMessage doInBackground(Void... params) {
        int userId = MyApplication.getInstance().getLoginUserId();
        // Ownership decides both the role and which password the call-out request carries.
        boolean isHost = conference.isOwenConf(userId);
        ConfCallOutPart part = new ConfCallOutPart();
        part.userId = userId;
        part.phonenum = phoneNumber;
        part.role = isHost ? HOST_ROLE : PART_ROLE;
        List<ConfCallOutPart> parts = new ArrayList<ConfCallOutPart>();
        parts.add(part);
        // The conference is addressed by confID as text, with a list of exactly one participant.
        return ConferenceMgrImpl.getInstance().requstCallOut(String.valueOf(conference.confID), parts,
                isHost ? conference.hosterPwd : conference.confPwd);
    }

    @Override
    protected void onPostExecute(ReturnMessage result) {
        // A null listener is allowed; the result is then dropped.
        if (listener != null) {
            listener.onFinish(result);
        }
    }
}
