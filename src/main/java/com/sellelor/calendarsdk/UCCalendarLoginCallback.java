/*
 * Two outcomes of login: onSuccess, or onError with the failure.
 */
package com.sellelor.calendarsdk;

/**
 * Result of UCCalendarClient.login.
 */
public interface UCCalendarLoginCallback {
    void onSuccess();

    void onError(UCCalendarError error);
}
