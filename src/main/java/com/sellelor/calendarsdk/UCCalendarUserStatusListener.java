/*
 * A single notice that the server no longer accepts the session.
 */
package com.sellelor.calendarsdk;

/**
 * Told when the server reports the SDK session as no longer valid.
 */
public interface UCCalendarUserStatusListener {
    void onSessionInvalid();
}
