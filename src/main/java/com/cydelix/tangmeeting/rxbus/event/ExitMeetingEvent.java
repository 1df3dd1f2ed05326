package com.cydelix.tangmeeting.rxbus.event;

/** The user left the meeting while it was being entered. */
public class ExitMeetingEvent {
}
