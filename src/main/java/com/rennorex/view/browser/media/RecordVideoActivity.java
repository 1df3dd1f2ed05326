/*
 * initView opens the camera and previews it into the VideoView's surface; once that surface is
 * created, surfaceCreated attaches the preview again. startRecord unlocks the camera and hands it
 * to a MediaRecorder, and the chronometer's tick stops recording at the limit. stopRecord returns
 * the result and finishes the activity. Whether recorder is non-null is the recording state: it
 * decides what the work button does and blocks camera switching. onDestroy releases the recorder
 * before the camera, because the recorder holds the unlocked camera.
 */
package com.rennorex.view.browser.media;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.base.R;
import com.rennorex.utils.LogU;
import com.rennorex.view.browser.bean.MediaInfo;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;

/**
 * Records one video with the camera, shown in the video view. The work button starts and stops
 * it; the switch button changes between the back and front camera before recording. Recording
 * stops by itself after the caller's longest duration (60 s when none is given). The result is
 * the file's path as "record_media_result" and its length in seconds as "record_media_duration".
 */
public class RecordVideoActivity extends ActionBarActivity implements SurfaceHolder.Callback {
    /**
     * Files go under the external storage root, and the folder is created again on each recording.
     */
    private static final String VIDEO_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/CTX/H5/Video/";
    private static final int DEFAULT_MAX_SECONDS = 60;

    @BindView(R.id.btn_work)
    Button btnWork;
    @BindView(R.id.video_view)
    VideoView mVideoView;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;

    private Camera camera;
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    private MediaRecorder recorder;
    private File videoFile;
    /**
     * The limit in seconds. initView replaces it only with a positive duration from the caller.
     */
    private int maxSeconds = DEFAULT_MAX_SECONDS;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_video;
    }

    @Override
    protected void initView() {
        setTopTitle("录制视频");
        Serializable info = getIntent().getSerializableExtra("record_media_info");
        // A missing extra, an object of another type, or a duration of 0 or less keeps 60 s. A
        // duration of 15 gives 15.
        if (info instanceof MediaInfo && ((MediaInfo) info).getDuration() > 0) {
            maxSeconds = ((MediaInfo) info).getDuration();
        }
        tvSurplus.setText(String.valueOf(maxSeconds));
        mVideoView.getHolder().addCallback(this);
        chronometer.setOnChronometerTickListener(view -> {
            // For example, with a limit of 60 and 45 s elapsed, this shows 15. The shown value
            // never drops below 0, and at 0 recording stops.
            int left = maxSeconds - elapsedSeconds();
            tvSurplus.setText(String.valueOf(Math.max(left, 0)));
            if (left <= 0) {
                stopRecord();
            }
        });
        // The camera may open before the surface exists; surfaceCreated attaches the preview again
        // once it does.
        openCamera();
    }

    @OnClick({R.id.btn_work, R.id.switch_btn})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_work) {
            if (recorder == null) {
                startRecord();
            } else {
                stopRecord();
            }
        } else if (view.getId() == R.id.switch_btn && recorder == null) {
            // Switching works only while recorder is null, because during recording the camera
            // belongs to the recorder.
            cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_BACK
                    ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
            releaseCamera();
            openCamera();
        }
    }

    private void openCamera() {
        try {
            camera = Camera.open(cameraId);
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(mVideoView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            // If Camera.open itself fails, camera stays null, and startRecord then does nothing.
            LogU.e("打开相机出错：" + e.getMessage());
            displayToastShort("打开相机出错");
        }
    }

    private void startRecord() {
        if (camera == null) {
            return;
        }
        File dir = new File(VIDEO_PATH);
        dir.mkdirs();
        videoFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
        // unlock must come before setCamera so the recorder can use the camera. releaseRecorder
        // locks it again.
        camera.unlock();
        recorder = new MediaRecorder();
        recorder.setCamera(camera);
        // These calls keep MediaRecorder's required order: sources first, then the output format,
        // then the encoders and other settings, and prepare last.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // The hint only tags the file's rotation: 270 for the front camera and 90 for the back.
        recorder.setOrientationHint(cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90);
        // The recorder's own limit is maxSeconds in milliseconds; 60 gives 60000. The result is
        // returned only through stopRecord, called from the tick or the button, which catches a
        // failing recorder.stop.
        recorder.setMaxDuration(maxSeconds * 1000);
        recorder.setOutputFile(videoFile.getAbsolutePath());
        recorder.setPreviewDisplay(mVideoView.getHolder().getSurface());
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            LogU.e("录制视频出错：" + e.getMessage());
            releaseRecorder();
            displayToastShort("录制视频出错");
            return;
        }
        // The base is set only after start succeeds, so elapsed time counts real recording only.
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        btnWork.setText("停止录制");
    }

    private void stopRecord() {
        if (recorder == null) {
            return;
        }
        // The duration is read before stopping, as a float in seconds; 12345 ms gives 12.345. It
        // is put in the intent as a float extra.
        float duration = (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000f;
        chronometer.stop();
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            LogU.e("停止录制出错：" + e.getMessage());
        }
        releaseRecorder();
        Intent intent = new Intent();
        intent.putExtra("record_media_result", videoFile.getAbsolutePath());
        intent.putExtra("record_media_duration", duration);
        setResult(RESULT_OK, intent);
        finish();
    }

    private int elapsedSeconds() {
        // This counts whole seconds, rounded down: 59999 ms gives 59. So the tick reaches the
        // limit only after a full second has passed.
        return (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
            // lock gives the camera back to this activity once the recorder is gone. It runs only
            // when a recorder existed.
            camera.lock();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // camera is null when opening failed, and the surface then stays empty.
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onDestroy() {
        // The recorder is released first so that the camera is locked again before it is released.
        releaseRecorder();
        releaseCamera();
        super.onDestroy();
    }
}
