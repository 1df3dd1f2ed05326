package com.sellelor.calendarsdk;

import static com.sellelor.calendarsdk.CalendarJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennorex.communication.service.ImTestSupport;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.sellelor.calendarsdk.activity.conf.ConferenceCalendarActivity;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.mq.UCACClient;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import stubserver.calendar.CalendarServer;
import stubserver.meeting.MeetingServer;

/**
 * J20 joined from the app: the app's own login (CommunicationService) asks the meeting server for
 * the calendar key (MeetingBeeProxy.initCurrentUser), and the calendar SDK logs in and opens its push stream.
 * J22 from the app: the home tab's menu opens the calendar, whose month and week views mark the
 * user's conferences and whose day list shows them.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CalendarAppLoginTest {

    @Test
    public void appLoginLogsTheCalendarIn() throws Exception {
        CalendarServer.start();
        MeetingServer.start();
        ImTestSupport im = new ImTestSupport();
        assertEquals(0, im.login("zhangsan", "zs123456"));
        ImTestSupport.await(() -> CalendarServer.loggedIn(1001) && UCACClient.getChannelState() == 2, 20000);
        assertTrue(CalendarServer.loggedIn(1001));
    }

    /** Whether a day cell under root (a date text and its event mark) shows day with the mark. */
    private static boolean marked(View root, int day) {
        if (root instanceof ViewGroup && ((ViewGroup) root).getChildCount() == 2
                && ((ViewGroup) root).getChildAt(0) instanceof TextView && !(((ViewGroup) root).getChildAt(1) instanceof TextView)) {
            ViewGroup cell = (ViewGroup) root;
            return String.valueOf(day).equals(((TextView) cell.getChildAt(0)).getText().toString())
                    && cell.getChildAt(1).getVisibility() == View.VISIBLE;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (marked(((ViewGroup) root).getChildAt(i), day)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void homeMenuOpensTheCalendarWithTheUsersConferences() throws Exception {
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        waitUntil("calendar login", () -> CalendarServer.loggedIn(1001) && UCACClient.getChannelState() == 2);
        final long eventId = CalendarScreensTest.inviteFromColleague(new CalendarJobsTest.Colleague("1002"), "Standup");
        waitUntil("invitation", () -> CalendarJobsTest.localConference(eventId) != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView()
                .findViewById(com.rennorex.ecloud.R.id.ll_top_menu).performClick();
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.rennorex.ecloud.R.id.pmenulist);
        menu.performItemClick(null, 2, 2);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ConferenceCalendarActivity.class.getName(), opened.getComponent().getClassName());

        ConferenceCalendarActivity calendar = Robolectric.buildActivity(ConferenceCalendarActivity.class, opened).setup().get();
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        ListView list = calendar.findViewById(R.id.calendar_conf_list);
        waitUntil("the day's conferences", () -> list.getAdapter().getCount() > 0);
        boolean listed = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            listed |= item instanceof Conference && "Standup".equals(((Conference) item).confName);
        }
        assertTrue(listed);
        int otherDay = today == 1 ? 2 : 1;
        waitUntil("month view", () -> marked(calendar.findViewById(R.id.calendar_view_pager), today)
                && !marked(calendar.findViewById(R.id.calendar_view_pager), otherDay));

        calendar.findViewById(R.id.calendar_week_view_btn).performClick();
        GridView week = calendar.findViewById(R.id.calendar_float_grid);
        assertEquals(View.VISIBLE, week.getVisibility());
        week.measure(0, 0);
        week.layout(0, 0, 480, 800);
        assertTrue("week view", marked(week, today));
    }
}
