/*
 * Request body that names, by its int user_id, whose uploaded phone contacts to delete.
 */
package com.cydelix.http.biz.req;

/** Deletes the user's uploaded phone contacts on the server. */
public class ContactDeleteReq {
    private int user_id;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
