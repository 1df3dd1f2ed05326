/*
 * Tests two layers of the calendar SDK under Robolectric. The first is push-message frames: they
 * are built with MessageSerializer, read back through MessageDeserializer, and checked for storage
 * decisions, description text and the session type of a read ack. The second is recurrence rules:
 * ParseRecurrentTime expands them into occurrences, and CalendarUtil writes them into the device
 * calendar. Before each test, loginUser makes ME the current user, and the storage cases are built
 * around that user as sender or receiver. The last test registers DeviceCalendar as the
 * CalendarContract provider so that the rows written to it can be read back.
 */
package com.sellelor.calendarsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.sellelor.calendarsdk.biz.recurrent.ParseRecurrentTime;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfExclude;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfProperty;
import com.sellelor.calendarsdk.biz.recurrent.RecurrentConfTime;
import com.sellelor.calendarsdk.common.MyApplication;
import com.sellelor.calendarsdk.entity.Conference;
import com.sellelor.calendarsdk.entity.UserInfo;
import com.sellelor.calendarsdk.msgmgr.Message;
import com.sellelor.calendarsdk.mq.msgsender.MessageBuilder;
import com.sellelor.calendarsdk.mq.msgparser.MessageDeserializer;
import com.sellelor.calendarsdk.mq.msgparser.MessageParserUtil;
import com.sellelor.calendarsdk.mq.msgparser.MessageSerializer;
import com.sellelor.calendarsdk.thrift.AckMessageID;
import com.sellelor.calendarsdk.thrift.AppId;
import com.sellelor.calendarsdk.thrift.ChatMessageType;
import com.sellelor.calendarsdk.thrift.ConfCancelContent;
import com.sellelor.calendarsdk.thrift.ConfChatContent;
import com.sellelor.calendarsdk.thrift.ConfChatMessageId;
import com.sellelor.calendarsdk.thrift.ConfInviteMessageId;
import com.sellelor.calendarsdk.thrift.ConfMessageType;
import com.sellelor.calendarsdk.thrift.EmployeeLeaveConfirmContent;
import com.sellelor.calendarsdk.thrift.IQInviteContent;
import com.sellelor.calendarsdk.thrift.JID;
import com.sellelor.calendarsdk.thrift.LinkShareContent;
import com.sellelor.calendarsdk.thrift.OrganizeProtoMessageId;
import com.sellelor.calendarsdk.thrift.OrganizeProtoMessageType;
import com.sellelor.calendarsdk.thrift.SessionType;
import com.sellelor.calendarsdk.thrift.UcMessageBody;
import com.sellelor.calendarsdk.thrift.UcMessageHead;
import com.sellelor.calendarsdk.util.CalendarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The message frames of the push stream and the recurrence rules that the calendar jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarRulesTest {
    /**
     * ME is the current user's id, set in loginUser. HOST is the other party, who sends the
     * invitations in these tests.
     */
    private static final int ME = 1001;
    private static final int HOST = 1002;
    /**
     * A minimal one-hour iCalendar event with id 77, host HOST and ME as an attendee. The monthly
     * test inserts an RRULE after SUMMARY and replaces the date text to move the start.
     */
    private static final String ICAL = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nBEGIN:VEVENT\r\nUID:77\r\n"
            + "DTSTART:20270104T090000Z\r\nDTEND:20270104T100000Z\r\nSUMMARY:Review\r\nX-WR-EVENTID:77\r\n"
            + "X-WR-HOSTID:1002\r\nATTENDEE;CN=1001;PARTSTAT=NEEDS-ACTION:mailto:1001\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";

    /**
     * Runs before every test, so every frame and storage decision below is judged with ME logged
     * in on site 1.
     */
    @Before
    public void loginUser() {
        UserInfo user = new UserInfo();
        user.userID = ME;
        user.siteID = 1;
        MyApplication.getInstance().setUser(user);
    }

    /**
     * Builds a meeting-app head with the caller's protocol type and the IQInvite protocol id, plus
     * a body holding only the invite. serialize joins them into the byte frame that deserialize
     * reads. The id, seq and version are fixed values that no assertion reads.
     */
    private static byte[] inviteFrame(int from, int to, ConfMessageType type, IQInviteContent invite) {
        UcMessageHead head = new UcMessageHead();
        head.setId(9);
        head.seq = 5;
        head.appid = (short) AppId.AppMeeting.getValue();
        head.protocoltype = (byte) type.getValue();
        head.protocolid = (short) ConfInviteMessageId.IQInvite.getValue();
        head.from = new JID(from, 1, 0);
        head.to = new JID(to, 1, 0);
        head.version = 0x0100;
        UcMessageBody body = new UcMessageBody();
        body.setConfInvite(invite);
        return MessageSerializer.serialize(head, body);
    }

    @Test
    public void inviteFrameParsesIntoAStorableConferenceMessage() {
        IQInviteContent invite = new IQInviteContent(880001, HOST, 0, (byte) 0, ICAL);
        invite.setEventId(77);
        // deserialize yields a Message whose content is the body's set field and whose
        // contentFieldId is that field's thrift id, as the next asserts check.
        Message msg = MessageDeserializer.deserialize(inviteFrame(HOST, ME, ConfMessageType.ConfInviteMsg, invite));

        assertNotNull(msg);
        assertEquals(HOST, msg.from.userID);
        assertEquals(UcMessageBody._Fields.CONF_INVITE.getThriftFieldId(), msg.contentFieldId);
        assertEquals(77, ((IQInviteContent) msg.content).eventId);
        assertTrue("an invitation from someone else is kept", msg.canSave);
        // Both the frame's sender and the invite carry HOST, and the expected related ids are
        // exactly two copies of it.
        assertEquals(Arrays.toString(new int[]{HOST, HOST}), Arrays.toString(msg.relateUIds));
    }

    @Test
    public void ownAndSharedInvitesAreNotStored() {
        // Here the sender is ME, so the invite is the user's own, and canSave must be false.
        IQInviteContent own = new IQInviteContent(880001, ME, 0, (byte) 0, ICAL);
        own.setEventId(77);
        assertFalse(MessageDeserializer.deserialize(inviteFrame(ME, HOST, ConfMessageType.ConfInviteMsg, own)).canSave);

        IQInviteContent shared = new IQInviteContent(880001, HOST, 0, (byte) 0, ICAL);
        shared.setEventId(77);
        // A share user id together with the ConfForwardMsg type makes this a forwarded invite,
        // which is also not stored even though it comes from HOST.
        shared.setShareUserID(1003);
        assertFalse(MessageDeserializer.deserialize(inviteFrame(HOST, ME, ConfMessageType.ConfForwardMsg, shared)).canSave);
    }

    @Test
    public void framesWithABadLengthOrUnknownContentAreRejected() {
        IQInviteContent invite = new IQInviteContent(880001, HOST, 0, (byte) 0, ICAL);
        byte[] frame = inviteFrame(HOST, ME, ConfMessageType.ConfInviteMsg, invite);
        // Halving the frame makes its length disagree with its content; deserialize must return
        // null rather than throw, since a throw would fail the test.
        byte[] truncated = Arrays.copyOf(frame, frame.length / 2);
        assertNull(MessageDeserializer.deserialize(truncated));

        // findClassByContentFieldId returns a content instance for a known thrift field id, and
        // null for an id such as 999 that no field has.
        assertTrue(MessageParserUtil.findClassByContentFieldId(UcMessageBody._Fields.CONF_CANCEL.getThriftFieldId()) instanceof ConfCancelContent);
        assertNull(MessageParserUtil.findClassByContentFieldId(999));
    }

    @Test
    public void linkShareInAConferenceChatIsDescribed() {
        ConfChatContent chat = new ConfChatContent();
        chat.eventId = 77;
        chat.setLinkShare(new LinkShareContent().setLinkTitle("Agenda"));
        // The Message is filled in by hand, with no frame, so getMsgDesc is tested on its own from
        // appid, protocol type and protocol id.
        Message msg = new Message();
        msg.appid = (short) AppId.AppMeeting.getValue();
        msg.protocoltype = (byte) ConfMessageType.ConfChatMsg.getValue();
        msg.protocolid = (short) ConfChatMessageId.LinkShareMsg.getValue();
        msg.from = new JID(HOST, 1, 0);
        msg.to = new JID(ME, 1, 0);
        msg.content = chat;

        // For a link share in a conference chat, the description is the bracketed link tag
        // followed directly by the link title.
        assertEquals("[链接]Agenda", msg.getMsgDesc(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void rejectedLeaveInAnOrganizationMessageIsDescribedAsRejected() {
        Message msg = new Message();
        msg.appid = (short) AppId.AppOrganization.getValue();
        msg.protocoltype = (byte) OrganizeProtoMessageType.OrganizeType.getValue();
        msg.protocolid = (short) OrganizeProtoMessageId.EmployeeLeaveReject.getValue();
        msg.from = new JID(HOST, 1, 0);
        msg.to = new JID(ME, 1, 0);
        // Only the user name is set on the content; the expected description is that name followed
        // by the fixed rejection text.
        msg.content = new EmployeeLeaveConfirmContent().setUser_name("王五");

        assertEquals("王五的离职被拒绝", msg.getMsgDesc(RuntimeEnvironment.getApplication()));
    }

    /**
     * Builds a chat message addressed to 5000 rather than to ME, then returns the sessionType of
     * the read ack built for it. Only the protocol type varies between calls.
     */
    private static byte readAckSessionType(ChatMessageType type) {
        Message msg = new Message();
        msg.appid = (short) AppId.AppChat.getValue();
        msg.protocoltype = (byte) type.getValue();
        msg.from = new JID(HOST, 1, 0);
        msg.to = new JID(5000, 1, 0);
        return MessageBuilder.buildAckBody(msg, AckMessageID.AckRead).ackRead.sessionType;
    }

    @Test
    public void readAckNamesTheSessionTypeTheMessageCameIn() {
        // Each chat type must map to the SessionType of the same name in the ack.
        assertEquals(SessionType.DiscussionChat.getValue(), readAckSessionType(ChatMessageType.DiscussionChat));
        assertEquals(SessionType.GroupChat.getValue(), readAckSessionType(ChatMessageType.GroupChat));
    }

    /**
     * Builds a one-hour recurring conference in UTC: weekly, interval 1, on the given two-letter
     * weekday codes, repeating from start. Times are in seconds, and callers set repeatEndTime
     * themselves.
     */
    private static Conference weekly(long start, String... days) {
        Conference conf = new Conference();
        conf.eventID = 1;
        conf.timezone = "UTC";
        conf.startTime = start;
        conf.endTime = start + 3600;
        conf.isRecurrent = true;
        conf.recurrentprop = new RecurrentConfProperty();
        conf.recurrentprop.recurrentType = 1;
        conf.recurrentprop.frequency = "weekly";
        conf.recurrentprop.interval = 1;
        conf.recurrentprop.weekDayList = new ArrayList<>(Arrays.asList(days));
        conf.recurrentprop.repeatStartTime = start;
        return conf;
    }

    /**
     * Returns seconds since the epoch for a UTC hour. The 1-based month becomes Calendar's 0-based
     * one, and clear() zeroes minutes, seconds and milliseconds so values compare exactly with the
     * parser's.
     */
    private static long utc(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    @Test
    public void weeklyRuleGivesTheChosenWeekdaysUntilItsEnd() {
        long monday = utc(2027, 1, 4, 9);
        Conference conf = weekly(monday, "MO", "WE");
        // The end is midnight 13 days after the Monday start. With MO and WE this leaves the two
        // weeks' Mondays and Wednesdays, four starts; the next Monday falls after the end.
        conf.recurrentprop.repeatEndTime = utc(2027, 1, 17, 0);

        List<RecurrentConfTime> times = ParseRecurrentTime.getInstance().getCandidates(conf, 0);

        List<Long> starts = new ArrayList<>();
        for (RecurrentConfTime time : times) {
            starts.add(time.startTime);
            assertEquals(3600, time.endTime - time.startTime);
        }
        assertEquals(Arrays.asList(monday, utc(2027, 1, 6, 9), utc(2027, 1, 11, 9), utc(2027, 1, 13, 9)), starts);
    }

    @Test
    public void excludedOccurrenceIsLeftOut() {
        long monday = utc(2027, 1, 4, 9);
        Conference conf = weekly(monday, "MO");
        conf.recurrentprop.repeatEndTime = utc(2027, 1, 20, 0);
        conf.reConfExcludeList = new ArrayList<>();
        // Excludes the second Monday, 7 days after the start. The 1 is the same value as the
        // conference's eventID.
        conf.reConfExcludeList.add(new RecurrentConfExclude(1, utc(2027, 1, 11, 9)));

        List<RecurrentConfTime> times = ParseRecurrentTime.getInstance().getCandidates(conf, 0);

        // Mondays at 0, 7 and 14 days fall before the end, which is midnight of the Wednesday 16
        // days on. Removing the excluded one leaves two.
        assertEquals(2, times.size());
        assertEquals(monday, times.get(0).startTime);
        assertEquals(utc(2027, 1, 18, 9), times.get(1).startTime);
    }

    @Test
    public void weeklyRuleFromAStartUsesItsWeekday() {
        // The start given is a Thursday, so the weekly rule built from it must list only TH.
        RecurrentConfProperty property = RecurrentConfProperty.create(1, utc(2027, 1, 7, 9));
        assertEquals("weekly", property.frequency);
        assertEquals(Arrays.asList("TH"), property.weekDayList);
    }

    /** The device's calendar: one calendar, and the events written to it. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Holds the values of every insert made on an events URI, in call order; the monthly test
         * reads the RRULE from them.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Any calendars query returns one row with id 1. Every other query returns an empty
            // cursor that has only an _id column.
            if (uri.getPath().startsWith("/calendars")) {
                MatrixCursor calendars = new MatrixCursor(new String[]{"_id", "ACCOUNT_NAME", CalendarContract.Calendars.CALENDAR_DISPLAY_NAME});
                calendars.addRow(new Object[]{1, "phone", "Calendar"});
                return calendars;
            }
            return new MatrixCursor(new String[]{"_id"});
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.getPath().startsWith("/events")) {
                events.add(values);
            }
            // Every insert, including ones not kept in events, answers with the request URI plus
            // id 1.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            // Delete and update change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void monthlyMeetingOnTheLastFridayIsWrittenToTheDeviceCalendarAsSuch() {
        // Grants both calendar permissions so that the write through the content resolver runs
        // with them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registers DeviceCalendar under CalendarContract.AUTHORITY, so resolver calls to calendar
        // URIs reach this object.
        DeviceCalendar calendar = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        // BYSETPOS=-1 with BYDAY=FR means the last Friday of each month. The date replacement
        // moves the start onto a month's last Friday.
        Conference conf = CalendarUtil.parseIcalendar(ICAL.replace("SUMMARY:Review\r\n",
                "SUMMARY:Review\r\nRRULE:FREQ=MONTHLY;BYSETPOS=-1;BYDAY=FR\r\n").replace("20270104", "20270129"));

        CalendarUtil.addConferenceToCalendarByAPI(RuntimeEnvironment.getApplication(), conf);

        assertEquals(1, calendar.events.size());
        // The written rule gains an explicit INTERVAL=1 and ends with a semicolon, while keeping
        // BYSETPOS and BYDAY.
        assertEquals("FREQ=MONTHLY;INTERVAL=1;BYSETPOS=-1;BYDAY=FR;", calendar.events.get(0).getAsString(CalendarContract.Events.RRULE));
    }
}
