/*
 * Hands a click on a WelcomeSwitch service entry to ChatContentAdapter.onMultipleServiceClick,
 * inside the NBS trace enter and exit. The adapter does all the handling.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.view.View;

import com.rennorex.ecloud.ui.chat.bean.WelcomeSwitch;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ChatContentAdapterMultipleServiceClickListener implements View.OnClickListener {

    private final ChatContentAdapter adapter;
    /**
     * This is fixed at construction, so every click passes this same WelcomeSwitch item to the
     * adapter.
     */
    private final WelcomeSwitch.Item item;

    /**
     * Each instance keeps exactly one item, so separate entries need separate listeners. The item
     * is stored without a null check.
     */
    ChatContentAdapterMultipleServiceClickListener(ChatContentAdapter adapter, WelcomeSwitch.Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the adapter call, so the trace covers it.
        NBSEventTraceEngine.onClickEventEnter(view,this);
        adapter.onMultipleServiceClick(item, view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
