/*
 * Declares the player contract the shared-media player works against: setting the source and
 * output, asynchronous preparation, playback control, and queries for position, duration and video
 * size. Each event has its own single-method listener, and every callback receives the
 * IMediaPlayer that raised it, so one handler can serve several players. AndroidMediaPlayer
 * implements it on the platform player.
 */
package com.cydelix.tangmeeting.widget.media;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

/** A media player, with the events the shared-media player follows. */
public interface IMediaPlayer {
    void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

    void setSurface(Surface surface);

    void setAudioStreamType(int streamType);

    void prepareAsync();

    void start();

    void pause();

    /**
     * The position is a long here; AndroidMediaPlayer narrows it to int milliseconds.
     */
    void seekTo(long position);

    void reset();

    void release();

    boolean isPlaying();

    long getCurrentPosition();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * Preparation started by prepareAsync completes through this listener, and start is meant to
     * follow it.
     */
    void setOnPreparedListener(OnPreparedListener listener);

    void setOnCompletionListener(OnCompletionListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnInfoListener(OnInfoListener listener);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        /**
         * sarNum and sarDen give the sample aspect ratio as a fraction; AndroidMediaPlayer always
         * reports 1 and 1.
         */
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        /**
         * Return true when the error was handled; the platform adapter passes the value straight
         * through.
         */
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
