/*
 * Unlike the ad reply, result is one grouped object rather than a list, and it is null when the
 * reply lacks it.
 */
package com.rennorex.communication.model;

/**
 * Reply of the app list request (HOME_REST).
 */
public class AppResModel {
    private String message;
    private AppDetailListModel result;

    public String getMessage() {
        return message;
    }

    public AppDetailListModel getResult() {
        return result;
    }

}
