/*
 * Passes a click to ChatContentAdapter.onRevokeSendClickAlt, wrapped by the NBS trace engine. The
 * listener carries nothing but the adapter, so the handler has to work out its target from the
 * clicked view or from the adapter's own state.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ChatContentAdapterRevokeSendAltClickListener implements View.OnClickListener {

    private final ChatContentAdapter adapter;

    ChatContentAdapterRevokeSendAltClickListener(ChatContentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit wrap the adapter call, so the traced click covers all the work done by
        // onRevokeSendClickAlt.
        NBSEventTraceEngine.onClickEventEnter(view,this);
        adapter.onRevokeSendClickAlt(view);
        // Exit must stay last, after the adapter call, so the trace covers it.
        NBSEventTraceEngine.onClickEventExit();
    }
}
