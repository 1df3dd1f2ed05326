/*
 * Turns a click on the card screen's title-bar icon into the activity's cancel, with trace enter
 * and exit events around the call.
 */
package com.dalnetra.auth.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards clicks to IdCardScanActivity.onCancelClick between trace enter and exit events.
 */
@NBSInstrumented
final class IdCardScanActivityCancelClickListener implements View.OnClickListener {
    private final IdCardScanActivity activity;

    IdCardScanActivityCancelClickListener(IdCardScanActivity idCardScanActivity) {
        // Holds the activity strongly, so it stays reachable while this listener is attached.
        this.activity = idCardScanActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // The activity finishes inside onCancelClick, between the enter and exit events.
        this.activity.onCancelClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
