/*
 * Starts internet audio for the meeting through the SDK's MainBusiness singleton.
 */
package com.cydelix.tangmeeting.meeting.audio;

import com.cydelix.client.tangsdkwapper.MainBusiness;

/** Joins the meeting's audio. */
public class AudioManager {
    /** Starts VoIP audio through the SDK's audio session. */
    public void enterMeetingWithVoip() {
        MainBusiness.getInstance().startVoip();
    }
}
