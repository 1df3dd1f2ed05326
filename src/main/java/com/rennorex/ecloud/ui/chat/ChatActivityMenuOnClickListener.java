/*
 * Routes the chat screen's bottom-menu clicks to the activity, bracketed by the trace engine's
 * click enter and exit calls so that each click is recorded.
 */
package com.rennorex.ecloud.ui.chat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards a click to onBottomMenuItemClick, between the trace engine's enter and exit calls.
 */
@NBSInstrumented
final class ChatActivityMenuOnClickListener implements android.view.View.OnClickListener {
    private final ChatActivity activity;

    ChatActivityMenuOnClickListener(ChatActivity chatActivity) {
        // The same activity instance receives every click for as long as this listener stays
        // attached.
        this.activity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.activity.onBottomMenuItemClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
