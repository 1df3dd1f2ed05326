/*
 * Extends Screen with a change notice, a send-result callback and an int time getter.
 */
package com.rennorex.communication.ui;

public interface YhwyChatScreen extends Screen {
    void notifyChangeData();

    void onMessageSent(int id, int result);

    public int getFirstChatTime();
}
