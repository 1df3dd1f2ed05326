/*
 * Read-only user id, auth key and phone, each null unless the reply that carries this object fills
 * it in.
 */
package com.rennorex.communication.im.function.meeting.model;

/**
 * The meeting login of the current user.
 */
public class MeetingTokenModel {
    private String userId;
    private String authKey;
    private String phone;

    public String getUserId() {
        return userId;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getPhone() {
        return phone;
    }

}
