package com.cydelix.tangmeeting.rxbus.event;

/** The number of selected invitees changed. */
public class InvitationCountEvent {
}
