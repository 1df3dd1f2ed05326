/*
 * Passes item clicks from the chat content record list straight to the activity, with the adapter
 * view, row view, position and id unchanged. It first tells the trace engine which view and
 * position were tapped.
 */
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
final class ChatContentRecordActivityOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    private final ChatContentRecordActivity activity;

    ChatContentRecordActivityOnItemClickListener(ChatContentRecordActivity chatContentRecordActivity) {
        // One listener serves one activity and keeps it for as long as the list holds the
        // listener.
        this.activity = chatContentRecordActivity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        this.activity.onChatContentItemClick(adapterView, view, position, id);
        NBSEventTraceEngine.onItemClickExit();
    }
}
