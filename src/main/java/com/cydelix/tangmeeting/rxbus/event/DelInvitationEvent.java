package com.cydelix.tangmeeting.rxbus.event;

/** A selected invitee was removed from the selection. */
public class DelInvitationEvent {
}
