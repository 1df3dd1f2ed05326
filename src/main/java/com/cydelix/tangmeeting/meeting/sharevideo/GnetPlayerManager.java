/*
 * Process-wide holder of the one active GnetVideoPlayer. Making a new player current releases the
 * one before it.
 */
package com.cydelix.tangmeeting.meeting.sharevideo;

import com.cydelix.tangmeeting.meeting.sharevideo.player.GnetVideoPlayer;

/** Knows the player that plays now, so only one plays at a time. */
public class GnetPlayerManager {
    private static final GnetPlayerManager instance = new GnetPlayerManager();
    private GnetVideoPlayer mCurrentPlayer;

    public static GnetPlayerManager instance() {
        return instance;
    }

    public void setCurrentNiceVideoPlayer(GnetVideoPlayer player) {
        // Setting the same player again does not release it. Passing null releases the current
        // player and leaves none.
        if (mCurrentPlayer != player && mCurrentPlayer != null) {
            mCurrentPlayer.releasePlayer();
        }
        mCurrentPlayer = player;
    }
}
