/*
 * Opens the device's video list from the recording screen, first throwing away any clip the
 * recorder has begun.
 */
package com.rennorex.ecloud.ui.common.video;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;

/**
 * 相册
 */
@NBSInstrumented
class VideoAlbumClickListener implements View.OnClickListener {
    /**
     * The screen whose recorder is cleared and which receives the list's result.
     */
    final VideoActivity activity;

    VideoAlbumClickListener(VideoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
        // Discards any clip in progress, deleting its file and stopping the recorder, before the
        // video list opens. Its result returns with request code 0.
        if (activity.mRecorderView.getVecordFile() != null) {
            new File(activity.mRecorderView.getVecordFile()).delete();
            activity.mRecorderView.stop();
        }

        Intent intent = new Intent(activity, VideoInfoListActivity.class);
        // VideoActivity.onActivityResult then returns the chosen path as its own result.
        activity.startActivityForResult(intent, 0);
        NBSEventTraceEngine.onClickEventExit();
    }
}
