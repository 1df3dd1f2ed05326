/*
 * Hosts the meeting window as a single MeetingFragment built from the launch extras, converting
 * the incoming contacts to BeanCollection items on the way. A later intent can make the running
 * meeting presenter leave the meeting, and Back either closes the participant list or sends the
 * whole task to the background. Destroying the activity posts a FinishMeetingEvent on the
 * EventBus. invitationCall turns a list of invitees into phone numbers for one PSTN call.
 */
package com.cydelix.tangmeeting.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.sdk.InvitePhoneBean;
import com.cydelix.sdk.TangCallback;
import com.cydelix.sdk.TangInterface;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.invitation.ContactCollection.BeanCollection;
import com.cydelix.tangmeeting.rxbus.event.FinishMeetingEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the meeting window. Extras: "audioType" (0 none, 1 VoIP, 2 phone), "phoneNum" (the phone
 * to call for phone audio) and "contracts" (people to call in once the audio is ready). Opened
 * again with "exitMeeting" true while a meeting runs, it leaves that meeting.
 */
public class MeetingActivity extends AppCompatActivity {
    /** Told when the meeting window is minimized or restored. */
    public static TangCallback<TangInterface.MeetingMinimzeStatus> mMinimzeStatusCallBack;

    private MeetingFragment mMeetingFragment;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gnet_activity_meeting);
        Intent intent = getIntent();
        List<BeanCollection> contacts = null;
        // The extra is read as a list of Object and each item is cast, so an element of another
        // type fails here with a ClassCastException. When the extra is missing, contacts stays
        // null and is passed on as null.
        List<Object> extra = (List<Object>) intent.getSerializableExtra("contracts");
        if (extra != null) {
            contacts = new ArrayList<>();
            for (Object item : extra) {
                contacts.add((BeanCollection) item);
            }
        }
        // On recreation the fragment manager has already restored the fragment, so it is looked up
        // instead of a second one being added. On a fresh start the lookup is skipped and a new
        // fragment is created.
        if (savedInstanceState != null) {
            mMeetingFragment = (MeetingFragment) getFragmentManager().findFragmentById(R.id.id_meeting_content);
        }
        if (mMeetingFragment == null) {
            mMeetingFragment = MeetingFragment.newInstance(intent.getIntExtra("audioType", 0), intent.getStringExtra("phoneNum"), contacts);
            getFragmentManager().beginTransaction().add(R.id.id_meeting_content, mMeetingFragment).commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The presenter is taken from MainBusiness; when no meeting presenter is set there, the
        // exit flag is ignored.
        if (intent.getBooleanExtra("exitMeeting", false) && MainBusiness.getInstance().getMeetingPresenter() != null) {
            MainBusiness.getInstance().getMeetingPresenter().exitMeeting();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open participant list; the meeting is left with the leave button, not by going back.
        if (findViewById(R.id.id_meeting_user_list_container).getVisibility() == View.VISIBLE) {
            MainBusiness.getInstance().getMeetingPresenter().closeUserList();
            return;
        }
        // moveTaskToBack(true) sends the whole task behind, even when this is not its root
        // activity, so the activity is not finished.
        moveTaskToBack(true);
    }

    @Override
    protected void onDestroy() {
        // The event is posted on every destroy, including one caused by a configuration change,
        // and subscribers hear it before the base class tears down.
        EventBus.getDefault().post(new FinishMeetingEvent());
        super.onDestroy();
    }

    /** Calls the invited phone numbers into the meeting. */
    public void invitationCall(List<InvitePhoneBean> invitees) {
        // Each invitee gives one number, in list order; with no invitees no PSTN call is started.
        List<String> numbers = new ArrayList<>();
        for (InvitePhoneBean invitee : invitees) {
            numbers.add(invitee.getPhoneNumber());
        }
        if (!numbers.isEmpty()) {
            MainBusiness.getInstance().pstnCall(numbers);
        }
    }
}
