/*
 * Bus event for whether the trial user has applied for an account.
 */
package com.cydelix.tangmeeting.rxbus.event;

/** Whether the trial user has applied for an account. */
public class TrailUserStateEvent {
    private boolean applyed;

    public TrailUserStateEvent(boolean applyed) {
        this.applyed = applyed;
    }

    public boolean isApplyed() {
        return applyed;
    }
}
