/*
 * Records voice in segments of up to 60 seconds on a worker thread and hands each finished file to
 * the callback. startRecordVoice starts the thread, which opens a new file and recorder through
 * recordVoice and waits on a lock. A 60-second timeout sends that segment and starts the next;
 * stopVoice ends with a final segment sent only if at least 2 seconds long; close stops and
 * deletes the current file. audioFile and voiceRecorder are shared between the outer class and the
 * thread.
 */
package com.rennorex.communication.service;

import com.rennorex.communication.utils.VoiceRecorder;

import java.io.File;
import java.io.IOException;

public class ChatRecordLongVoice {
	
	private RecordVoiceThread voiceThread;
	private VoiceRecorder voiceRecorder;
	private String voiceSavePath;
	private File audioFile;
	private SendVoiceCallback voiceCallback;
	
	public ChatRecordLongVoice(String voiceSavePath, SendVoiceCallback voiceCallback) {
		this.voiceSavePath = voiceSavePath;
		this.voiceCallback = voiceCallback;
	}

	
	public void recordVoice(){
		try {
			File myDir = new File(voiceSavePath);
			if (!myDir.exists()) {
				myDir.mkdirs();
			}
			// Each piece gets a new unique "record…" .amr file in the save directory. On
			// IOException the file and recorder fields are cleared.
			audioFile = File.createTempFile("record", ".amr", myDir);
			voiceRecorder = new VoiceRecorder(audioFile.getAbsolutePath());			
			voiceRecorder.measureStart();			
		} catch (IOException e) {
			e.printStackTrace();
			audioFile = null;
			voiceRecorder = null;
		}
	}
	
	public void startRecordVoice(){
		voiceThread = new RecordVoiceThread();
		voiceThread.start();
	}
	
	public void stopRecodeVoice(){
		if (voiceThread != null) {
			voiceThread.stopVoice();
		}
	}

	/**
	 * Only drops the reference; a running thread keeps recording until stopRecodeVoice or close.
	 */
	public void destory(){
		voiceThread = null;
	}
	
	/**
	 * Reads audioFile when called, so it must run before recordVoice replaces the file.
	 */
	public void sendVoice(int voiceTime){
		voiceCallback.sendVoice(audioFile.getAbsolutePath(), voiceTime, audioFile.getName());
	}
	
	public interface SendVoiceCallback{
		public void sendVoice(String voicePath, int voiceTime, String voiceName);
	}
	
	public void close(){
		if (voiceThread != null) {
			voiceThread.close();
		}
	}
	
	private class RecordVoiceThread extends Thread{
		
		/**
		 * Cleared by both stopVoice and close; if set before the thread reaches its wait, the wait
		 * is skipped.
		 */
		private boolean isRunning = true; 
		private boolean isStop = false;
		private Object object = new Object();
		/**
		 * Reset for each new segment, so the final length counts only from the latest segment's
		 * start.
		 */
		private long starttime = 0;
		
		@Override
		public void run() {
			starttime = System.currentTimeMillis();
			recordVoice();
			// Ends at once if recordVoice could not create a file, as the recorder is then null.
			while (voiceRecorder != null) {
				synchronized (object) {
					try {
						// each segment is limited to 60 seconds
						if (isRunning) {
							object.wait(60000L);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
					// close was called: the segment is stopped and deleted without being sent.
					if (isStop) {
						voiceRecorder.measureStop();
						audioFile.delete();
						break;
					}
					
					// Still running after the wait, so the 60-second timeout fired: that segment
					// is sent as 60 seconds and recording goes on in a new file.
					if (isRunning) {
						voiceRecorder.measureStop();
						sendVoice(60);
						recordVoice();
						starttime = System.currentTimeMillis();
					}else{
						// Whole seconds, rounded down: stopping after 45.7 s sends 45, after 1.9 s
						// gives 1 and the segment is not sent.
						int voiceTime = (int) ((System.currentTimeMillis() - starttime) / 1000);
						voiceRecorder.measureStop();
						if (voiceTime >= 2) {
							sendVoice(voiceTime);
						}
						break;
					}
				}
			}
		}
		
		public void stopVoice(){
			synchronized (object) {
				isRunning = false;
				object.notify();
			}			
		}
		
		/**
		 * Sets isStop as well, so the loop deletes the file rather than sending it.
		 */
		public void close(){
			synchronized (object) {
				isRunning = false;
				isStop = true;
				object.notify();
			}			
		}
	}
}
