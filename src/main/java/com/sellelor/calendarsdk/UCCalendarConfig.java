/*
 * Mutable settings holder passed to UCCalendarClient.init; its phone number can be replaced later
 * through UCCalendarClient.setPhoneNumber, which also persists the value to preferences.
 */
package com.sellelor.calendarsdk;

public class UCCalendarConfig {
    private String logPath;
    private String phoneNumber;
    private String scheme;
    private boolean isDebug;

    public void setLogPath(String logPath) {
        this.logPath = logPath;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setDebugMode(boolean debug) {
        this.isDebug = debug;
    }

    public String getLogPath() {
        return logPath;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isDebugMode() {
        return isDebug;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
