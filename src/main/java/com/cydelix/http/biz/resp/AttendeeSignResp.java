/*
 * Read-only: with getters only, status, isSign and currentTime keep null, 0 and 0 unless filled
 * from outside.
 */
package com.cydelix.http.biz.resp;

/** Whether the user has checked in to the running roll call. */
public class AttendeeSignResp {
    private String status;
    private int isSign;
    private long currentTime;

    public String getStatus() {
        return status;
    }

    public int getIsSign() {
        return isSign;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
