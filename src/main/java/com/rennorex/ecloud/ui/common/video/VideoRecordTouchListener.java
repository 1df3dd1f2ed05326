/*
 * Drives a hold-to-record button: a press starts the recorder writing to the activity's
 * videoFilePath, and a release either hands the clip on through message 1 or throws it away when
 * it is under two seconds.
 */
package com.rennorex.ecloud.ui.common.video;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.rennorex.communication.ECloudApp;

import java.io.File;

class VideoRecordTouchListener implements View.OnTouchListener {
    final VideoActivity activity;

    VideoRecordTouchListener(VideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing starts recording. Releasing decides whether to keep the clip.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 开始录制
            activity.mRecorderView.record(activity,
                    new VideoRecordFinishListener(this), activity.videoFilePath);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Both checks pass only when a file was actually written at the path that record() was
            // given.
            if (activity.mRecorderView.getVecordFile() != null
                    && new File(activity.mRecorderView.getVecordFile()).exists()) {

                // Only clips with a time count above 1 are kept. Shorter ones have their file
                // deleted, the recorder stopped and a too-short toast shown.
                if (activity.mRecorderView.getTimeCount() > 1) {
                    // A release at 2.5 s has seen two ticks, so count 2 passes; at 1.5 s only one
                    // tick ran and the clip is dropped.
                    activity.handler.sendEmptyMessage(1);
                } else {
                    if (activity.mRecorderView.getVecordFile() != null) {
                        new File(activity.mRecorderView.getVecordFile()).delete();
                    }
                    // stop() also releases the camera; a later record() reopens it.
                    activity.mRecorderView.stop();
                    Toast toast = Toast.makeText(ECloudApp.getInstance(), "视频录制时间太短！", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                }
            }

        }
        // Consumes every event so the matching up event is still delivered.
        return true;
    }
}
