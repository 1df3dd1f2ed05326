/*
 * Connects the title-bar select/cancel view to LocalFilesActivity, whose init registers it as that
 * view's listener. Each click toggles the activity's select mode and passes the clicked view
 * through unchanged.
 */
package com.rennorex.ecloud.ui.my;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Click listener holding the activity. It forwards to onSelectModeClick between
 * the tracing agent's enter and exit calls.
 */
@NBSInstrumented
final class LocalFilesSelectModeClickListener implements View.OnClickListener {
    private final LocalFilesActivity activity;

    LocalFilesSelectModeClickListener(LocalFilesActivity localFilesActivity) {
        this.activity = localFilesActivity;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.onSelectModeClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
