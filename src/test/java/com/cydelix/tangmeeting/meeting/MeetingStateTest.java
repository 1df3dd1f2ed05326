/*
 * Tests drive the MainBusiness wrapper against a stub meeting server, getting call strings from
 * the server's REST join through MeetingTestSupport.Colleague. One test checks the enterConf
 * return codes: -20 with no call string, 0 on the first enter and -30 while already in a
 * conference. The other test registers a Recorder, joins, and lets a second participant act
 * through the server. It then polls the recorded callbacks with waitUntil, which also runs the
 * main looper. Each test leaves and waits until isInConf is false, so the next enterConf does not
 * meet an open conference.
 */
package com.cydelix.tangmeeting.meeting;

import static com.cydelix.tangmeeting.meeting.MeetingTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbConfProperty;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.ISdkConfListener;
import com.cydelix.client.tangsdkwapper.ISdkUserListener;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.core.base.ConfBasePresenter;
import com.cydelix.tangmeeting.state.ConferenceContext;
import com.google.gson.JsonObject;
import com.tang.gnettangsdk.TANG_JOINCONF_STATUS;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.meeting.MeetingServer;

/**
 * The conference wrappers (MainBusiness, Conference) over the SDK: entering needs a call string
 * and only one conference at a time; joins, participant changes, locking and leaving reach the
 * registered listeners as typed events.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingStateTest {

    /** Records what the conference and participant listeners hear. */
    static final class Recorder extends ConfBasePresenter implements ISdkConfListener, ISdkUserListener {
        /**
         * Holds one string per participant callback, in arrival order, formatted so a test can
         * look for an exact entry with contains, such as "added Wang Fang".
         */
        final List<String> events = new ArrayList<>();
        /**
         * Stays null until onCbConfJoined fires; the test polls it for non-null before reading the
         * status.
         */
        TANG_JOINCONF_STATUS joined;
        /**
         * Only the latest conference property change is kept and earlier ones are overwritten, so
         * the lock wait also checks the change type.
         */
        CbConfProperty lastProperty;

        @Override
        public void onStart() {
            // Starting the presenter registers the recorder for participant callbacks; the second
            // test removes it again with removeSinkUser after stop.
            MainBusiness.getInstance().addSinkUser(this);
        }

        @Override
        public void onCbConfJoined(TANG_JOINCONF_STATUS status) {
            joined = status;
        }

        @Override
        public void onCbConfPropertyChanged(CbConfProperty property) {
            lastProperty = property;
        }

        @Override
        public void onCbUserAdded(CbTangUser user) {
            events.add("added " + user.getUserName());
        }

        @Override
        public void onCbUserRemoved(CbTangUser user) {
            events.add("removed " + user.getUserName());
        }

        @Override
        public void onCbUserPropertyChanged(CbTangUser user) {
            // The entry joins the change type, the name and the numeric audio status, e.g.
            // "chgAudioStatus Wang Fang 4" when the status value is 4.
            events.add(user.getPropertyChangeType() + " " + user.getUserName() + " " + user.getAudioStatus());
        }

        /**
         * These callbacks are required by the listener interfaces, but no test here checks them,
         * so they record nothing.
         */
        @Override
        public void onCbUserAudioSelected(CbTangUser user) {
        }

        @Override
        public void onCbCustomizedMessageReceived(String content) {
        }

        @Override
        public void onCbCustomizedDataReceived(com.cydelix.client.callbackBean.CbCustomizedData data) {
        }
    }

    @Test
    public void enteringNeedsACallStringAndOnlyOneConferenceAtATime() throws Exception {
        MeetingServer.start();
        TangSdkApp.initSdk(RuntimeEnvironment.getApplication());
        ConferenceContext.getInstance().setConfCallStringData(null);
        // With the call string cleared, entering is refused with -20 before any join is tried.
        assertEquals(-20, MainBusiness.getInstance().enterConf());

        ConferenceContext.getInstance().setConfCallStringData(callString("20002", "Sun Li", "444444"));
        assertEquals(0, MainBusiness.getInstance().enterConf());
        // A second enter while the first conference is still open is refused with -30.
        assertEquals(-30, MainBusiness.getInstance().enterConf());
        MainBusiness.getInstance().leaveConf();
        // Leaving completes through later callbacks, so the test waits rather than checking
        // isInConf at once.
        waitUntil("leaving", () -> !MainBusiness.getInstance().isInConf());
    }

    @Test
    public void participantChangesLockAndLeaveReachTheListeners() throws Exception {
        MeetingServer.start();
        TangSdkApp.initSdk(RuntimeEnvironment.getApplication());
        Recorder recorder = new Recorder();
        // Starting the recorder before enterConf registers it in time to hear the join callback.
        recorder.start();
        ConferenceContext.getInstance().setConfCallStringData(callString("10002", "Li Na", "333333"));
        assertEquals(0, MainBusiness.getInstance().enterConf());
        // Both the join status and the own user must be present before the role can be checked.
        waitUntil("the join", () -> recorder.joined != null && MainBusiness.getInstance().getconfMyUser() != null);
        assertEquals(TANG_JOINCONF_STATUS.JOINCONFSTATUS_SUCCEEDED, recorder.joined);
        // The user entering with this call string is expected to be the conference's host.
        assertTrue(MainBusiness.getInstance().isSelfRoleMaster());

        MeetingTestSupport.Colleague colleague = new MeetingTestSupport.Colleague("10003", "Wang Fang", "444444");
        // Constructing the Colleague joins it through the server; the app must report it as an
        // added participant.
        waitUntil("the colleague added", () -> recorder.events.contains("added Wang Fang"));
        JsonObject mute = new JsonObject();
        mute.addProperty("userId", colleague.userId);
        mute.addProperty("name", "audioStatus");
        mute.addProperty("value", CbTangUser.AudioStatus.phoneOpen);
        colleague.act("userProperty", mute);
        // The expected text "4" assumes AudioStatus.phoneOpen has the value 4, as set on the line
        // before.
        waitUntil("the colleague's audio", () -> recorder.events.contains("chgAudioStatus Wang Fang 4"));

        MainBusiness.getInstance().lockConference();
        waitUntil("the lock", () -> recorder.lastProperty != null
                && recorder.lastProperty.getPropChangeType() == CbConfProperty.ConfPropertyChangeType.chgConfLocked);
        // The lock arrives as a numeric flag, 1 for locked.
        assertEquals(1L, recorder.lastProperty.getConfLocked());
        assertTrue(MainBusiness.getInstance().isConfLocked());

        colleague.act("leave", new JsonObject());
        waitUntil("the colleague removed", () -> recorder.events.contains("removed Wang Fang"));
        // The recorder is stopped and detached before leaving, so leave-time callbacks do not
        // reach it.
        recorder.stop();
        MainBusiness.getInstance().removeSinkUser(recorder);
        MainBusiness.getInstance().leaveConf();
        waitUntil("leaving", () -> !MainBusiness.getInstance().isInConf());
    }

    /** The call string the REST join answers for the user. */
    private static String callString(String puid, String name, String pcode) throws Exception {
        // Delegates to the REST join, so this test and the Colleague get their call strings the
        // same way.
        return MeetingTestSupport.Colleague.joinCallString(puid, name, pcode);
    }
}
