/*
 * Extends Screen with a finish callback taking a title and an error callback taking a message
 * string.
 */
package com.rennorex.communication.ui;

public interface UpdateChatScreen extends Screen {
    public void onUpdateFinish(String title);

    public void onError(String exception);
}
