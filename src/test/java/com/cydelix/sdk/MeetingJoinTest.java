/*
 * Robolectric test of joining a conference through TangInterface.joinConference and leaving it.
 * Each test sets up the SDK, then runs the main looper until the join callback fires. On success
 * it checks that the meeting screen opened and that the server sees the user online with audio.
 * For an unknown code it checks that the error code comes back and no screen opens.
 */
package com.cydelix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.tangmeeting.meeting.MeetingActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.meeting.MeetingServer;

/**
 * Joining a conference through TangInterface.joinConference against the meeting server
 * stand-in and the SDK stand-in, and leaving it; a wrong conference code takes the failure path.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingJoinTest {
    private BaseResp<String> joinResult;
    /** The screen the join starts from, as the calendar's join screen is. */
    private Activity caller;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class, before any setUp runs, since every test joins against
        // it.
        MeetingServer.start();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        TangSdkApp.initSdk(app);
        TangInterface.initEnvironment(TangInterface.Environment.ONLINE);
        // Granted before any join, so the audio permission is already held when the meeting
        // starts.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A plain activity taken through its start lifecycle, so the intents it starts can be read
        // from its shadow.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Runs the main looper until the condition holds; only a broken job takes two minutes, however busy the machine. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            // Idling runs the posted callbacks, such as the join callback, between checks; the 20
            // ms sleep lets background work move on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void join(String userId, String name, String pcode) throws InterruptedException {
        // Reset so that a result from an earlier join cannot satisfy the wait.
        joinResult = null;
        TangInterface.joinConference(caller, new ConferenceReq(userId, name, pcode),
                new TangCallback<String>() {
                    @Override
                    public void onCallback(BaseResp<String> resp) {
                        joinResult = resp;
                    }
                });
        waitUntil("the join result", () -> joinResult != null);
    }

    @Test
    public void joinEntersTheConferenceWithVoipAndLeaveEndsIt() throws Exception {
        join("10003", "Wang Fang", "222222");
        assertTrue(joinResult.getResult());
        Intent meeting = shadowOf(caller).getNextStartedActivity();
        assertEquals(MeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals(1, meeting.getIntExtra("audioType", -1));

        // The meeting screen is built from the captured intent, because Robolectric records
        // started activities without launching them.
        ActivityController<MeetingActivity> controller = Robolectric.buildActivity(MeetingActivity.class, meeting).setup();
        waitUntil("own VoIP audio", () -> {
            CbTangUser me = MainBusiness.getInstance().getconfMyUser();
            return me != null && me.isAudioVoip();
        });
        // The join code leads to conference 900001 on the server, so presence and the audioStatus
        // property are read there.
        assertTrue(MeetingServer.conference("900001").onlineNames().contains("Wang Fang"));
        assertEquals(1, MeetingServer.conference("900001").property("Wang Fang", "audioStatus").getAsInt());
        assertTrue(TangInterface.isConferenceCreated());

        MainBusiness.getInstance().getMeetingPresenter().exitMeeting();
        // Leaving completes later, so the test waits for the window to finish before checking the
        // server and the SDK state.
        waitUntil("the meeting window to close", () -> controller.get().isFinishing());
        assertFalse(MeetingServer.conference("900001").onlineNames().contains("Wang Fang"));
        assertFalse(MainBusiness.getInstance().isInConf());
        // Runs the controller through the rest of its lifecycle, so the activity does not outlive
        // the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void wrongConferenceCodeReportsTheServersError() throws Exception {
        join("10004", "Liu Yang", "999999");
        assertFalse(joinResult.getResult());
        // The server's error code must reach the callback unchanged, and no meeting screen may
        // start.
        assertEquals(50701, joinResult.getCode());
        assertEquals(null, shadowOf(caller).getNextStartedActivity());
    }
}
