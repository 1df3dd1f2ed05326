/*
 * Bus event for whether the user senderId has an unread private message; false clears that user's
 * mark.
 */
package com.cydelix.tangmeeting.rxbus.event;

/** Whether there is an unread private message from the sender. */
public class NewMessageEvent {
    /**
     * The id of the user the message came from.
     */
    private long senderId;
    private boolean newMessage;

    public NewMessageEvent(long senderId, boolean newMessage) {
        this.senderId = senderId;
        this.newMessage = newMessage;
    }

    public long getSenderId() {
        return senderId;
    }

    public boolean isNewMessage() {
        return newMessage;
    }
}
