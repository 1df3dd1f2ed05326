package com.rennorex.ecloud.ui.chat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards a click to onBottomMenuItemClick, between the trace engine's enter and exit calls.
 */
@NBSInstrumented
final class ChatActivity$$Lambda$8 implements android.view.View.OnClickListener {
    private final ChatActivity arg$1;

    ChatActivity$$Lambda$8(ChatActivity chatActivity) {
        this.arg$1 = chatActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.arg$1.onBottomMenuItemClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
