/*
 * The desktop_share_started record message; its content is the share's instance id as decimal
 * text.
 */
package com.cydelix.tangmeeting.meeting.record;

/** The local user's desktop share should be recorded; carries the share's instance id. */
public class DesktopRecordMessageBean extends RecordMessageBaseBean {
    private Long instanceId;

    public DesktopRecordMessageBean() {
        setType("desktop_share_started");
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    @Override
    public String customMessage() {
        // Uses String.valueOf on a Long object, so an id never set gives the text "null" and the
        // content key is still written.
        return String.valueOf(instanceId);
    }
}
