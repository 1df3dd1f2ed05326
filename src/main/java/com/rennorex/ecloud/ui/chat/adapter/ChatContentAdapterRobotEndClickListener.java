/*
 * Sends a click to ChatContentAdapter.onRobotEndClick inside the NBS trace enter and exit. The
 * adapter is the only field, so any data the handler needs must come from the clicked view or from
 * the adapter itself.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ChatContentAdapterRobotEndClickListener implements View.OnClickListener {

    private final ChatContentAdapter adapter;

    ChatContentAdapterRobotEndClickListener(ChatContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit wrap the adapter call, so the traced click covers all the work done by
        // onRobotEndClick.
        NBSEventTraceEngine.onClickEventEnter(view,this);
        adapter.onRobotEndClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
