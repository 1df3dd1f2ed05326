/*
 * The show_max_video record message; it has no content, so only the type is sent.
 */
package com.cydelix.tangmeeting.meeting.record;

/** The main speaker's video is shown large. */
public class ShowVideoMessageBean extends RecordMessageBaseBean {
    public ShowVideoMessageBean() {
        setType("show_max_video");
    }

    @Override
    public String customMessage() {
        return null;
    }
}
