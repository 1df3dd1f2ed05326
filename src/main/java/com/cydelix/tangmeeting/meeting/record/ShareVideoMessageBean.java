/*
 * Record message of type "video_instance_added" with no custom message body.
 */
package com.cydelix.tangmeeting.meeting.record;

public class ShareVideoMessageBean extends RecordMessageBaseBean {
    public ShareVideoMessageBean() {
        super();
        setType("video_instance_added");
    }

    @Override
    public String customMessage() {
        return null;
    }
}
