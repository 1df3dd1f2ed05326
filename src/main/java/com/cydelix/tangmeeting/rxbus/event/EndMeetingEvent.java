/*
 * Bus event that the meeting ended; message is the text shown to the user.
 */
package com.cydelix.tangmeeting.rxbus.event;

/** The meeting ended, with the reason shown to the user. */
public class EndMeetingEvent {
    private String message;

    public EndMeetingEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
