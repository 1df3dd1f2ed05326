/*
 * Holds the sharing user's id and the desktop's width and height as longs, all set in the
 * constructor. There are no setters, so an instance never changes after creation.
 */
package com.cydelix.client.callbackBean;

/** The sharer and the size of a desktop whose viewing started. */
public class CbDesktopViewStarted {
    private long shareUserId;
    private long width;
    private long height;

    public CbDesktopViewStarted(long shareUserId, long width, long height) {
        this.shareUserId = shareUserId;
        this.width = width;
        this.height = height;
    }

    public long getShareUserId() {
        return shareUserId;
    }

    public long getWidth() {
        return width;
    }

    public long getHeight() {
        return height;
    }
}
