/*
 * Carries the recorder's own ending back into the video activity by posting message 1 on the
 * activity's handler.
 */
package com.rennorex.ecloud.ui.common.video;

import com.rennorex.ecloud.ui.common.video.widget.MovieRecorderView;

class VideoRecordFinishListener implements MovieRecorderView.OnRecordFinishListener {
    /**
     * Only its activity field is read, to reach the handler.
     */
    final VideoRecordTouchListener outer;

    VideoRecordFinishListener(VideoRecordTouchListener outer) {
        this.outer = outer;
    }


    /**
     * When the recorder finishes by itself, this posts message 1, the same message a long enough
     * release sends.
     */
    @Override
    public void onRecordFinish() {
        outer.activity.handler.sendEmptyMessage(1);
    }
}
