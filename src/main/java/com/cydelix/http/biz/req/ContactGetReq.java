/*
 * Request body for the incremental contact read: user_id, page and count pick out a page,
 * valid_contact is sent as given, and last_request_time sets the starting point.
 */
package com.cydelix.http.biz.req;

/** Asks for the user's uploaded phone contacts changed since a time, page by page. */
public class ContactGetReq {
    private int user_id;
    private int page;
    private int count;
    private int valid_contact;
    /**
     * A BigInteger, so the time value has no size limit; if it is never set it stays null.
     */
    private java.math.BigInteger last_request_time;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setValid_contact(int valid_contact) {
        this.valid_contact = valid_contact;
    }

    public void setLast_request_time(java.math.BigInteger last_request_time) {
        this.last_request_time = last_request_time;
    }
}
