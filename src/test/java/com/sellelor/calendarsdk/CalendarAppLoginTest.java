package com.sellelor.calendarsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennorex.communication.service.ImTestSupport;
import com.sellelor.calendarsdk.mq.UCACClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import stubserver.calendar.CalendarServer;
import stubserver.meeting.MeetingServer;

/**
 * J20 joined from the app: the app's own login (CommunicationService) asks the meeting server for
 * the calendar key (MeetingBeeProxy.initCurrentUser), and the calendar SDK logs in and opens its push stream.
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
}
