/*
 * Carries a participant count as a payload; getJoinUserCount returns exactly what the constructor
 * received.
 */
package com.cydelix.tangmeeting.rxbus.event;

/** How many people are in the meeting now. */
public class UserListChangeEvent {
    private int joinUserCount;

    public UserListChangeEvent(int joinUserCount) {
        this.joinUserCount = joinUserCount;
    }

    public int getJoinUserCount() {
        return joinUserCount;
    }
}
