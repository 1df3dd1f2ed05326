/*
 * Records video and microphone audio through MediaRecorder while the camera preview shows on this
 * SurfaceView. The surface callbacks open the camera when the surface appears and free it when the
 * surface goes; record() reuses that camera or opens one itself. A one-second tick on the
 * main-thread handler counts the time and ends the take at the cap. stopRecord() and stop() share
 * the teardown, and stop() also frees the camera.
 */
package com.rennorex.ecloud.ui.common.video.widget;

import android.content.Context;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Camera preview that records a short clip while the record button is held. Recording ends by
 * itself after MAX_SECONDS and then tells the finish listener; getTimeCount() is the number of
 * whole seconds recorded.
 */
public class MovieRecorderView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnRecordFinishListener {
        void onRecordFinish();
    }

    private static final int MAX_SECONDS = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private String recordFile;
    private int timeCount;
    private OnRecordFinishListener onRecordFinishListener;

    /**
     * Kept as one instance so that removeCallbacks in stopRecord() can cancel the pending tick.
     */
    private final Runnable tick = this::onTick;

    public MovieRecorderView(Context context) {
        this(context, null);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void record(Context context, OnRecordFinishListener listener, String path) {
        this.onRecordFinishListener = listener;
        this.recordFile = path;
        // Reset before starting, so a failed record() still reports 0 seconds.
        this.timeCount = 0;
        try {
            if (camera == null) {
                openCamera();
            }
            // The camera must be unlocked before MediaRecorder can take it over; stopRecord()
            // locks it back.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            // MediaRecorder requires the sources to be set before the profile, and the output file
            // and preview to be set before prepare().
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.setPreviewDisplay(getHolder().getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
            handler.postDelayed(tick, 1000);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // Any failure tears down both the recorder and the camera, which leaves the view ready
            // for a fresh record().
            stop();
        }
    }

    private void onTick() {
        timeCount++;
        // With MAX_SECONDS at 10, the tenth tick, about ten seconds after the start, stops the
        // take before the listener hears of it.
        if (timeCount >= MAX_SECONDS) {
            stopRecord();
            if (onRecordFinishListener != null) {
                onRecordFinishListener.onRecordFinish();
            }
        } else {
            handler.postDelayed(tick, 1000);
        }
    }

    public String getVecordFile() {
        return recordFile;
    }

    public int getTimeCount() {
        return timeCount;
    }

    /** Ends a recording and keeps the preview. */
    public void stopRecord() {
        handler.removeCallbacks(tick);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException tooShort) {
                // nothing was recorded
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            // Takes the camera back from the recorder after the recorder is released.
            camera.lock();
        }
    }

    /** Ends a recording and releases the camera. */
    public void stop() {
        stopRecord();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() throws IOException {
        camera = Camera.open();
        // Turns the preview upright for portrait, matching the recorder's orientation hint of 90.
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(getHolder());
        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // If this fails, camera stays null and record() tries to open it again.
            openCamera();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stop();
    }
}
