/*
 * Base view for shared-media player controls. It holds the player it controls and runs a
 * self-reposting main-thread timer that calls the subclass's updateProgress. Subclasses implement
 * the state, mode and display callbacks and decide when to start and stop the timer.
 */
package com.cydelix.tangmeeting.meeting.sharevideo.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cydelix.tangmeeting.meeting.sharevideo.player.GnetVideoPlayer;

/**
 * The controls over the shared-media player. While the progress timer runs, updateProgress is
 * called every second on the main thread.
 */
public abstract class GnetVideoPlayerController extends FrameLayout {
    private static final long PROGRESS_INTERVAL = 1000L;
    protected GnetVideoPlayer mGnetVideoPlayer;
    /**
     * Bound to the main looper, so the ticks and updateProgress run on the UI thread whatever
     * thread starts the timer.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each update, so the ticks go on until cancelUpdateProgressTimer removes
     * them.
     */
    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public GnetVideoPlayerController(Context context) {
        super(context);
    }

    /**
     * The player is only stored here. Subclasses read it through the protected field and should
     * not use it before this is called.
     */
    public void setGnetVideoPlayer(GnetVideoPlayer player) {
        mGnetVideoPlayer = player;
    }

    public abstract void setTitle(String title);

    public abstract void initState();

    public abstract void onPlayStateChanged(int playState);

    public abstract void onPlayModeChanged(int playMode);

    public abstract void reset();

    public abstract void updateProgress();

    public abstract void updateMp3View();

    public abstract void hideMp3View();

    /**
     * Removes any pending tick first, so calling it twice never runs two chains. The first update
     * runs at once, not after one second.
     */
    protected void startUpdateProgressTimer() {
        cancelUpdateProgressTimer();
        mHandler.post(mProgressTick);
    }

    /**
     * Must be called when playback stops or the view goes away; otherwise the handler keeps
     * running the tick and keeps this view alive.
     */
    protected void cancelUpdateProgressTimer() {
        mHandler.removeCallbacks(mProgressTick);
    }
}
