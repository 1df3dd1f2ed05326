/*
 * A single shared instance owns at most one MediaPlayer. play releases the current player and
 * builds a new one. Completion, an error or stop releases the player and clears the field, so
 * isPlaying then reports false.
 */
package com.rennorex.view.browser.helper;

import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;

/**
 * Plays one voice clip at a time for the browser's voice bridge calls.
 */
public class H5VoiceHelper {
    private static final H5VoiceHelper INSTANCE = new H5VoiceHelper();

    private MediaPlayer mediaPlayer;

    private H5VoiceHelper() {
    }

    public static H5VoiceHelper getInstance() {
        return INSTANCE;
    }

    /** Stops any clip that is playing and plays the file from its start. */
    public void play(File file) {
        // Stopping first means a second play call cuts off the clip that is already playing.
        stop();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mp -> stop());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stop();
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            // prepare is synchronous and blocks the calling thread until the file is ready to
            // play.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            stop();
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // stop throws when the player never started, for example after a failed prepare.
                // The player is still released below.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}
