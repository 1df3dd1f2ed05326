/*
 * Forwards a click to the ChatContentAdapter the listener was built with, calling
 * onEvaluateNormalClick with the clicked view. The click is reported to the tracing engine around
 * that call.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ChatContentAdapterEvaluateNormalClickListener implements View.OnClickListener {

    /**
     * Set at construction, so the listener always calls back into that one adapter.
     */
    private final ChatContentAdapter adapter;

    ChatContentAdapterEvaluateNormalClickListener(ChatContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit wrap the adapter call, so the traced click covers all the work done by
        // onEvaluateNormalClick.
        NBSEventTraceEngine.onClickEventEnter(view,this);
        adapter.onEvaluateNormalClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
