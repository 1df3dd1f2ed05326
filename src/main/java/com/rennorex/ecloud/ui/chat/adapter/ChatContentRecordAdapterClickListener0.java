package com.rennorex.ecloud.ui.chat.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ChatContentRecordAdapterClickListener0 implements View.OnClickListener {

    private final ChatContentRecordAdapter adapter;

    ChatContentRecordAdapterClickListener0(ChatContentRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit wrap the adapter call, so the traced click covers all the work done by
        // lambdaNew0 on the record adapter.
        NBSEventTraceEngine.onClickEventEnter(view,this);
        adapter.lambdaNew0(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
