package com.cydelix.tangmeeting.rxbus.event;

/** An invitation record was removed. */
public class DelInvitationRecordEvent {
}
