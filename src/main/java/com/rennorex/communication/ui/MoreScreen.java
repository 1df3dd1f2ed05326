/*
 * Extends Screen with a single setter taking an int mode.
 */
package com.rennorex.communication.ui;

public interface MoreScreen extends Screen {
    public void setMessageSyncMode(int mode);
}
