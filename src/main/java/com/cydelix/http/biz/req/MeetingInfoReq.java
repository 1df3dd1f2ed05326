/*
 * Immutable request: the constructor sets all four fields once, and only getters follow. isMember
 * is a String, not a boolean, and is passed as given. No argument is checked, so nulls pass
 * straight through.
 */
package com.cydelix.http.biz.req;

/** Which conference's info to fetch, for whom. */
public class MeetingInfoReq {
    private String appId;
    private String conferenceId;
    private String tempUserId;
    private String isMember;

    public MeetingInfoReq(String appId, String conferenceId, String tempUserId, String isMember) {
        this.appId = appId;
        this.conferenceId = conferenceId;
        this.tempUserId = tempUserId;
        this.isMember = isMember;
    }

    public String getAppId() {
        return appId;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getTempUserId() {
        return tempUserId;
    }

    public String getIsMember() {
        return isMember;
    }
}
