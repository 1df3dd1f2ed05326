/*
 * Each instance records to a fixed path. measureStart creates and starts a MediaRecorder, and
 * measureStop stops and releases it and sets the field back to null.
 */
package com.rennorex.communication.utils;

import android.media.MediaRecorder;

/**
 * Records the microphone as AMR into a file between measureStart and measureStop.
 */
public class VoiceRecorder {
	private final String path;
	private MediaRecorder recorder;

	public VoiceRecorder(String path) {
		this.path = path;
	}

	public void measureStart() {
		try {
			recorder = new MediaRecorder();
			// MediaRecorder needs the source, then the format, then the encoder, then the output
			// file, all before prepare; the platform enforces this order.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void measureStop() {
		if (recorder != null) {
			try {
				// stop throws when no valid audio was captured; the recorder is released
				// afterwards either way.
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}
	}
}
