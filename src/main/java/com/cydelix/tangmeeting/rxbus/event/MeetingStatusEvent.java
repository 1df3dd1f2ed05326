/*
 * Bus event carrying the meeting's new status text.
 */
package com.cydelix.tangmeeting.rxbus.event;

/** The meeting's status changed. */
public class MeetingStatusEvent {
    private String status;

    public MeetingStatusEvent(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
