/*
 * Extends Screen with one parameterless void method, notifyChangeData.
 */
package com.rennorex.communication.ui;

public interface BroadcastChatScreen extends Screen {


    public void notifyChangeData();
}
