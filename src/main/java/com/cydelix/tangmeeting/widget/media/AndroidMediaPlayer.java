/*
 * Adapts the platform MediaPlayer to IMediaPlayer by forwarding each call to one wrapped instance,
 * so code written against the interface can run on it. Each listener setter wraps the IMediaPlayer
 * callback in a platform callback that reports this adapter, not the inner MediaPlayer, as the
 * source. Calls still follow the platform player's state order: set the data source and surface,
 * call prepareAsync, wait for onPrepared, then start. release ends the instance.
 */
package com.cydelix.tangmeeting.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;
import java.util.Map;

/** IMediaPlayer on the platform's MediaPlayer. */
public class AndroidMediaPlayer implements IMediaPlayer {
    /**
     * Created with the adapter and never replaced. After release() the same instance stays here
     * and the platform no longer accepts calls on it.
     */
    private final MediaPlayer mPlayer = new MediaPlayer();

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        mPlayer.setDataSource(context, uri, headers);
    }

    @Override
    public void setSurface(Surface surface) {
        mPlayer.setSurface(surface);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mPlayer.start();
    }

    @Override
    public void pause() {
        mPlayer.pause();
    }

    @Override
    public void seekTo(long position) {
        // The platform seekTo takes int milliseconds, so the interface's long position is narrowed
        // by this cast.
        mPlayer.seekTo((int) position);
    }

    @Override
    public void reset() {
        mPlayer.reset();
    }

    @Override
    public void release() {
        mPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        // The platform returns int milliseconds, which widen to long for the interface.
        return mPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        // Each setter fills the platform's single slot for that event, so only the latest listener
        // of a kind is called. The platform's MediaPlayer argument is dropped and this adapter is
        // passed in its place.
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(AndroidMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(AndroidMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                // The buffering percent is passed on exactly as the platform reports it.
                listener.onBufferingUpdate(AndroidMediaPlayer.this, percent);
            }
        });
    }

    @Override
    public void setOnSeekCompleteListener(final OnSeekCompleteListener listener) {
        mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                listener.onSeekComplete(AndroidMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                // The platform event carries no sample aspect ratio, so 1 and 1 (square pixels)
                // are reported as sarNum and sarDen.
                listener.onVideoSizeChanged(AndroidMediaPlayer.this, width, height, 1, 1);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The listener's return value goes back to the platform. Returning false there
                // makes the platform also call the completion listener after the error.
                return listener.onError(AndroidMediaPlayer.this, what, extra);
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // The listener's boolean is handed back unchanged as the platform's handled flag.
                return listener.onInfo(AndroidMediaPlayer.this, what, extra);
            }
        });
    }
}
