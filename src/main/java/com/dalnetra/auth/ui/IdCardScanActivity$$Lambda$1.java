package com.dalnetra.auth.ui;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards clicks to IdCardScanActivity.handleInitViewClick1 between trace enter and exit events.
 */
@NBSInstrumented
final class IdCardScanActivity$$Lambda$1 implements View.OnClickListener {
    private final IdCardScanActivity arg$1;

    IdCardScanActivity$$Lambda$1(IdCardScanActivity idCardScanActivity) {
        // Holds the activity strongly, so it stays reachable while this listener is attached.
        this.arg$1 = idCardScanActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.arg$1.handleInitViewClick1(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
