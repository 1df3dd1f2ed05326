/*
 * Forwards a view click to ContactGroupActivity.onViewClick, wrapped in trace engine enter and
 * exit calls. The exit call runs only if onViewClick returns normally.
 */
package com.rennorex.ecloud.ui.organization;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ContactGroupClickListener implements View.OnClickListener {
    private final ContactGroupActivity activity;

    ContactGroupClickListener(ContactGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        activity.onViewClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
