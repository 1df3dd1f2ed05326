/*
 * measureStart builds, prepares and starts one MediaRecorder writing to path. measureStop stops
 * and releases it, whether the caller calls it or the info listener calls it at the limit. The
 * recording flag is set only after start succeeds and is cleared on every stop, so a failed start
 * leaves isRecording false.
 */
package com.rennorex.view.browser.media.helper;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * Records the microphone into an AMR file, stopping on its own after the longest duration.
 */
public class AudioRecorder {
    private final String path;
    private final int maxDurationMillis;
    private MediaRecorder recorder;
    private boolean recording;

    public AudioRecorder(String path, int maxDurationMillis) {
        this.path = path;
        this.maxDurationMillis = maxDurationMillis;
    }

    public void measureStart() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // For example, 60000 stops recording after one minute. The listener below turns that event
        // into measureStop, which releases the recorder.
        recorder.setMaxDuration(maxDurationMillis);
        recorder.setOutputFile(path);
        recorder.setOnInfoListener((mr, what, extra) -> {
            if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                measureStop();
            }
        });
        try {
            recorder.prepare();
            recorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Releasing and clearing the recorder here means a later measureStop finds nothing to
            // stop.
            recorder.release();
            recorder = null;
        }
    }

    public void measureStop() {
        // A second call finds recorder null and only clears the flag.
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stop fails when nothing was recorded yet; the file is then left empty.
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;
        }
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
