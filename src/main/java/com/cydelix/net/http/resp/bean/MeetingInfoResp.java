/*
 * Holds one conference's details for the join screens. The class has only getters, so every field
 * is filled from outside it, and a field never filled reads as null. Start and end times are kept
 * as strings and are never parsed here.
 */
package com.cydelix.net.http.resp.bean;

import java.util.List;

/** A conference as the join screens show it: title, host, time, codes and dial-in numbers. */
public class MeetingInfoResp implements java.io.Serializable {
    private String conferenceId;
    private String conferenceTitle;
    private String confHostName;
    private String startTime;
    private String endTime;
    private String pcode1;
    private String pcode2;
    /**
     * Holds the dial-in numbers, one bean per number; it stays null until filled.
     */
    private List<AccessNumListBean> accessNumList;

    public String getConferenceId() {
        return conferenceId;
    }

    public String getConferenceTitle() {
        return conferenceTitle;
    }

    public String getConfHostName() {
        return confHostName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPcode1() {
        return pcode1;
    }

    public String getPcode2() {
        return pcode2;
    }

    public List<AccessNumListBean> getAccessNumList() {
        return accessNumList;
    }

    /** A dial-in number. */
    public static class AccessNumListBean implements java.io.Serializable {
        private String number;

        public String getNumber() {
            return number;
        }
    }
}
