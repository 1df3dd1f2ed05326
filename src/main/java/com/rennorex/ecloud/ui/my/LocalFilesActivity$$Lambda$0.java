package com.rennorex.ecloud.ui.my;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener holding the activity. It forwards to _lambda$init$0$LocalFilesActivity between
 * the tracing agent's enter and exit calls.
 */
@NBSInstrumented
final class LocalFilesActivity$$Lambda$0 implements View.OnClickListener {
    private final LocalFilesActivity activity;

    LocalFilesActivity$$Lambda$0(LocalFilesActivity localFilesActivity) {
        this.activity = localFilesActivity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity._lambda$init$0$LocalFilesActivity(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
