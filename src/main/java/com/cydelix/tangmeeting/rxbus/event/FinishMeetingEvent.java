package com.cydelix.tangmeeting.rxbus.event;

/** The meeting window closed; screens opened from it close too. */
public class FinishMeetingEvent {
}
