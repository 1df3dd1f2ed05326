/*
 * The speaker_changed record message; its content is the new speaker's user id as text.
 */
package com.cydelix.tangmeeting.meeting.record;

/** The main speaker changed to the given user. */
public class SpeakerChangedRecordMessageBean extends RecordMessageBaseBean {
    private Long userId;

    public SpeakerChangedRecordMessageBean() {
        setType("speaker_changed");
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String customMessage() {
        // An id never set gives the text "null", because String.valueOf is called with a null Long
        // object.
        return String.valueOf(userId);
    }
}
