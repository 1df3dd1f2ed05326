/*
 * Bus event for whether an unread message to everyone exists.
 */
package com.cydelix.tangmeeting.rxbus.event;

/** Whether there is an unread message to everyone. */
public class NewAllMessageEvent {
    private boolean hasMessage;

    public NewAllMessageEvent(boolean hasMessage) {
        this.hasMessage = hasMessage;
    }

    public boolean isHasMessage() {
        return hasMessage;
    }
}
