/*
 * Drives the calendar SDK through the host app's screens under Robolectric. Each test logs in
 * through the app's chat login, or through the SDK directly, and waits until the server reports
 * user 1001 signed in and the push channel state is 2. It then opens the calendar from the home
 * tab's menu and reads its views. Helpers walk view trees to find marked day cells and listed
 * conferences. Every wait goes through waitUntil, which idles the main looper so posted UI work
 * runs. The @After logout must finish before the next test logs in, because all tests use the same
 * user.
 */
package com.sellelor.calendarsdk;

import static com.sellelor.calendarsdk.CalendarJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.sellelor.calendarsdk.activity.conf.AddConferenceActivity;
import com.sellelor.calendarsdk.activity.conf.ConferenceCalendarActivity;
import com.sellelor.calendarsdk.activity.conf.ConferenceMsgActivity;
import com.sellelor.calendarsdk.activity.search.SearchActivity;
import com.sellelor.calendarsdk.activity.select.SelectContacterActivity;
import com.sellelor.calendarsdk.entity.Contacter;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.http.UserMgr;
import com.sellelor.calendarsdk.mq.UCACClient;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import stubserver.calendar.CalendarServer;

/**
 * Calendar login from the app: the app's own login (CommunicationService) asks the meeting server for
 * the calendar key (MeetingBeeProxy.initCurrentUser), and the calendar SDK logs in and opens its push stream.
 * Calendar screens from the app: the home tab's menu opens the calendar, whose month and week views mark the
 * user's conferences and whose day list shows them, and follows them while open.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CalendarAppLoginTest {

    /**
     * Ends the test's app session, whose logout logs the calendar out, or else the calendar's own
     * login, and waits for that logout: it runs on the AsyncTask pool, and done later it would end
     * the next test's calendar login. Two live sessions of one user would push each other off.
     */
    @After
    public void logout() throws Exception {
        // ChatTestSupport.logout returning false sends the calendar's own logout instead, as in
        // the last test, which never logs into the app.
        if (!ChatTestSupport.logout()) {
            UCCalendarClient.logout();
        }
        // Waits on the server's record, not the client's, so the next test's login starts only
        // after this session is gone there.
        waitUntil("calendar logout", () -> !CalendarServer.loggedIn(1001));
        // The empty block returns only once a UserMgr.logout holding this lock has released it, so
        // its clearing of local state cannot overlap the next test.
        synchronized (UserMgr.getInstance()) {
            // UserMgr.logout clears the user's local state after the server's logout, under this lock
        }
    }

    @Test
    public void appLoginLogsTheCalendarIn() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        // Both the server-side session and the channel state that CalendarJobsTest.login waits for
        // must hold before the await ends; 20000 is its limit.
        ImTestSupport.await(() -> CalendarServer.loggedIn(1001) && UCACClient.getChannelState() == 2, 20000);
        assertTrue(CalendarServer.loggedIn(1001));
    }

    /** Whether a day cell under root (a date text and its event mark) shows day with the mark. */
    private static boolean marked(View root, int day) {
        // A day cell is recognised by shape alone: exactly two children, a TextView first and a
        // non-TextView second. For example, a cell reading "7" with a visible mark gives true for
        // day 7. If the mark is INVISIBLE or GONE it gives false, and the search does not look
        // inside that cell.
        if (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() == 2
                && ((ViewGroup) root).getChildAt(0) instanceof TextView && !(((ViewGroup) root).getChildAt(1) instanceof TextView)) {
            ViewGroup cell = (ViewGroup) root;
            return String.valueOf(day).equals(((TextView) cell.getChildAt(0)).getText().toString())
                    && cell.getChildAt(1).getVisibility() == View.VISIBLE;
        }
        // Other groups are searched depth-first and the first match ends the search; a plain view
        // that is not a day cell gives false.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (marked(((ViewGroup) root).getChildAt(i), day)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The calendar as the user opens it: the home tab's menu, 视频会议. */
    private static ConferenceCalendarActivity openFromHome() {
        // setup() drives the activity to resumed, so the home tab fragment already has its view
        // when it is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The top menu opens a popup window, and Robolectric records it as the application's
        // latest popup, which is where the menu list is read from.
        main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView()
                .findViewById(com.rennorex.ecloud.R.id.ll_top_menu).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.rennorex.ecloud.R.id.pmenulist);
        // Position 2 is the third row. If the menu order changes, another activity opens and the
        // class-name assertion below fails.
        menu.performItemClick(null, 2, 2);
        // Under Robolectric the click only records the start intent. The calendar is then built
        // from that same intent, so any extras it carries reach the activity.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ConferenceCalendarActivity.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(ConferenceCalendarActivity.class, opened).setup().get();
    }

    @Test
    public void homeMenuOpensTheCalendarWithTheUsersConferences() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        waitUntil("calendar login", () -> CalendarServer.loggedIn(1001) && UCACClient.getChannelState() == 2);
        // The invitation must be stored locally before the screen opens, so the calendar's first
        // load can already include it.
        final long eventId = CalendarScreensTest.inviteFromColleague(new CalendarJobsTest.Colleague("1002"), "Standup");
        waitUntil("invitation", () -> CalendarJobsTest.localConference(eventId) != null);

        ConferenceCalendarActivity calendar = openFromHome();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        ListView list = calendar.findViewById(R.id.calendar_conf_list);
        waitUntil("the day's conferences", () -> listed(list, "Standup"));
        // otherDay is 1, or 2 when today is the 1st, so it never equals today; an unmarked other
        // day shows the mark is not set on every cell.
        int otherDay = today == 1 ? 2 : 1;
        // Both checks are retried together, since the month pager may still be filling its cells
        // when the list already shows the conference.
        waitUntil("month view", () -> marked(calendar.findViewById(R.id.calendar_view_pager), today)
                && !marked(calendar.findViewById(R.id.calendar_view_pager), otherDay));

        calendar.findViewById(R.id.calendar_week_view_btn).performClick();
        GridView week = calendar.findViewById(R.id.calendar_float_grid);
        assertEquals(View.VISIBLE, week.getVisibility());
        // The grid gets no real layout pass here. It is measured and laid out by hand at 480×800,
        // because without that it creates no child cells for marked to find.
        week.measure(0, 0);
        week.layout(0, 0, 480, 800);
        assertTrue("week view", marked(week, today));
    }

    /** Searches for keyword and waits until the last row shown is the user. */
    private static void search(SearchActivity search, String keyword, int userId) throws InterruptedException {
        ((EditText) search.findViewById(R.id.search_keyword_edt)).setText(keyword);
        search.findViewById(R.id.search_btn).performClick();
        ListView found = search.findViewById(R.id.search_result_list);
        // Checking the last row's userID, not just a non-empty list, waits past rows left from an
        // earlier keyword. The cast assumes every row is a Contacter.
        waitUntil(keyword, () -> found.getAdapter().getCount() > 0
                && ((Contacter) found.getAdapter().getItem(found.getAdapter().getCount() - 1)).userID == userId);
    }

    /** The picker's search finds 王五, each search listing its own results, and he is booked. */
    @Test
    public void attendeePickerAddsAColleagueFoundBySearch() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        waitUntil("calendar login", () -> CalendarServer.loggedIn(1001) && UCACClient.getChannelState() == 2);
        ConferenceCalendarActivity calendar = openFromHome();
        calendar.findViewById(R.id.calendar_add_conf_btn).performClick();
        ActivityController<AddConferenceActivity> form = Robolectric.buildActivity(AddConferenceActivity.class,
                shadowOf(calendar).getNextStartedActivity()).setup();
        ((EditText) form.get().findViewById(R.id.add_conf_title_edt)).setText("Found");
        form.get().findViewById(R.id.add_conf_attendees_btn).performClick();
        SelectContacterActivity picker = Robolectric.buildActivity(SelectContacterActivity.class,
                shadowOf(form.get()).getNextStartedActivity()).setup().get();
        // The picker starts SearchActivity for a result, and its intent is kept so the result can
        // be routed back to the picker below.
        picker.findViewById(R.id.select_contacter_search_btn).performClick();
        Intent asked = shadowOf(picker).getNextStartedActivityForResult().intent;
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, asked).setup().get();
        ListView found = search.findViewById(R.id.search_result_list);
        search(search, "李四", 1002);
        search(search, "wang", 1003);
        // After two searches in a row, one row means the second search replaced the first's
        // results instead of adding to them.
        assertEquals(1, found.getAdapter().getCount());
        found.performItemClick(null, 0, 0);
        // Robolectric does not deliver activity results on its own, so the search's result code
        // and intent are handed to the picker explicitly.
        shadowOf(picker).receiveResult(asked, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        picker.findViewById(R.id.select_contacter_done_btn).performClick();
        // newIntent hands the picker's intent to the same form instance, so the picked attendee
        // arrives while the typed title stays.
        form.newIntent(shadowOf(picker).getNextStartedActivity());
        form.get().findViewById(R.id.add_conf_save_btn).performClick();
        waitUntil("booked", form.get()::isFinishing);
        // The entry is read as user 1003 and found by its summary; CN=1003; shows that 1003 is
        // among its attendees.
        assertTrue(CalendarScreensTest.entryOf(new CalendarJobsTest.Colleague("1003"), "SUMMARY:Found").contains("CN=1003;"));
    }

    /**
     * Scans the adapter for a Conference row whose confName equals title exactly. Other row types
     * are skipped, and "Planning" does not match "Planning (moved)".
     */
    private static boolean listed(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Conference && title.equals(((Conference) item).confName)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void openCalendarFollowsConferencesAsTheyAreBookedChangedAndCancelled() throws Exception {
        // This test skips the app login: the server is started here and the SDK logs in directly,
        // so the @After logout finds no app session and logs the calendar out.
        CalendarServer.start();
        CalendarJobsTest.login("1001");
        CalendarJobsTest.Colleague colleague = new CalendarJobsTest.Colleague("1002");
        // Built without an intent and kept open while the server pushes changes, so the list must
        // follow them live.
        ConferenceCalendarActivity calendar = Robolectric.buildActivity(ConferenceCalendarActivity.class).setup().get();
        ListView list = calendar.findViewById(R.id.calendar_conf_list);

        // another user books one
        final long eventId = CalendarScreensTest.inviteFromColleague(colleague, "Planning");
        waitUntil("booked", () -> listed(list, "Planning"));

        // its detail opens from the day list, the attendees named from their profiles on the server
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Conference && ((Conference) list.getAdapter().getItem(i)).eventID == eventId) {
                list.performItemClick(null, i, i);
            }
        }
        ConferenceMsgActivity detail = Robolectric.buildActivity(ConferenceMsgActivity.class,
                shadowOf(calendar).getNextStartedActivity()).setup().get();
        ListView parts = detail.findViewById(R.id.conf_msg_part_list);
        // The attendee rows exist only after a layout pass, so each retry measures and lays out
        // the list again before reading the names. Each name is followed by ';' so one name cannot
        // match as part of a longer one.
        waitUntil("attendees", () -> {
            parts.measure(0, 0);
            parts.layout(0, 0, 480, 800);
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < parts.getChildCount(); i++) {
                names.append(((TextView) parts.getChildAt(i).findViewById(R.id.chat_member_name_tv)).getText()).append(';');
            }
            return names.toString().contains("张三;") && names.toString().contains("李四;");
        });

        // the other user changes it and cancels it
        JsonObject update = new JsonObject();
        update.addProperty("eventId", eventId);
        update.addProperty("title", "Planning (moved)");
        // The new start is read from the local copy plus 1800 seconds, so it moves half an hour
        // from wherever the invitation was actually placed.
        update.addProperty("startTime", CalendarJobsTest.localConference(eventId).startTime + 1800);
        update.addProperty("length", 30);
        update.addProperty("participantsLists", "1001;");
        colleague.call("/conferencepc3/updateReservConference_new", update);
        // Both parts are needed: the new title must be listed and the old one gone, so a second
        // copy of the conference would fail the wait.
        waitUntil("changed", () -> listed(list, "Planning (moved)") && !listed(list, "Planning"));
        JsonObject cancel = new JsonObject();
        cancel.addProperty("eventId", eventId);
        colleague.call("/conferencepc3/cancelReservConference_new", cancel);
        waitUntil("cancelled", () -> !listed(list, "Planning (moved)"));

        // the user books one from the calendar's own button
        calendar.findViewById(R.id.calendar_add_conf_btn).performClick();
        AddConferenceActivity add = Robolectric.buildActivity(AddConferenceActivity.class,
                shadowOf(calendar).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.add_conf_title_edt)).setText("Mine");
        ((EditText) add.findViewById(R.id.add_conf_start_time_edt)).setText(
                new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + " 15:00");
        add.findViewById(R.id.add_conf_save_btn).performClick();
        waitUntil("own conference", () -> listed(list, "Mine"));
    }
}
