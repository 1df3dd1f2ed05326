/*
 * Makes the back icon on the video screen act like the system back key. VideoActivity does not
 * override onBackPressed, so the default applies and the screen closes without setting a result.
 */
package com.rennorex.ecloud.ui.common.video;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 返回
 */
@NBSInstrumented
class VideoBackClickListener implements View.OnClickListener {
    final VideoActivity activity;

    VideoBackClickListener(VideoActivity activity) {
        this.activity = activity;
    }


    /**
     * Back button. It defers to the activity's own back handling, with the trace calls bracketing
     * the click.
     */
    @Override
    public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSEventTraceEngine.onClickEventExit();
    }
}
