/*
 * Plays a file through MediaPlayer onto this TextureView. A play() call made before the surface
 * exists is remembered in playWhenReady and replayed from onSurfaceTextureAvailable. The player is
 * prepared asynchronously and started from its prepared callback. stop() releases the player and
 * cancels any pending request, and losing the surface stops playback too.
 */
package com.rennorex.ecloud.ui.common.video.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays one video file inside a list row or a detail page: set the source, play, stop. The
 * listener hears when the video is prepared and when it ends.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface MediaPlayerListener {
        void onVideoPrepared();

        void onVideoEnd();
    }

    private MediaPlayer mediaPlayer;
    private String dataSource;
    private boolean looping;
    /**
     * Set by play() and cleared by stop(), so a surface that arrives later only starts playback
     * that is still wanted.
     */
    private boolean playWhenReady;
    private Surface surface;
    private MediaPlayerListener listener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setDataSource(String path) {
        // Changing the source drops the current player; play() must be called again.
        stop();
        this.dataSource = path;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setListener(MediaPlayerListener listener) {
        this.listener = listener;
    }

    /** Starts now, or as soon as the view's surface exists. */
    public void play() {
        playWhenReady = true;
        // A live player means playback is already running or preparing, so a repeated play() does
        // nothing.
        if (surface == null || dataSource == null || mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(dataSource);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                if (listener != null) {
                    listener.onVideoPrepared();
                }
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                if (!looping) {
                    // stop() releases the player from inside its own callback and nulls the field,
                    // so a later play() builds a new one.
                    stop();
                    if (listener != null) {
                        listener.onVideoEnd();
                    }
                }
            });
            // Returns at once; the prepared callback above starts playback.
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        playWhenReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (playWhenReady) {
            play();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        stop();
        // Returning true lets TextureView release the SurfaceTexture itself; the Surface wrapper
        // is released here.
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
