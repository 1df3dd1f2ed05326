/*
 * Bus event carrying whether the app is in the background.
 */
package com.cydelix.tangmeeting.rxbus.event;

/** The app went to the background (true) or came back (false). */
public class BackstageEvent {
    private boolean background;

    public BackstageEvent(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }
}
