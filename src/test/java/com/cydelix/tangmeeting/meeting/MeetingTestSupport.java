/*
 * Helpers shared by the meeting tests: a polling wait, two ways of getting the app into a meeting
 * window, and a Colleague that plays a second participant over HTTP. waitUntil underlies
 * everything: it runs the Robolectric main looper until a condition holds, so that posted SDK and
 * UI callbacks actually execute. joinMeeting goes through TangInterface.joinConference, and
 * joinFromCalendar goes through a calendar login, booking and the detail screen's join sheet. Both
 * open the meeting window from the recorded intent and return once the own user has VoIP audio.
 * Colleague first does the REST join to get a call string, then posts it to the server's SDK join
 * and uses the returned user and conference ids on every action and events read.
 */
package com.cydelix.tangmeeting.meeting;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.TangSdkApp;
import com.cydelix.client.bean.CbTangUser;
import com.cydelix.client.tangsdkwapper.MainBusiness;
import com.cydelix.sdk.BaseResp;
import com.cydelix.sdk.ConferenceReq;
import com.cydelix.sdk.TangCallback;
import com.cydelix.sdk.TangInterface;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelor.calendarsdk.UCCalendarClient;
import com.sellelor.calendarsdk.UCCalendarError;
import com.sellelor.calendarsdk.UCCalendarLoginCallback;
import com.sellelor.calendarsdk.activity.conf.ConferenceMsgActivity;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferenceMgrImpl;
import com.sellelor.calendarsdk.entity.Contacter;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServers;
import stubserver.calendar.CalendarServer;
import stubserver.meeting.MeetingServer;

/** Joins the app into a meeting window, and plays a second participant speaking to the meeting server directly. */
final class MeetingTestSupport {
    /**
     * Only static helpers, so the class is never instantiated.
     */
    private MeetingTestSupport() {
    }

    /** Runs the main looper until the condition holds; only a broken job takes two minutes, however busy the machine. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The two-minute deadline is on wall-clock time, so it also covers time spent sleeping and
        // idling.
        long deadline = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // fail throws AssertionError, which is what ends the loop on a timeout.
                fail("timed out waiting for " + what);
            }
            // Callbacks posted to the main looper only run when it is idled here; without this,
            // conditions set on the main thread would never change.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background threads, such as network responses, time to post
            // their results.
            Thread.sleep(20);
        }
    }

    /** Joins through TangInterface.joinConference from a screen and opens the meeting window it asks for. */
    static ActivityController<MeetingActivity> joinMeeting(String userId, String name, String pcode) throws Exception {
        // By default the invitation type is CALL.
        return joinMeeting(userId, name, pcode, TangInterface.InvitationType.CALL);
    }

    /** As joinMeeting, inviting the given way. */
    static ActivityController<MeetingActivity> joinMeeting(String userId, String name, String pcode,
            TangInterface.InvitationType invitation) throws Exception {
        MeetingServer.start();
        Application app = RuntimeEnvironment.getApplication();
        TangSdkApp.initSdk(app);
        // The ONLINE environment is set after the SDK is initialised and before the join request
        // is sent.
        TangInterface.initEnvironment(TangInterface.Environment.ONLINE);
        // Audio permission is granted up front because the helper waits for the own user's VoIP
        // audio.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A plain activity plays the calling screen; the meeting intent it starts is read back
        // from it later.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the anonymous callback hand its response out of the inner
        // class.
        final BaseResp<?>[] result = new BaseResp<?>[1];
        ConferenceReq req = new ConferenceReq(userId, name, pcode);
        // The calling app lets its users invite and chat in the meeting.
        req.setShowInvite(true);
        req.setShowChat(true);
        req.setInvitationType(invitation);
        TangInterface.joinConference(caller, req, new TangCallback<String>() {
            @Override
            public void onCallback(BaseResp<String> resp) {
                result[0] = resp;
            }
        });
        waitUntil("the join result", () -> result[0] != null);
        assertTrue(result[0].getResult());
        // Robolectric records started activities instead of launching them, so the meeting window
        // is built here from the recorded intent.
        Intent meeting = shadowOf(caller).getNextStartedActivity();
        ActivityController<MeetingActivity> controller = Robolectric.buildActivity(MeetingActivity.class, meeting).setup();
        // Returning only once the own user is on VoIP audio means callers start with a fully
        // joined meeting.
        waitUntil("own VoIP audio", () -> {
            CbTangUser me = MainBusiness.getInstance().getconfMyUser();
            return me != null && me.isAudioVoip();
        });
        return controller;
    }

    /**
     * Logs the calendar in as userId, books a conference now with the user as host, and joins it
     * from the calendar's detail screen ("join now", over the network); opens the meeting window.
     */
    static ActivityController<MeetingActivity> joinFromCalendar(String userId, String title) throws Exception {
        CalendarServer.start();
        MeetingServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // These one-element arrays carry the callback outcome, as in joinMeeting.
        final UCCalendarError[] loginError = new UCCalendarError[1];
        final boolean[] loggedIn = new boolean[1];
        UCCalendarClient.login(userId, CalendarServer.issueAuthKey(userId), new UCCalendarLoginCallback() {
            @Override
            public void onSuccess() {
                loggedIn[0] = true;
            }

            @Override
            public void onError(UCCalendarError e) {
                loginError[0] = e;
            }
        });
        // The wait ends on either outcome and then asserts success, so a login error fails at once
        // instead of timing out.
        waitUntil("the calendar login", () -> loggedIn[0] || loginError[0] != null);
        assertTrue(loggedIn[0]);
        Conference conf = new Conference();
        conf.confName = title;
        conf.confAddress = "";
        conf.confDesc = "";
        conf.timezone = "UTC";
        // Times are in seconds; a start of 1000 gives an end of 4600, one hour later.
        conf.startTime = System.currentTimeMillis() / 1000;
        conf.endTime = conf.startTime + 3600;
        // userId is parsed as the host's numeric id, so a non-numeric id throws
        // NumberFormatException; the contacts map is empty, so no one is invited.
        assertTrue(ConferenceMgrImpl.getInstance().createConf(0, Integer.parseInt(userId), conf,
                new HashMap<Integer, Contacter>(), null, null).isSuccessFul());

        // The detail screen is opened with the event id of the conference just created.
        ConferenceMsgActivity detail = Robolectric.buildActivity(ConferenceMsgActivity.class,
                new Intent().putExtra("extra_event_id", conf.eventID)).setup().get();
        TextView shownTitle = (TextView) detail.findViewById(com.sellelor.calendarsdk.R.id.conf_msg_title_tv);
        // A matching title shows that the detail screen has loaded this conference before join is
        // pressed.
        waitUntil("the conference's detail", () -> title.equals(shownTitle.getText().toString()));
        detail.findViewById(com.sellelor.calendarsdk.R.id.conf_msg_join_btn).performClick();
        // The join button opens a popup sheet; its network option starts the meeting.
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sheet.getContentView().findViewById(com.sellelor.calendarsdk.R.id.join_conference_network_btn).performClick();
        // peek leaves the intent in place so that getNextStartedActivity can take it on the next
        // line.
        waitUntil("the meeting window", () -> shadowOf(detail).peekNextStartedActivity() != null);
        ActivityController<MeetingActivity> controller = Robolectric.buildActivity(MeetingActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        waitUntil("own VoIP audio", () -> {
            CbTangUser me = MainBusiness.getInstance().getconfMyUser();
            return me != null && me.isAudioVoip();
        });
        return controller;
    }

    /** A participant on another device: joins by REST and SDK calls, acts and reads the conference's events. */
    static final class Colleague {
        /**
         * Both ids come from the server's SDK join answer and are stamped on every action and
         * events query.
         */
        final long userId;
        final String confId;

        Colleague(String puid, String name, String pcode) throws Exception {
            // Joining takes two steps: the REST join returns a call string, and posting that
            // string to sdk/join returns the participant's ids.
            String callString = joinCallString(puid, name, pcode);
            JsonObject joined = request("sdk/join", callString).getAsJsonObject();
            userId = joined.get("userId").getAsLong();
            confId = joined.get("confId").getAsString();
        }

        /** The REST join: the call string the SDK joins with. */
        static String joinCallString(String puid, String name, String pcode) throws Exception {
            JsonObject req = new JsonObject();
            req.addProperty("userId", puid);
            req.addProperty("name", name);
            req.addProperty("pcode", pcode);
            // The call string is read from the answer's "result" field.
            return request("rest/conference/join", req.toString()).getAsJsonObject().get("result").getAsString();
        }

        void act(String type, JsonObject fields) throws Exception {
            // The caller's JsonObject is changed in place by adding the action type, the sender
            // and the conference.
            fields.addProperty("type", type);
            fields.addProperty("from", userId);
            fields.addProperty("confId", confId);
            request("sdk/action", fields.toString());
        }

        /** Whether an event of the type, carrying the given text, happened in the conference. */
        boolean saw(String type, String text) throws Exception {
            // since=0 reads every event from the start; the text is matched against the whole
            // event JSON, so it may appear in any field.
            JsonArray events = request("sdk/events?confId=" + confId + "&since=0", null).getAsJsonObject().getAsJsonArray("events");
            for (JsonElement event : events) {
                JsonObject item = event.getAsJsonObject();
                if (item.get("type").getAsString().equals(type) && item.toString().contains(text)) {
                    return true;
                }
            }
            return false;
        }

        private static JsonElement request(String path, String body) throws Exception {
            // Host and port come from the stub server settings, so requests reach the same meeting
            // server the app uses.
            URL url = new URL("http://" + StubServers.settings().getProperty("host") + ":" + StubServers.port("meeting") + "/" + path);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // With a body, setDoOutput makes HttpURLConnection send a POST; with no body the
            // request stays a GET.
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // HttpURLConnection throws an IOException here for an error status, so a rejected
            // request fails the calling test.
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }
}
