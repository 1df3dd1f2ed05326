/*
 * Reply holding an array of user id strings, null when the reply lacks it.
 */
package com.rennorex.communication.im.function.meeting.model;

/**
 * Reply of the meeting user id request.
 */
public class BeeUidResModel {
    private String[] userIds;

    public String[] getUserIds() {
        return userIds;
    }

}
