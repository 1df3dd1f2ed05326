/*
 * Routes a click to ChatContentAdapter.onRevokeSendClick, bracketed by the NBS trace engine.
 * Unlike the Alt listener it calls the plain revoke method. It holds only the adapter, so the view
 * is the sole per-click input.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ChatContentAdapterRevokeSendClickListener implements View.OnClickListener {

    private final ChatContentAdapter adapter;

    ChatContentAdapterRevokeSendClickListener(ChatContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Exit must stay after the adapter call, or the trace would close before the click is
        // handled.
        NBSEventTraceEngine.onClickEventEnter(view,this);
        adapter.onRevokeSendClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
