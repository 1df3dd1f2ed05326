/*
 * Routes a click on the face screen's title-bar icon to the activity's cancel handler, between
 * trace enter and exit events.
 */
package com.dalnetra.auth.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards clicks to FaceDetectionActivity.onCancelClick, wrapped in trace enter and exit
 * events.
 */
@NBSInstrumented
final class FaceDetectionActivityCancelClickListener implements View.OnClickListener {
    private final FaceDetectionActivity activity;

    /**
     * Package-private; FaceDetectionActivity.initView builds one for its title-bar left icon.
     */
    FaceDetectionActivityCancelClickListener(FaceDetectionActivity faceDetectionActivity) {
        this.activity = faceDetectionActivity;
    }

    @Override
    public void onClick(View view) {
        // Enter is recorded before the handler runs, so the cancel's setResult and finish fall
        // between the two events.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The listener keeps a strong reference to the activity for as long as it is attached.
        this.activity.onCancelClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
