/*
 * Write-only request: the setters fill the fields and nothing here reads them back. The userId on
 * the request and the one inside AttendeeSign are set separately, so setUserId leaves the sign's
 * userId unchanged.
 */
package com.cydelix.http.biz.req;

/** A roll-call check-in or query of the conference. */
public class RollCallReq {
    private String conferenceId;
    private String tempConferenceId;
    private String userId;
    private String openRollcallTime;
    private AttendeeSign attendeeSign;

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setTempConferenceId(String tempConferenceId) {
        this.tempConferenceId = tempConferenceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOpenRollcallTime(String openRollcallTime) {
        this.openRollcallTime = openRollcallTime;
    }

    /**
     * Each call builds a new AttendeeSign, replacing any earlier one.
     */
    public void setAttendeeSign(String userId, String email, String mobile) {
        this.attendeeSign = new AttendeeSign(userId, email, mobile);
    }

    /** Who checks in. */
    public static class AttendeeSign {
        private String userId;
        private String email;
        private String mobile;

        /**
         * AttendeeSign cannot change once it is constructed, because it has no setters.
         */
        public AttendeeSign(String userId, String email, String mobile) {
            this.userId = userId;
            this.email = email;
            this.mobile = mobile;
        }
    }
}
