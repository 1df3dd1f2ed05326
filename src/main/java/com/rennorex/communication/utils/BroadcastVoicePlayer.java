/*
 * Plays one broadcast voice attachment at a time through a single shared MediaPlayer, held as a
 * lazily created singleton. play() stops any current playback, loads the model's attachment file
 * and starts it. The player's completion and error listeners, or a failure inside play(), report
 * back through the registered VoiceCallback and clear the playing flag. The flag and the
 * remembered model are what isPlaying() and isPlaySelf() read, and a callback must be set before
 * play() runs because every path calls it.
 */
package com.rennorex.communication.utils;

import android.media.MediaPlayer;
import android.util.Log;

import com.rennorex.communication.model.BroadcastContentModel;

import java.io.File;
import java.io.FileInputStream;

public class BroadcastVoicePlayer {
	private MediaPlayer mMediaPlayer = null;
	private boolean isPlaying;
	private VoiceCallback voiceCallback = null;
	private BroadcastContentModel contentMode;

	private BroadcastVoicePlayer() {
		mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setOnCompletionListener(audioPlayCompletion);
		mMediaPlayer.setOnErrorListener(audioPlayError);
	}

	public synchronized static BroadcastVoicePlayer getInstance() {
		return VoicePlayerHolder.INSTANCE;
	}

	public void setVoiceCallback(VoiceCallback voiceCallback) {
		this.voiceCallback = voiceCallback;
	}

	/**
	 * Preparation is synchronous, so this call blocks until the file is ready. Any exception
	 * resets the player and reports the new model through onPlayError.
	 */
	public void play(BroadcastContentModel contentMode) {
		if (this.isPlaying) {
			stop();
		}

		try {
			isPlaying = true;
			this.contentMode = contentMode;
			mMediaPlayer.reset();
			File f = new File(contentMode.getAttachment());
			FileInputStream stream = new FileInputStream(f);
			mMediaPlayer.setDataSource(stream.getFD());
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			stream.close();
		} catch (Exception e) {
			mMediaPlayer.reset();
			isPlaying = false;
			Log.e("VoicePlayer", "播放音频文件出错", e);
			voiceCallback.onPlayError(this.contentMode);
		}
	}

	public void stop() {
		if (isPlaying) {
			try {
				// The flag is cleared before stop() so the player counts as stopped even if stop()
				// throws IllegalStateException; the player itself is only reset at the next
				// play().
				isPlaying = false;
				mMediaPlayer.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only while playing and when the given model equals the one passed to the last play().
	 */
	public boolean isPlaySelf(BroadcastContentModel contentMode) {
		return isPlaying && this.contentMode.equals(contentMode);
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	private MediaPlayer.OnCompletionListener audioPlayCompletion = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer mp) {
			// The callback runs before the flag is cleared, so isPlaying() still reads true inside
			// onPlayCompletion.
			voiceCallback.onPlayCompletion(contentMode);
			isPlaying = false;
		}
	};

	private MediaPlayer.OnErrorListener audioPlayError = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			mMediaPlayer.reset();
			voiceCallback.onPlayError(contentMode);
			isPlaying = false;
			// Returning false makes MediaPlayer call the completion listener as well, so
			// onPlayCompletion follows onPlayError for the same model.
			return false;
		}
	};

	/**
	 * The holder defers creating the player until getInstance() is first called, and class
	 * initialization makes that creation happen once.
	 */
	private static class VoicePlayerHolder {
		private static final BroadcastVoicePlayer INSTANCE = new BroadcastVoicePlayer();
	}

	public interface VoiceCallback {

		void onPlayCompletion(BroadcastContentModel msgModel);

		void onPlayError(BroadcastContentModel msgModel);
	}

}
