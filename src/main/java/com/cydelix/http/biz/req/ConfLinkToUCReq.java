/*
 * Request body for the invitation-link call; all four values are fixed when it is constructed, and
 * lang has no getter.
 */
package com.cydelix.http.biz.req;

/** Asks the server for the conference's invitation link. */
public class ConfLinkToUCReq {
    private String conferenceId;
    private String userId;
    private String pcode;
    private String lang;

    /**
     * The arguments are all strings, in the order conferenceId, userId, pcode, lang, so swapped
     * arguments still compile.
     */
    public ConfLinkToUCReq(String conferenceId, String userId, String pcode, String lang) {
        this.conferenceId = conferenceId;
        this.userId = userId;
        this.pcode = pcode;
        this.lang = lang;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPcode() {
        return pcode;
    }
}
