/*
 * Drives the calendar screens under Robolectric after logging in as user 1001, and checks what
 * they did through colleague accounts that call the calendar server directly. Colleague, login,
 * waitUntil and localConference come from CalendarJobsTest. Of the two helpers built here,
 * inviteFromColleague creates a conference that invites 1001, and entryOf pulls one VEVENT block
 * out of a colleague's iCalendar list. Robolectric starts no activity by itself, so each step
 * reads the intent the previous screen started and builds the next screen from it. Polling with
 * waitUntil covers the asynchronous server calls and the updates the server pushes.
 */
package com.sellelor.calendarsdk;

import static com.sellelor.calendarsdk.CalendarJobsTest.login;
import static com.sellelor.calendarsdk.CalendarJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydelix.tangmeeting.meeting.MeetingActivity;
import com.cydelix.tangmeeting.util.SharedUtil.SpfUtil;
import com.google.gson.JsonObject;
import com.sellelor.calendarsdk.activity.conf.AddConferenceActivity;
import com.sellelor.calendarsdk.activity.conf.ConfCalloutJoinActivity;
import com.sellelor.calendarsdk.activity.conf.ConferenceLocationActivity;
import com.sellelor.calendarsdk.activity.conf.ConferenceMsgActivity;
import com.sellelor.calendarsdk.activity.search.SearchActivity;
import com.sellelor.calendarsdk.activity.select.SelectContacterActivity;
import com.sellelor.calendarsdk.activity.select.SelectFromAddConfPart;
import com.sellelor.calendarsdk.activity.select.SelectFromConfForward;
import com.sellelor.calendarsdk.activity.select.SelectedDataStore;
import com.sellelor.calendarsdk.activity.select.SelectedListActivity;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.TripRemindMgr;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.calendar.CalendarServer;
import stubserver.meeting.MeetingServer;

/**
 * The calendar screens, logged in against the calendar stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CalendarScreensTest {

    /**
     * Runs once for the whole class, so every test talks to the same running server; the tests
     * therefore find entries by title or event id, never by position or count.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        CalendarServer.start();
    }

    /** A conference today at noon that the colleague creates with the user invited. */
    static long inviteFromColleague(CalendarJobsTest.Colleague colleague, String title) throws Exception {
        // Only the time of day is reset, so the date stays today in the JVM's default zone; the
        // milliseconds are left alone and are dropped by the division by 1000 below.
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        JsonObject invite = new JsonObject();
        invite.addProperty("title", title);
        invite.addProperty("location", "");
        invite.addProperty("summary", "");
        // The server takes seconds, so noon today goes in as epoch milliseconds divided by 1000.
        invite.addProperty("startTime", noon.getTimeInMillis() / 1000);
        invite.addProperty("length", 30);
        // Invites user 1001, the account the tests log in as; the list is semicolon-terminated.
        invite.addProperty("participantsLists", "1001;");
        // The new conference's id is read from data.eventid of the reply; a reply without it
        // throws here and fails the calling test.
        return colleague.call("/conferencepc3/CreateReservConference_new", invite)
                .getAsJsonObject("data").get("eventid").getAsLong();
    }

    /**
     * The reply's data field is one string holding the colleague's calendar as iCalendar text,
     * which entryOf splits into events.
     */
    private static String conferencesOf(CalendarJobsTest.Colleague colleague) throws Exception {
        JsonObject query = new JsonObject();
        query.addProperty("startTime", 0);
        return colleague.call("/conference/getConferenceList", query).get("data").getAsString();
    }

    /** The colleague's calendar entry that holds text, or "" when there is none. */
    static String entryOf(CalendarJobsTest.Colleague colleague, String text) {
        try {
            // Splitting on BEGIN:VEVENT gives the text before the first event, then one chunk per
            // event; the first chunk that contains text is returned.
            for (String event : conferencesOf(colleague).split("BEGIN:VEVENT")) {
                if (event.contains(text)) {
                    return event;
                }
            }
        } catch (Exception e) {
            // no answer: no entry
        }
        // A failed call also ends up here, so callers get "" both when the entry is missing and
        // when the server did not answer.
        return "";
    }

    private static ConferenceMsgActivity detail(long eventId, String title) throws Exception {
        // Opens the detail screen for one event id and returns only once its title view shows the
        // expected title, so callers work on a screen that is already loaded.
        ConferenceMsgActivity msg = Robolectric.buildActivity(ConferenceMsgActivity.class,
                new Intent().putExtra("extra_event_id", eventId)).setup().get();
        waitUntil("detail of " + title, () -> title.equals(((TextView) msg.findViewById(R.id.conf_msg_title_tv)).getText().toString()));
        return msg;
    }

    @Test
    public void scheduleEditAndCancelAWeeklyConferenceWithAPickedInvitee() throws Exception {
        // 1001 organises this conference; 1002 is used only to read the invitee's view of it back
        // through the server.
        login("1001");
        CalendarJobsTest.Colleague invitee = new CalendarJobsTest.Colleague("1002");

        // create: title, time, length and recurrence, the invitee chosen in the contact picker
        ActivityController<AddConferenceActivity> controller = Robolectric.buildActivity(AddConferenceActivity.class).setup();
        AddConferenceActivity add = controller.get();
        ((EditText) add.findViewById(R.id.add_conf_title_edt)).setText("Design review");
        ((EditText) add.findViewById(R.id.add_conf_start_time_edt)).setText("2030-03-04 09:00");
        ((Spinner) add.findViewById(R.id.add_conf_duration_spinner)).setSelection(1);
        ((Spinner) add.findViewById(R.id.add_conf_recurrence_spinner)).setSelection(2);
        // The attendees button only starts the contact picker; the picker is then built by hand
        // from that intent.
        add.findViewById(R.id.add_conf_attendees_btn).performClick();
        SelectContacterActivity picker = Robolectric.buildActivity(SelectContacterActivity.class,
                shadowOf(add).getNextStartedActivity()).setup().get();
        ListView people = picker.findViewById(R.id.select_contacter_list);
        // The picker fills its list asynchronously, so without this wait the loop below would see
        // an empty adapter.
        waitUntil("colleagues", () -> people.getAdapter().getCount() > 0);
        for (int i = 0; i < people.getAdapter().getCount(); i++) {
            // Items are compared with equals against a display string, so the adapter must hold
            // the names themselves; if nothing matches, nobody is checked and the assertion after
            // done fails.
            if ("李四".equals(people.getAdapter().getItem(i))) {
                people.performItemClick(null, i, i);
            }
        }
        picker.findViewById(R.id.select_contacter_done_btn).performClick();
        // Done starts the form again with the picked people; newIntent hands that intent to the
        // same AddConferenceActivity instance, so the title, time and spinner choices typed
        // earlier are kept.
        controller.newIntent(shadowOf(picker).getNextStartedActivity());
        assertEquals("李四", ((TextView) add.findViewById(R.id.add_conf_attendees_tv)).getText().toString());
        add.findViewById(R.id.add_conf_save_btn).performClick();
        // Saving is asynchronous; the form finishing is taken as the sign that the create went
        // through.
        waitUntil("created", add::isFinishing);
        // DTSTART and DTEND in the entry are UTC basic-format stamps, so the expected values are
        // built with a UTC formatter from the local 09:00; in a UTC+8 zone that gives
        // DTSTART:20300304T010000Z.
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The parser uses the default zone, the same zone the typed start time is read in.
        long start = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2030-03-04 09:00").getTime();
        String entry = entryOf(invitee, "SUMMARY:Design%20review");
        // Duration position 1 is expected to mean one hour, so DTEND is start plus 3600000 ms;
        // recurrence position 2 must give a weekly RRULE, and the invitee must still need to
        // answer.
        for (String part : new String[]{"DTSTART:" + utc.format(start), "DTEND:" + utc.format(start + 3600000),
                "RRULE:FREQ=WEEKLY", "CN=1002;PARTSTAT=NEEDS-ACTION"}) {
            assertTrue(part, entry.contains(part));
        }
        // The event id is known only from the entry itself, so it is taken from the X-WR-EVENTID
        // line for the edit and cancel steps.
        Matcher id = Pattern.compile("X-WR-EVENTID:(\\d+)").matcher(entry);
        assertTrue(id.find());
        final long eventId = Long.parseLong(id.group(1));

        // edit: the detail screen's edit, for the whole series, opens the form filled in
        ConferenceMsgActivity msg = detail(eventId, "Design review");
        // Edit opens a popup; clicking its content raises a dialog that holds the menu list.
        msg.findViewById(R.id.conf_msg_edit_btn).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().performClick();
        ListView choice = ShadowDialog.getLatestDialog().findViewById(R.id.msg_menu_list);
        // A ListView creates its rows only during layout, and nothing lays out this dialog here,
        // so without measure and layout getChildAt would return null.
        choice.measure(0, 0);
        choice.layout(0, 0, 480, 800);
        choice.getChildAt(1).findViewById(R.id.menu_item_btn).performClick();
        AddConferenceActivity edit = Robolectric.buildActivity(AddConferenceActivity.class,
                shadowOf(msg).getNextStartedActivity()).setup().get();
        // The edit form must come back holding the original local start time, which shows that the
        // detail screen passed the series' data along.
        assertEquals("2030-03-04 09:00", ((EditText) edit.findViewById(R.id.add_conf_start_time_edt)).getText().toString());
        ((EditText) edit.findViewById(R.id.add_conf_title_edt)).setText("Design review 2");
        edit.findViewById(R.id.add_conf_save_btn).performClick();
        waitUntil("edited", edit::isFinishing);
        // The edited entry is found by event id because the title has changed; the check expects
        // the new SUMMARY with its spaces encoded as %20, and the recurrence and invitee kept.
        String edited = entryOf(invitee, "X-WR-EVENTID:" + eventId + "\\r");
        assertTrue(edited, edited.contains("SUMMARY:Design%20review%202") && edited.contains("RRULE:FREQ=WEEKLY") && edited.contains("CN=1002;"));
        final ConferenceMsgActivity shown = msg;
        // The detail screen that is already open, not a new one, must show its own edit, so the
        // same instance is polled.
        waitUntil("own edit on the open detail", () -> "Design review 2".equals(((TextView) shown.findViewById(R.id.conf_msg_title_tv)).getText().toString()));

        // cancel from the detail screen: the conference leaves the invitee's calendar
        msg.findViewById(R.id.conf_msg_cancel_btn).performClick();
        waitUntil("cancelled", msg::isFinishing);
        // After the cancel, the invitee's list must no longer hold an entry with this event id.
        assertEquals("", entryOf(invitee, "X-WR-EVENTID:" + eventId + "\\r"));
    }

    @Test
    public void inviteeSeesTheConferenceItsChangesAndItsCancelAndAnswers() throws Exception {
        login("1001");
        CalendarJobsTest.Colleague host = new CalendarJobsTest.Colleague("1002");
        // Here the roles swap: 1002 hosts and the logged-in 1001 is the invitee, so the local copy
        // exists only after the client has synced; the wait polls the local store until it does.
        final long eventId = inviteFromColleague(host, "Budget");
        waitUntil("invitation", () -> CalendarJobsTest.localConference(eventId) != null);
        ConferenceMsgActivity msg = detail(eventId, "Budget");
        // The host field shows the host's display name, not the id 1002.
        assertEquals("李四", ((TextView) msg.findViewById(R.id.conf_msg_host_tv)).getText().toString());

        msg.findViewById(R.id.conf_msg_accept_btn).performClick();
        // The accept is checked from the host's side, where 1001's attendee line must turn to
        // PARTSTAT=ACCEPTED.
        waitUntil("accepted", () -> entryOf(host, "X-WR-EVENTID:" + eventId + "\\r").contains("CN=1001;PARTSTAT=ACCEPTED"));

        // the host moves it: the open detail screen follows the pushed update
        JsonObject update = new JsonObject();
        update.addProperty("eventId", eventId);
        update.addProperty("title", "Budget (moved)");
        // The local start time is in seconds, as it was sent at creation, so adding 3600 moves the
        // conference one hour later; the update resends the title, length and participants as
        // well.
        update.addProperty("startTime", CalendarJobsTest.localConference(eventId).startTime + 3600);
        update.addProperty("length", 30);
        update.addProperty("participantsLists", "1001;");
        host.call("/conferencepc3/updateReservConference_new", update);
        // The test triggers no reload, so the title changes only when the pushed update reaches
        // the detail screen that is already open.
        waitUntil("pushed update", () -> "Budget (moved)".equals(((TextView) msg.findViewById(R.id.conf_msg_title_tv)).getText().toString()));

        // the host cancels it: the detail screen closes
        JsonObject cancel = new JsonObject();
        cancel.addProperty("eventId", eventId);
        host.call("/conferencepc3/cancelReservConference_new", cancel);
        // A cancel by the host must close the open detail screen on its own.
        waitUntil("pushed cancel", msg::isFinishing);
    }

    @Test
    public void selectedListRemovesAPerson() throws Exception {
        login("1001");
        // The selection store is a shared singleton, so it is cleared first; anything left over
        // would shift the rows and counts below.
        SelectedDataStore store = SelectedDataStore.getIntance();
        store.clear();
        for (int id : new int[]{1002, 1003}) {
            Contacter contacter = new Contacter();
            contacter.userID = id;
            contacter.realName = "user " + id;
            store.addCheckedUIData(contacter);
        }
        // The extra tells the list which flow it serves, here the participant choice of the
        // add-conference form.
        Intent intent = new Intent().putExtra("extra_select_from", new SelectFromAddConfPart(AddConferenceActivity.class));
        SelectedListActivity selected = Robolectric.buildActivity(SelectedListActivity.class, intent).setup().get();
        ListView list = selected.findViewById(R.id.selected_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // Row 0 holds 1002, the first contact added, so removing it must leave only 1003.
        View remove = list.getChildAt(0).findViewById(R.id.contacter_delete_btn_area);
        // The remove area must really be visible and have a size, not just exist in the row.
        assertTrue("删除 shown", remove.isShown() && remove.getWidth() > 0 && remove.getHeight() > 0);
        assertEquals("删除", ((TextView) ((ViewGroup) remove).getChildAt(0)).getText().toString());
        remove.performClick();

        // The removal must reach the shared store, not only the list on screen.
        assertEquals(1, store.getCheckedUIData().size());
        assertEquals(1003, ((Contacter) store.getCheckedUIData().get(0)).userID);
    }

    @Test
    public void forwardingAConferenceInvitesTheChosenColleague() throws Exception {
        login("1001");
        CalendarJobsTest.Colleague colleague = new CalendarJobsTest.Colleague("1002");
        final long eventId = inviteFromColleague(colleague, "Retro");
        waitUntil("invitation", () -> CalendarJobsTest.localConference(eventId) != null);
        Conference conf = CalendarJobsTest.localConference(eventId);

        // The forward target goes straight to completeFromOrg, skipping the picker screen; only
        // its userID is set.
        ArrayList<Object> chosen = new ArrayList<>();
        Contacter wangWu = new Contacter();
        wangWu.userID = 1003;
        chosen.add(wangWu);
        ConferenceMsgActivity detail = Robolectric.buildActivity(ConferenceMsgActivity.class,
                new Intent().putExtra("extra_event_id", eventId)).setup().get();
        // The two 0 arguments are passed as they stand; the test then expects 1003's calendar on
        // the server to hold the conference.
        new SelectFromConfForward(0, conf, 0).completeFromOrg(detail, chosen);

        CalendarJobsTest.Colleague invitee = new CalendarJobsTest.Colleague("1003");
        // The result is checked through 1003's own list; a call that throws counts as not
        // forwarded yet, so polling continues instead of failing.
        waitUntil("forwarded", () -> {
            try {
                return conferencesOf(invitee).contains("Retro");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void callOutScreenRequestsACallFromTheServer() throws Exception {
        login("1001");
        final long eventId = inviteFromColleague(new CalendarJobsTest.Colleague("1002"), "Phone sync");
        waitUntil("invitation", () -> CalendarJobsTest.localConference(eventId) != null);
        Conference conf = CalendarJobsTest.localConference(eventId);

        // The call-out screen takes the whole Conference object as an extra, so the local copy
        // fetched above is passed in.
        Intent intent = new Intent().putExtra("extra_conference", conf);
        ConfCalloutJoinActivity callout = Robolectric.buildActivity(ConfCalloutJoinActivity.class, intent).setup().get();
        ((EditText) callout.findViewById(R.id.conf_callout_number_edt)).setText("13800000000");
        callout.findViewById(R.id.conf_callout_call_btn).performClick();
        // Finishing is the only sign on screen that the server accepted the call request.
        waitUntil("call-out accepted", callout::isFinishing);
    }

    @Test
    public void joinNowHandsTheConferenceToTheMeetingModule() throws Exception {
        // Joining needs the meeting server as well, and the audio recording permission is granted
        // before the screen opens.
        MeetingServer.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        login("1001");
        final long eventId = inviteFromColleague(new CalendarJobsTest.Colleague("1002"), "All hands");
        waitUntil("invitation", () -> CalendarJobsTest.localConference(eventId) != null);
        Conference conf = CalendarJobsTest.localConference(eventId);

        ConferenceMsgActivity detail = Robolectric.buildActivity(ConferenceMsgActivity.class,
                new Intent().putExtra("extra_event_id", eventId)).setup().get();
        waitUntil("detail", () -> "All hands".equals(((android.widget.TextView) detail.findViewById(R.id.conf_msg_title_tv)).getText().toString()));
        detail.findViewById(R.id.conf_msg_join_btn).performClick();
        PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Join opens a sheet of ways to join; the network option is the one that hands over to the
        // meeting module.
        sheet.getContentView().findViewById(R.id.join_conference_network_btn).performClick();
        // Moves the main looper's clock on two seconds so that delayed posts run; the wait below
        // then polls for the meeting intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // peekNextStartedActivity leaves the intent in place, so the assertion below can still
        // take it.
        waitUntil("the meeting window", () -> shadowOf(detail).peekNextStartedActivity() != null);

        assertEquals(MeetingActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The handover is checked through shared preferences, where the meeting module's
        // conference id must equal confID as a string.
        assertEquals(String.valueOf(conf.confID), SpfUtil.getInstance(detail).getMeetingInfoData().getConferenceId());
    }

    @Test
    public void searchListsTheMatchingContacts() throws Exception {
        login("1001");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("extra_keyword", "wang")).setup().get();
        ListView list = search.findViewById(R.id.search_result_list);
        waitUntil("results", () -> list.getAdapter().getCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1003, ((Contacter) list.getAdapter().getItem(0)).userID);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.contact_search_item_name_tv)).getText().toString().contains("王五"));
    }

    @Test
    public void tripReminderIsSetFromTheLocationScreen() throws Exception {
        login("1001");
        // a conference at a place with coordinates; the user leaves from 0.09 degrees (10 km) north of it
        JsonObject invite = new JsonObject();
        invite.addProperty("title", "Site visit");
        invite.addProperty("location", "Plant");
        invite.addProperty("summary", "");
        // The start is one hour from now, in seconds.
        invite.addProperty("startTime", System.currentTimeMillis() / 1000 + 3600);
        invite.addProperty("length", 30);
        invite.addProperty("participantsLists", "1001;");
        // The address and its coordinates travel as a JSON string inside extrasInfo; its latitude
        // of 39.9, against the 39.99 entered later, gives the 0.09 degree gap.
        invite.addProperty("extrasInfo", "{\"address\":{\"type\":2,\"name\":\"Plant\",\"location\":\"Plant\",\"latitude\":39.9,\"longitude\":116.4}}");
        final long eventId = new CalendarJobsTest.Colleague("1002").call("/conferencepc3/CreateReservConference_new", invite)
                .getAsJsonObject("data").get("eventid").getAsLong();
        waitUntil("invitation", () -> CalendarJobsTest.localConference(eventId) != null);
        ConferenceMsgActivity detail = Robolectric.buildActivity(ConferenceMsgActivity.class,
                new Intent().putExtra("extra_event_id", eventId)).setup().get();
        waitUntil("detail", () -> "Site visit".equals(((TextView) detail.findViewById(R.id.conf_msg_title_tv)).getText().toString()));

        // The menu button raises a dialog list; once it is laid out, row 0 starts the location
        // screen for a result.
        detail.findViewById(R.id.conf_msg_menu_btn).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.msg_menu_list);
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 800);
        menu.getChildAt(0).findViewById(R.id.menu_item_btn).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        ConferenceLocationActivity location = Robolectric.buildActivity(ConferenceLocationActivity.class, pick).setup().get();
        ((EditText) location.findViewById(R.id.conf_location_origin_edt)).setText("Head office");
        ((EditText) location.findViewById(R.id.conf_location_lat_edt)).setText("39.99");
        ((EditText) location.findViewById(R.id.conf_location_lng_edt)).setText("116.4");
        location.findViewById(R.id.conf_location_confirm_btn).performClick();
        ShadowActivity picked = shadowOf(location);
        // Results are not passed between the hand-built activities, so the location screen's
        // result code and data are fed to the detail screen against the same pick intent.
        shadowOf(detail).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());

        // The reminder is set asynchronously once the result arrives, so the manager singleton is
        // polled by event id; the delta of 30 below allows half a minute either side of 1200
        // seconds.
        waitUntil("trip reminder", () -> TripRemindMgr.getInstance().hasRemindInfo(eventId));
        assertEquals("Head office", TripRemindMgr.getInstance().getRemindInfo(eventId).originDesc);
        // 10 km through town at 30 km/h: 20 minutes
        assertEquals(20 * 60, TripRemindMgr.getInstance().getRemindInfo(eventId).duration, 30);
    }
}
