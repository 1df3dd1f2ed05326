package com.rennorex.ecloud.ui.chat.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ChatContentAdapterClickListener10 implements View.OnClickListener {

    private final ChatContentAdapter adapter;

    ChatContentAdapterClickListener10(ChatContentAdapter adapter) {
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
