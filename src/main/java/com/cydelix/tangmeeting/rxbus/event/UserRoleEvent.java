/*
 * Carries one chat-permission flag as a payload; isAllowChat returns exactly the value the
 * constructor received.
 */
package com.cydelix.tangmeeting.rxbus.event;

/** Whether the user may chat. */
public class UserRoleEvent {
    private boolean allowChat;

    public UserRoleEvent(boolean allowChat) {
        this.allowChat = allowChat;
    }

    public boolean isAllowChat() {
        return allowChat;
    }
}
