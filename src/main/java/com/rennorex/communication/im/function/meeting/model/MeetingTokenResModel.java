/*
 * Reply with an int status and the nested token; result is null when the reply has no result
 * object.
 */
package com.rennorex.communication.im.function.meeting.model;

/**
 * Reply of the meeting token request.
 */
public class MeetingTokenResModel {
    private int status;
    private MeetingTokenModel result;

    public int getStatus() {
        return status;
    }

    public MeetingTokenModel getResult() {
        return result;
    }

}
