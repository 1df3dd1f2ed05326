package com.dalnetra.auth.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards clicks to FaceDetectionActivity.handleInitViewClick, wrapped in trace enter and exit
 * events.
 */
@NBSInstrumented
final class FaceDetectionActivity$$Lambda$0 implements View.OnClickListener {
    private final FaceDetectionActivity arg$1;

    FaceDetectionActivity$$Lambda$0(FaceDetectionActivity faceDetectionActivity) {
        this.arg$1 = faceDetectionActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The listener keeps a strong reference to the activity for as long as it is attached.
        this.arg$1.handleInitViewClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
