/*
 * chooseItem passes the row and its new checked state; gotoNext passes the row to open.
 */
package com.cydelix.tangmeeting.invitation.adapter;

/** Hears a record row being chosen or opened. */
public interface InvitationListener {
    void chooseItem(int position, boolean choose);

    void gotoNext(int position);
}
