/*
 * Forwards each click to the activity's _lambda$initView$0$ContactViewActivity method. The call is
 * bracketed by NBS tracing engine enter and exit calls so that the click is recorded.
 */
package com.rennorex.ecloud.ui.organization;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ContactViewActivityClickListener implements View.OnClickListener {
    private final ContactViewActivity activity;

    ContactViewActivityClickListener(ContactViewActivity contactViewActivity) {
        this.activity = contactViewActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity._lambda$initView$0$ContactViewActivity(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
