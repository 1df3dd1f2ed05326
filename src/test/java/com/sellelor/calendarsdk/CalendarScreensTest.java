package com.sellelor.calendarsdk;

import static com.sellelor.calendarsdk.CalendarJobsTest.login;
import static com.sellelor.calendarsdk.CalendarJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cydelix.tangmeeting.meeting.MeetingActivity;
import com.cydelix.tangmeeting.util.SharedUtil.SpfUtil;
import com.google.gson.JsonObject;
import com.sellelor.calendarsdk.activity.conf.AddConferenceActivity;
import com.sellelor.calendarsdk.activity.conf.ConfCalloutJoinActivity;
import com.sellelor.calendarsdk.activity.conf.ConferenceCalendarActivity;
import com.sellelor.calendarsdk.activity.conf.ConferenceLocationActivity;
import com.sellelor.calendarsdk.activity.conf.ConferenceMsgActivity;
import com.sellelor.calendarsdk.activity.search.SearchActivity;
import com.sellelor.calendarsdk.activity.select.SelectFromAddConfPart;
import com.sellelor.calendarsdk.activity.select.SelectFromConfForward;
import com.sellelor.calendarsdk.activity.select.SelectedDataStore;
import com.sellelor.calendarsdk.activity.select.SelectedListActivity;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.TripRemindMgr;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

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
 * J22 to J25 on the calendar screens, logged in against the calendar stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CalendarScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        CalendarServer.start();
    }

    /** A conference today at noon that the colleague creates with the user invited. */
    private static long inviteFromColleague(CalendarJobsTest.Colleague colleague, String title) throws Exception {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        noon.set(Calendar.SECOND, 0);
        JsonObject invite = new JsonObject();
        invite.addProperty("title", title);
        invite.addProperty("location", "");
        invite.addProperty("summary", "");
        invite.addProperty("startTime", noon.getTimeInMillis() / 1000);
        invite.addProperty("length", 30);
        invite.addProperty("participantsLists", "1001;");
        return colleague.call("/conferencepc3/CreateReservConference_new", invite)
                .getAsJsonObject("data").get("eventid").getAsLong();
    }

    private static String conferencesOf(CalendarJobsTest.Colleague colleague) throws Exception {
        JsonObject query = new JsonObject();
        query.addProperty("startTime", 0);
        return colleague.call("/conference/getConferenceList", query).get("data").getAsString();
    }

    private static boolean listShows(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Conference && title.equals(((Conference) item).confName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void calendarShowsTheDaysConferences() throws Exception {
        login("1001");
        final long eventId = inviteFromColleague(new CalendarJobsTest.Colleague("1002"), "Standup");
        waitUntil("invitation", () -> CalendarJobsTest.localConference(eventId) != null);

        ConferenceCalendarActivity calendar = Robolectric.buildActivity(ConferenceCalendarActivity.class).setup().get();
        final ListView list = calendar.findViewById(R.id.calendar_conf_list);
        waitUntil("day list", () -> listShows(list, "Standup"));
    }

    @Test
    public void scheduleCreateAndAnswerAnInvitation() throws Exception {
        login("1001");
        CalendarJobsTest.Colleague colleague = new CalendarJobsTest.Colleague("1002");

        ActivityController<AddConferenceActivity> controller = Robolectric.buildActivity(AddConferenceActivity.class).setup();
        AddConferenceActivity add = controller.get();
        ((EditText) add.findViewById(R.id.add_conf_title_edt)).setText("Design review");
        ArrayList<Contacter> picked = new ArrayList<>();
        Contacter invitee = new Contacter();
        invitee.userID = 1002;
        invitee.realName = "Li Si";
        picked.add(invitee);
        controller.newIntent(new Intent().putExtra("extra_contacter_list", picked));
        add.findViewById(R.id.add_conf_save_btn).performClick();
        waitUntil("created", add::isFinishing);
        assertTrue(conferencesOf(colleague).contains("Design"));

        final long eventId = inviteFromColleague(colleague, "Budget");
        waitUntil("invitation", () -> CalendarJobsTest.localConference(eventId) != null);
        Intent detail = new Intent().putExtra("extra_event_id", eventId);
        ConferenceMsgActivity msg = Robolectric.buildActivity(ConferenceMsgActivity.class, detail).setup().get();
        waitUntil("detail", () -> "Budget".equals(((android.widget.TextView) msg.findViewById(R.id.conf_msg_title_tv)).getText().toString()));
        msg.findViewById(R.id.conf_msg_accept_btn).performClick();
        waitUntil("accepted", () -> {
            try {
                return conferencesOf(colleague).contains("CN=1001;PARTSTAT=ACCEPTED");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void selectedListRemovesAPerson() throws Exception {
        login("1001");
        SelectedDataStore store = SelectedDataStore.getIntance();
        store.clear();
        for (int id : new int[]{1002, 1003}) {
            Contacter contacter = new Contacter();
            contacter.userID = id;
            contacter.realName = "user " + id;
            store.addCheckedUIData(contacter);
        }
        Intent intent = new Intent().putExtra("extra_select_from", new SelectFromAddConfPart(AddConferenceActivity.class));
        SelectedListActivity selected = Robolectric.buildActivity(SelectedListActivity.class, intent).setup().get();
        ListView list = selected.findViewById(R.id.selected_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.getChildAt(0).findViewById(R.id.contacter_delete_btn_area).performClick();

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

        ArrayList<Object> chosen = new ArrayList<>();
        Contacter wangWu = new Contacter();
        wangWu.userID = 1003;
        chosen.add(wangWu);
        ConferenceMsgActivity detail = Robolectric.buildActivity(ConferenceMsgActivity.class,
                new Intent().putExtra("extra_event_id", eventId)).setup().get();
        new SelectFromConfForward(0, conf, 0).completeFromOrg(detail, chosen);

        CalendarJobsTest.Colleague invitee = new CalendarJobsTest.Colleague("1003");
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

        Intent intent = new Intent().putExtra("extra_conference", conf);
        ConfCalloutJoinActivity callout = Robolectric.buildActivity(ConfCalloutJoinActivity.class, intent).setup().get();
        ((EditText) callout.findViewById(R.id.conf_callout_number_edt)).setText("13800000000");
        callout.findViewById(R.id.conf_callout_call_btn).performClick();
        waitUntil("call-out accepted", callout::isFinishing);
    }

    @Test
    public void joinNowHandsTheConferenceToTheMeetingModule() throws Exception {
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
        sheet.getContentView().findViewById(R.id.join_conference_network_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil("the meeting window", () -> shadowOf(detail).peekNextStartedActivity() != null);

        assertEquals(MeetingActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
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
        final long eventId = inviteFromColleague(new CalendarJobsTest.Colleague("1002"), "Site visit");
        waitUntil("invitation", () -> CalendarJobsTest.localConference(eventId) != null);
        ConferenceMsgActivity detail = Robolectric.buildActivity(ConferenceMsgActivity.class,
                new Intent().putExtra("extra_event_id", eventId)).setup().get();
        waitUntil("detail", () -> "Site visit".equals(((TextView) detail.findViewById(R.id.conf_msg_title_tv)).getText().toString()));

        detail.findViewById(R.id.conf_msg_menu_btn).performClick();
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.msg_menu_list);
        menu.measure(0, 0);
        menu.layout(0, 0, 480, 800);
        menu.getChildAt(0).findViewById(R.id.menu_item_btn).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        ConferenceLocationActivity location = Robolectric.buildActivity(ConferenceLocationActivity.class, pick).setup().get();
        ((EditText) location.findViewById(R.id.conf_location_origin_edt)).setText("Head office");
        location.findViewById(R.id.conf_location_confirm_btn).performClick();
        ShadowActivity picked = shadowOf(location);
        shadowOf(detail).receiveResult(pick, picked.getResultCode(), picked.getResultIntent());

        waitUntil("trip reminder", () -> TripRemindMgr.getInstance().hasRemindInfo(eventId));
        assertEquals("Head office", TripRemindMgr.getInstance().getRemindInfo(eventId).originDesc);
        assertEquals(30 * 60, TripRemindMgr.getInstance().getRemindInfo(eventId).duration);
    }
}
