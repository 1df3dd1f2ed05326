/*
 * Tests the calendar SDK against the server that CalendarServer starts. It covers login and
 * logout, conferences created, updated and cancelled through ConferenceMgrImpl, and pushes that
 * arrive when a second user, speaking HTTPS, invites or cancels. Helpers shared with the other
 * test classes live here too. waitUntil drives the Robolectric main looper while polling. login
 * paces SDK logins and blocks until the callback and the push channel are ready. Colleague signs
 * in on its own to call server paths. localConference reads the SDK's database, so assertions see
 * what both pushes and SDK calls stored.
 */
package com.sellelor.calendarsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sellelor.calendarsdk.biz.recurrent.ParseRecurrentTime;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfProperty;
import com.sellelor.calendarsdk.common.Configuration;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.db.AppFactory;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.ConferenceMgrImpl;
import com.sellelor.calendarsdk.entity.ConferencePart;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.ExternalContact;
import com.sellelor.calendarsdk.entity.ReturnMessage;
import com.sellelor.calendarsdk.mq.UCACClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import stubserver.StubServers;
import stubserver.calendar.CalendarServer;

/**
 * The calendar login, push stream and logout, and conferences created, answered and cancelled
 * through the SDK and pushed from the server) against the calendar stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CalendarJobsTest {
    /**
     * Path of the PKCS12 store, relative to the directory the tests run from; Colleague.post
     * builds its trust managers from this store alone.
     */
    private static final String TRUSTSTORE = "src/main/res/raw/certoncloud";
    private static final String ME = "1001";
    private static final String COLLEAGUE = "1002";
    /**
     * Static state so the pacing covers every call to login, whichever test or class makes it.
     */
    private static long lastLogin;
    private static int loginsInWindow;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the class, before any test logs in or builds a Colleague.
        CalendarServer.start();
    }

    /** Runs the main looper until the condition holds; only a broken job takes two minutes, however busy the machine. */
    static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked only between polls, so a condition that never holds fails
        // shortly after 120 seconds.
        long deadline = System.currentTimeMillis() + 120000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            // Idling the main looper runs callbacks the SDK posted to it; without this,
            // main-thread work would never run and many conditions could never turn true. The 20
            // ms sleep gives background threads time between polls.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Logs the SDK in as userId the way MeetingBeeProxy does, and waits for the push channel. */
    static void login(String userId) throws Exception {
        // UCCalendarClient.login drops a sixth login that follows the others within 10 s each.
        long now = System.currentTimeMillis();
        // Consider five logins, each within 10 s of the one before. They leave loginsInWindow at
        // 5, and a sixth coming 3000 ms after the fifth sleeps 7000 ms, then starts a new window.
        // Any gap of 10 s or more simply resets the count.
        if (now - lastLogin >= 10000) {
            loginsInWindow = 0;
        } else if (loginsInWindow >= 5) {
            Thread.sleep(10000 - (now - lastLogin));
            loginsInWindow = 0;
        }
        loginsInWindow++;
        // Read after any sleep, so the next gap is measured from when this login actually starts.
        lastLogin = System.currentTimeMillis();
        final CountDownLatch done = new CountDownLatch(1);
        // A one-element array lets the anonymous callback hand its error back to the waiting
        // thread.
        final UCCalendarError[] error = new UCCalendarError[1];
        // The auth key comes from the server itself, just as the app's login gets one before
        // calling UCCalendarClient.login.
        UCCalendarClient.login(userId, CalendarServer.issueAuthKey(userId), new UCCalendarLoginCallback() {
            @Override
            public void onSuccess() {
                done.countDown();
            }

            @Override
            public void onError(UCCalendarError e) {
                error[0] = e;
                done.countDown();
            }
        });
        // The latch may be counted down on another thread or in a posted main-thread task, and
        // polling with waitUntil covers both.
        waitUntil("login", () -> done.getCount() == 0);
        // Comparing against null puts the error code and text in the failure message instead of a
        // bare assertion failure.
        assertEquals(null, error[0] == null ? null : error[0].getErrCode() + " " + error[0].getError());
        waitUntil("push channel", () -> UCACClient.getChannelState() == 2);
    }

    /** A second client, speaking to the server directly: logs in and calls a conference path. */
    static final class Colleague {
        final String userId;
        final String sessionId;

        Colleague(String userId) throws Exception {
            this.userId = userId;
            JsonObject login = new JsonObject();
            login.addProperty("user_id", userId);
            login.addProperty("user_token", CalendarServer.issueAuthKey(userId));
            // The session_id inside the response's data object is sent with every later call.
            sessionId = post("/auth/sdk/login", login).getAsJsonObject("data").get("session_id").getAsString();
        }

        JsonObject call(String path, JsonObject params) throws Exception {
            // Both values are added to the caller's own object, so params is changed by the call.
            // userId is sent as a number.
            params.addProperty("userId", Integer.parseInt(userId));
            params.addProperty("sessionId", sessionId);
            // Conference paths are served under /uniform, while the login path is posted without
            // that prefix.
            return post("/uniform" + path, params);
        }

        private static JsonObject post(String path, JsonObject body) throws Exception {
            // The store is loaded and a fresh SSL context is built on every request, so the helper
            // keeps no state between calls.
            KeyStore trust = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(TRUSTSTORE)) {
                trust.load(in, "oncloud".toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, tmf.getTrustManagers(), null);
            // Host comes from the StubServers settings and the port from the one registered for
            // "calendar".
            HttpsURLConnection connection = (HttpsURLConnection) new URL("https://" + StubServers.settings().getProperty("host") + ":" + StubServers.port("calendar") + path).openConnection();
            connection.setSSLSocketFactory(ssl.getSocketFactory());
            // setDoOutput makes this a POST carrying the JSON body. An HTTP error status makes
            // getInputStream throw, failing the test.
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
    }

    static Conference localConference(long eventId) {
        // Any unsuccessful query result gives null, which lets callers poll both for a
        // conference's arrival and for its removal.
        ReturnMessage result = AppFactory.getConferenceDAO().queryConference(eventId, 0);
        return result.isSuccessFul() ? (Conference) result.body : null;
    }

    /** A conference an hour ahead, half an hour long. */
    static Conference conferenceInAnHour(String name, String address) {
        Conference conf = new Conference();
        conf.confName = name;
        conf.confAddress = address;
        conf.confDesc = "";
        conf.timezone = "UTC";
        // Epoch seconds: an hour from now, ending 1800 seconds after that, in UTC.
        conf.startTime = System.currentTimeMillis() / 1000 + 3600;
        conf.endTime = conf.startTime + 1800;
        return conf;
    }

    /** The attendees: the colleague 1002. */
    static Map<Integer, Contacter> colleagueInvited() {
        Map<Integer, Contacter> attendees = new HashMap<>();
        Contacter colleague = new Contacter();
        colleague.userID = 1002;
        // Keyed by user id, the same 1002 that Colleague logs in as in the tests.
        attendees.put(1002, colleague);
        return attendees;
    }

    @Test
    public void loginOpensThePushStreamAndLogoutClosesIt() throws Exception {
        login(ME);
        assertEquals(1001, MyApplication.getInstance().getLoginUserId());
        assertTrue(CalendarServer.loggedIn(1001));

        UCCalendarClient.logout();
        waitUntil("logout", () -> !CalendarServer.loggedIn(1001));
        // The channel state falls to 0 after logout, where login waited for 2.
        assertEquals(0, UCACClient.getChannelState());
    }

    @Test
    public void conferencesReachTheServerTheDatabaseAndTheInvitees() throws Exception {
        login(ME);
        int me = MyApplication.getInstance().getLoginUserId();

        // A conference the user creates reaches the server and the local database
        Conference conf = conferenceInAnHour("Weekly review", "Room 1");
        Map<Integer, Contacter> attendees = colleagueInvited();
        ReturnMessage created = ConferenceMgrImpl.getInstance().createConf(0, me, conf, attendees, null, null);
        assertTrue("create: " + created.errorCode, created.isSuccessFul());
        // Reading conf.eventID here relies on createConf having set the id on the object it was
        // given.
        Conference saved = localConference(conf.eventID);
        assertEquals("Weekly review", saved.confName);
        assertTrue(saved.containsPart(1002));

        // the invitee accepts; an invitation from the colleague arrives over the push stream
        Colleague other = new Colleague(COLLEAGUE);
        JsonObject accept = new JsonObject();
        accept.addProperty("eventId", conf.eventID);
        accept.addProperty("status", 1);
        // The accept is sent with status 1, and code 0 in the reply is checked as success.
        assertEquals(0, other.call("/conference/processConferenceInvitation", accept).get("code").getAsInt());

        JsonObject invite = new JsonObject();
        invite.addProperty("title", "Planning");
        invite.addProperty("location", "");
        invite.addProperty("summary", "");
        // The pushed invitation starts two hours after the user's own conference, with length 60,
        // and lists the user in the "id;" form.
        invite.addProperty("startTime", conf.startTime + 7200);
        invite.addProperty("length", 60);
        invite.addProperty("participantsLists", ME + ";");
        final long pushedId = other.call("/conferencepc3/CreateReservConference_new", invite)
                .getAsJsonObject("data").get("eventid").getAsLong();
        waitUntil("pushed invitation", () -> localConference(pushedId) != null);
        assertEquals("Planning", localConference(pushedId).confName);

        // the colleague cancels it: the pushed cancel marks it cancelled here
        JsonObject cancel = new JsonObject();
        cancel.addProperty("eventId", pushedId);
        other.call("/conferencepc3/cancelReservConference_new", cancel);
        // Either outcome passes: the cancelled conference may be deleted locally or kept with
        // confState 5.
        waitUntil("pushed cancel", () -> localConference(pushedId) == null || localConference(pushedId).confState == 5);

        // the user edits and cancels the own conference through the SDK
        saved.confName = "Weekly review (moved)";
        // saved is the copy read back from the database, so the update carries the stored eventID
        // along with the new name.
        ReturnMessage updated = ConferenceMgrImpl.getInstance().updateConf(0, me, saved, attendees, null, 0);
        assertTrue("update: " + updated.errorCode, updated.isSuccessFul());
        assertEquals("Weekly review (moved)", localConference(conf.eventID).confName);
        ReturnMessage cancelled = ConferenceMgrImpl.getInstance().cancelConf(0, me, saved, 0);
        assertTrue("cancel: " + cancelled.errorCode, cancelled.isSuccessFul());
        // the server's echo of the update to the host's own stream may land in between
        waitUntil("own cancel", () -> localConference(conf.eventID) == null || localConference(conf.eventID).confState == 5);
    }

    @Test
    public void sdkStartsWhenItsStorageFolderCannotBeMade() throws Exception {
        // SDK start: shared storage is there and has room, but the SDK may not make its folder
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers the storage with 100000 blocks, 50000 free and 50000 available, so the space
        // check does not stop the start.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // A plain file holding the folder's name means the folder cannot be made. The test passes
        // if initDirectoryPath returns without throwing.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "G-Net").createNewFile());

        Configuration.initDirectoryPath(RuntimeEnvironment.getApplication());
    }

    @Test
    public void everyShortSeriesIsFoundForExpansion() throws Exception {
        login(ME);
        int me = MyApplication.getInstance().getLoginUserId();
        // Integer division drops the minutes, then 24 hours are added. For example, at 10:25 the
        // series starts at 10:00 the next day.
        long start = (System.currentTimeMillis() / 1000 / 3600 + 24) * 3600;
        for (long id = 901; id <= 902; id++) {
            Conference conf = new Conference();
            conf.eventID = id;
            conf.confName = "Daily " + id;
            conf.timezone = "UTC";
            conf.startTime = start;
            conf.endTime = start + 1800;
            conf.isRecurrent = true;
            conf.recurrentprop = RecurrentConfProperty.create(0, start);
            conf.recurrentprop.repeatStartTime = start;
            // The repeat window ends one second before the third day after the start, and the
            // candidate times are computed before saving, keeping each series short.
            conf.recurrentprop.repeatEndTime = start + 3 * 86400 - 1;
            conf.recurrentTimeList = ParseRecurrentTime.getInstance().getCandidates(conf, 0);
            ConferencePart part = ConferencePart.fromSimpleInfo(me);
            part.inviteState = 1;
            conf.partList = new ArrayList<>(Collections.singletonList(part));
            assertTrue(AppFactory.getConferenceDAO().saveOrUpdateConference(conf).isSuccessFul());
        }

        // an open-ended query picks each series that has fewer than 12 stored occurrences ahead
        List<?> series = (List<?>) AppFactory.getConferenceDAO().queryMaxRecurrentConfTimeList(me, start - 3600, 0, 0).body;
        // Both 901 and 902 must be returned, so a query that stopped after the first short series
        // would give 1.
        assertEquals(2, series.size());
    }

    @Test
    public void aPhoneInviteeReachesTheServerWithItsNumber() throws Exception {
        login(ME);
        int me = MyApplication.getInstance().getLoginUserId();
        Conference conf = conferenceInAnHour("Call-in", "");
        Map<Integer, Contacter> attendees = colleagueInvited();
        // The finally block logs out even when an assertion fails, since this class has no @After.
        try {
            ReturnMessage created = ConferenceMgrImpl.getInstance().createConf(0, me, conf, attendees, null,
                    Collections.singletonList(new ExternalContact((byte) 3, "13800138000")));
            assertTrue("create: " + created.errorCode, created.isSuccessFul());

            JsonObject ids = new JsonObject();
            ids.addProperty("eventIds", String.valueOf(conf.eventID));
            // The colleague 1002 was invited, so it can read the event's iCalendar text, where the
            // external number must appear as a mailto address.
            String ical = new Colleague(COLLEAGUE).call("/conference/getConferenceInfoByIds", ids).get("data").getAsString();
            assertTrue(ical, ical.contains("mailto:13800138000"));
        } finally {
            UCCalendarClient.logout();
            waitUntil("logout", () -> !CalendarServer.loggedIn(1001));
        }
    }
}
