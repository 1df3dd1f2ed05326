/*
 * A single process-wide holder that screens read and write while a conference is being joined.
 * Each setter overwrites the last value, and nothing here clears the fields, so values stay until
 * they are replaced or the process ends.
 */
package com.cydelix.tangmeeting.state;

import android.content.Context;

/**
 * State of the conference being joined: the server's call string, the invitation code, the
 * phones PSTN audio may call, the group state and the log path.
 */
public class ConferenceContext {
    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final ConferenceContext instance = new ConferenceContext();
    private String confCallStringData;
    private String invitationPcode;
    /**
     * The two phone fields are independent; setting one leaves the other as it was.
     */
    private String tempPhone;
    private String tempSecondPhone;
    private String groupState;
    private String logPath;

    public static ConferenceContext getInstance() {
        return instance;
    }

    public String getConfCallStringData() {
        return confCallStringData;
    }

    public void setConfCallStringData(String confCallStringData) {
        this.confCallStringData = confCallStringData;
    }

    public String getInvitationPcode() {
        return invitationPcode;
    }

    public void setInvitationPcode(String invitationPcode) {
        this.invitationPcode = invitationPcode;
    }

    public String getTempPhone() {
        return tempPhone;
    }

    public void setTempPhone(String tempPhone) {
        this.tempPhone = tempPhone;
    }

    public String getTempSecondPhone() {
        return tempSecondPhone;
    }

    public void setTempSecondPhone(String tempSecondPhone) {
        this.tempSecondPhone = tempSecondPhone;
    }

    public void setGroupState(String groupState) {
        this.groupState = groupState;
    }

    public String getLogPath() {
        return logPath;
    }

    public void setLogPath(Context context, String logPath) {
        this.logPath = logPath;
    }
}
