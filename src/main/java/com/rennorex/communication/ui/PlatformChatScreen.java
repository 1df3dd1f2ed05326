/*
 * Extends Screen with a PlatformChat change callback and a title setter.
 */
package com.rennorex.communication.ui;

import com.rennorex.communication.ec.model.PlatformChat;

public interface PlatformChatScreen extends Screen {
    public void notifyDataChanged(PlatformChat platformChat);

    public void setTitle(String title);
}
