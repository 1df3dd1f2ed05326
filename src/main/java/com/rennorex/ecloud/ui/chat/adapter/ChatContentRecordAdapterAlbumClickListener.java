/*
 * Forwards a click to ChatContentRecordAdapter.onAlbumClick, not to ChatContentAdapter like the
 * other listeners here, wrapped by the NBS trace engine. It keeps no data of its own besides that
 * adapter.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ChatContentRecordAdapterAlbumClickListener implements View.OnClickListener {

    private final ChatContentRecordAdapter adapter;

    ChatContentRecordAdapterAlbumClickListener(ChatContentRecordAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit wrap the adapter call, so the traced click covers all the work done by
        // onAlbumClick on the record adapter.
        NBSEventTraceEngine.onClickEventEnter(view,this);
        adapter.onAlbumClick(view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
