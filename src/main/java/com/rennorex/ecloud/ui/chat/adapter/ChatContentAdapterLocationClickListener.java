/*
 * Sends a click on a location item to ChatContentAdapter.onLocationClick, with the NBS trace enter
 * and exit around the call. The adapter decides what the click does.
 */
package com.rennorex.ecloud.ui.chat.adapter;

import android.view.View;

import com.rennorex.communication.im.function.location.LocationModel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class ChatContentAdapterLocationClickListener implements View.OnClickListener {

    private final ChatContentAdapter adapter;
    /**
     * This is fixed when the listener is built, so every click passes this same location to the
     * adapter.
     */
    private final LocationModel.Location location;

    /**
     * The location is stored unchecked, so a null passes straight through to the adapter. Each
     * instance serves a single location.
     */
    ChatContentAdapterLocationClickListener(ChatContentAdapter adapter, LocationModel.Location location) {
        this.adapter = adapter;
        this.location = location;
    }

    @Override
    public void onClick(View view) {
        // Enter and exit bracket the adapter call, so the traced click covers it.
        NBSEventTraceEngine.onClickEventEnter(view,this);
        adapter.onLocationClick(location, view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
