/*
 * Process-wide recorder that writes one voice clip into a new temporary .amr file under CTX/H5 on
 * external storage once audio permission is granted. It also shows a dialog built from a
 * record-sound layout. A duration in seconds is kept and capped at MAX_DURATION. Callers get the
 * single instance through getInstance, call startSoundRecording and then stopSoundRecording, and
 * read the file path afterwards.
 */
package com.rennorex.view.browser.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rennorex.base.R;
import com.rennorex.communication.utils.VoiceRecorder;
import com.rennorex.utils.PermissionsUtils;
import com.rennorex.widget.dialog.AppDialog;

import java.io.File;
import java.io.IOException;

/**
 * Description:声音录制
 */
public class SoundRecording1 {
    public static final int DEFAULT_DURATION = 30;
    public static final int MAX_DURATION = 300;
    /**
     * A process-wide singleton that holds the latest Context passed in. Each getInstance call
     * replaces it with its argument.
     */
    @SuppressLint("StaticFieldLeak")
    private static SoundRecording1 instance;
    private VoiceRecorder recorder = null;
    private File audioFile = null;
    private boolean isRecording;
    private static final String RECORDING_VOICE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CTX/H5/";
    private int duration = 30;
    private Context context;

    /**
     * Synchronized, so concurrent first calls cannot create two instances. Every call swaps in the
     * caller's context, so show() uses the context from the latest getInstance call.
     */
    public static synchronized SoundRecording1 getInstance(Context context) {
        if (instance == null) {
            instance = new SoundRecording1(context);
        }
        instance.context = context;
        return instance;
    }

    private SoundRecording1(Context context) {
        this.context = context;
    }

    /**
     * Caps the value without raising it. For example, 600 becomes 300, 20 stays 20, and a negative
     * value passes through unchanged. It returns this so calls can be chained.
     */
    public SoundRecording1 setDuration(int second) {
        this.duration = Math.min(second, MAX_DURATION);
        return this;
    }

    public void show() {
        // The layout is inflated with no parent and then handed to AppDialog as its content view.
        View view = View.inflate(context, R.layout.item_of_dialog_record_sound, null);
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        // The listener changes the text only while the view is in the selected state.
        tv_tips.setOnClickListener(v -> {
            if (tv_tips.isSelected()) {
                tv_tips.setText("停止路替");
            }
        });
        new AppDialog(context).addDialogView(view).show();
    }

    public String getSoundRecordingPath() {
        if (audioFile != null)
            return audioFile.getAbsolutePath();
        else
            return null;
    }

    public void startSoundRecording(Activity activity) {
        // The permission result arrives asynchronously, so isRecording is still false right after
        // this returns.
        PermissionsUtils.checkRecordAudio(activity).subscribe(isResult -> {
            if (isResult) {
                File filePath = new File(RECORDING_VOICE_PATH);
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }

                try {
                    // Each start creates a new uniquely named file, and earlier recordings stay in
                    // the folder.
                    audioFile = File.createTempFile("record", ".amr", filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                    // On failure, the previous audioFile and isRecording values are left as they
                    // were.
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

    public boolean hasAudioFile() {
        return this.audioFile != null && !TextUtils.isEmpty(this.audioFile.getAbsolutePath());
    }

    public void stopSoundRecording() {
        if (recorder != null) {
            recorder.measureStop();
        }
        // The flag is cleared even if no recorder was ever created.
        isRecording = false;
    }

}
