package com.rennorex.ecloud.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards list item clicks to onChatContentItemClick. The exit call must follow so each enter is
 * paired in the trace engine.
 */
@NBSInstrumented
final class ChatContentRecordActivity$$Lambda$0 implements android.widget.AdapterView.OnItemClickListener {
    private final ChatContentRecordActivity arg$1;

    ChatContentRecordActivity$$Lambda$0(ChatContentRecordActivity chatContentRecordActivity) {
        this.arg$1 = chatContentRecordActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        NBSEventTraceEngine.onItemClickEnter(view, i, this);
        this.arg$1.onChatContentItemClick(adapterView, view, i, j);
        NBSEventTraceEngine.onItemClickExit();
    }
}
