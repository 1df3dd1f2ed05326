/*
 * Plays local voice files for chat messages and favorites through one MediaPlayer shared by the
 * whole app. Each play call stops any current playback, resets the player, loads the file and
 * starts it synchronously. isPlaying tracks state and is cleared on completion, on error and by
 * stop. The completion and error listeners, and the error path of both play methods, report to a
 * single registered VoiceCallback, always passing the last ChatContentModel played even during
 * favorite playback.
 */
package com.rennorex.communication.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.rennorex.communication.im.collection.bean.ChatFavoriteModel;
import com.rennorex.communication.model.ChatContentModel;

import java.io.File;
import java.io.FileInputStream;

/**
 * 语音播放类
 */
public class VoicePlayer {

    private MediaPlayer mMediaPlayer = null;
    private ChatContentModel contentMode;
    private ChatFavoriteModel contentModel;
    private SoundPool soundPool;
    private boolean isPlaying;
    private VoiceCallback voiceCallback = null;
    /**
     * Runs when playback ends; it also runs after an error, because audioPlayError returns false.
     */
    private MediaPlayer.OnCompletionListener audioPlayCompletion = new MediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (voiceCallback != null) voiceCallback.onPlayCompletion(contentMode);
            isPlaying = false;
        }
    };

    /**
     * Resets the player so the next play starts from the Idle state, then reports the error.
     */
    private MediaPlayer.OnErrorListener audioPlayError = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            mMediaPlayer.reset();
            if (voiceCallback != null) voiceCallback.onPlayError(contentMode);
            isPlaying = false;
            return false;
        }
    };

    /**
     * Private so the holder below is the only creator; wires both listeners once for the player's
     * lifetime.
     */
    private VoicePlayer() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnCompletionListener(audioPlayCompletion);
        mMediaPlayer.setOnErrorListener(audioPlayError);
        // The pool allows 10 streams on the system stream type; the last argument is the
        // sample-rate converter quality.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    }

    /**
     * The instance is created when getInstance first touches this class, and class initialization
     * makes that happen only once.
     */
    private static class VoicePlayerHolder {
        private final static VoicePlayer INSTANCE = new VoicePlayer();
    }

    public synchronized static VoicePlayer getInstance() {
        return VoicePlayerHolder.INSTANCE;
    }

    public void setVoiceCallback(VoiceCallback voiceCallback) {
        this.voiceCallback = voiceCallback;
    }

    /**
     * Stores the favorite in contentModel, but callbacks still receive contentMode, which may be
     * null if no chat message was played before.
     */
    public void play(ChatFavoriteModel contentModel) {
        if (isPlaying) stop();
        try {
            isPlaying = true;
            this.contentModel = contentModel;
            // reset returns the player to Idle, the only state in which setDataSource is accepted.
            mMediaPlayer.reset();
            File file = new File(contentModel.getFileattachment());
            FileInputStream fip = new FileInputStream(file);
            mMediaPlayer.setDataSource(fip.getFD());
            // prepare blocks the calling thread until the file is ready to play.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            fip.close();
        } catch (Exception e) {
            // On any failure the player goes back to Idle and isPlaying is cleared before the
            // callback is told.
            mMediaPlayer.reset();
            isPlaying = false;
            Log.e("VoicePlayer", "播放音频文件出错", e);
            DBLog.writeLoseMesage("播放音频文件出错");
            if (voiceCallback != null) voiceCallback.onPlayError(contentMode);
        }
    }


    public void play(ChatContentModel contentMode) {
        if (isPlaying) stop();
        try {
            isPlaying = true;
            this.contentMode = contentMode;
            mMediaPlayer.reset();
            File file = new File(contentMode.getAttachment());
            FileInputStream fip = new FileInputStream(file);
            mMediaPlayer.setDataSource(fip.getFD());
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            fip.close();
        } catch (Exception e) {
            mMediaPlayer.reset();
            isPlaying = false;
            Log.e("VoicePlayer", "播放音频文件出错", e);
            DBLog.writeLoseMesage("播放音频文件出错");
            if (voiceCallback != null) voiceCallback.onPlayError(this.contentMode);
        }
    }

    /**
     * Leaves the player in the Stopped state; the next play call resets it. It does not fire the
     * completion callback.
     */
    public void stop() {
        if (isPlaying) {
            try {
                isPlaying = false;
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Short-circuits on isPlaying, so the stored model is compared with equals only during
     * playback.
     */
    public boolean isPlaySelf(ChatContentModel contentMode) {
        return isPlaying && this.contentMode.equals(contentMode);
    }

    public boolean isPlaySelf(ChatFavoriteModel contentModel) {
        return isPlaying && this.contentModel.equals(contentModel);
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Both methods receive the chat message model stored in contentMode, whichever play overload
     * started the audio.
     */
    public interface VoiceCallback {
        void onPlayCompletion(ChatContentModel contentMode);

        void onPlayError(ChatContentModel contentMode);
    }

}
