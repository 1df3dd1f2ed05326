/*
 * Records one voice clip into a new temporary .amr file under CTX/H5 on external storage, then
 * plays it back through the shared H5VoiceHelper instance. The expected order is
 * startSoundRecording, stopSoundRecording, then startPlayVoice once hasAudioFile is true.
 */
package com.rennorex.view.browser.helper;

import android.app.Activity;
import android.os.Environment;
import android.text.TextUtils;

import com.rennorex.communication.utils.VoiceRecorder;
import com.rennorex.utils.PermissionsUtils;

import java.io.File;
import java.io.IOException;

public class SoundRecording {
    private VoiceRecorder recorder = null;
    private File audioFile = null;
    private boolean isRecording;
    private H5VoiceHelper voicePlayer = H5VoiceHelper.getInstance();
    private static final String RECORDING_VOICE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CTX/H5/";

    public String getSoundRecordingPath() {
        if (audioFile != null)
            return audioFile.getAbsolutePath();
        else
            return null;
    }

    public void startSoundRecording(Activity activity) {
        // The permission result arrives asynchronously, so isRecording may still be false right
        // after this call returns.
        PermissionsUtils.checkRecordAudio(activity).subscribe(isResult -> {
            if (isResult) {
                File filePath = new File(RECORDING_VOICE_PATH);
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }

                try {
                    // createTempFile makes a unique name with the given prefix and suffix, so each
                    // recording writes to a new file and the earlier file stays on disk.
                    audioFile = File.createTempFile("record", ".amr", filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    // When createTempFile fails, audioFile keeps its earlier value and isRecording
                    // does not change.
                    return;
                }

                if (audioFile != null) {
                    recorder = new VoiceRecorder(audioFile.getAbsolutePath());
                    recorder.measureStart();
                }
                isRecording = true;
            }
        });
    }

    public boolean isRecording() {
        return isRecording;
    }

    public boolean isPlaying() {
        return voicePlayer.isPlaying();
    }

    public boolean hasAudioFile() {
        return this.audioFile != null && !TextUtils.isEmpty(this.audioFile.getAbsolutePath());
    }

    public void stopSoundRecording() {
        if (recorder != null) {
            recorder.measureStop();
        }
        // The flag is cleared even if recording never started.
        isRecording = false;
    }

    public void startPlayVoice() {
        // Requires a recorded file: audioFile must be non-null, which hasAudioFile reports.
        this.voicePlayer.play(this.audioFile.getAbsoluteFile());
    }

    public void stopPlayVoice() {
        this.voicePlayer.stop();
    }
}
