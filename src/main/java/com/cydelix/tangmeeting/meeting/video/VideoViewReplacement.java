/*
 * Remembers which user's video a slot held, as a long, with -1 meaning none.
 */
package com.cydelix.tangmeeting.meeting.video;

/** A video slot while the meeting window is minimized: it only remembers whose video it held (-1: none). */
public class VideoViewReplacement {
    private long userId = -1;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
