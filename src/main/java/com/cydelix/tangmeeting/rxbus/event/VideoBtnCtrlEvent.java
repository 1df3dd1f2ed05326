/*
 * Bundles a slot type, a user id and an action code, all fixed at construction and read back
 * unchanged through getters.
 */
package com.cydelix.tangmeeting.rxbus.event;

/** A video slot's control: which slot (1 own video, 2 other video, 3 media, 4 desktop), whose video, and the action. */
public class VideoBtnCtrlEvent {
    private int type;
    private long userId;
    /**
     * No action codes are defined here; the int passes through exactly as given.
     */
    private int action;

    public VideoBtnCtrlEvent(int type, long userId, int action) {
        this.type = type;
        this.userId = userId;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public int getAction() {
        return action;
    }
}
