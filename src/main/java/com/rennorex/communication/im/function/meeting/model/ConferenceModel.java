/*
 * Read-only payload: starttime is a long and the rest are strings, and all stay null or 0 unless
 * filled by reflection, such as Gson.
 */
package com.rennorex.communication.im.function.meeting.model;

/**
 * Payload of a conference message.
 */
public class ConferenceModel {
    private String confid;
    private String creatorid;
    private String location;
    private long starttime;
    private String title;

    public String getConfid() {
        return confid;
    }

    public String getCreatorid() {
        return creatorid;
    }

    public String getLocation() {
        return location;
    }

    public long getStarttime() {
        return starttime;
    }

    public String getTitle() {
        return title;
    }

}
