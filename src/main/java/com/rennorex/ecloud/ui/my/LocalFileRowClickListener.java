/*
 * Row click listener for the local file list: each instance is bound to one adapter and one row
 * position. On a click it hands that position and the clicked view to the adapter's onRowClick,
 * between the tracing agent's enter and exit calls.
 */
package com.rennorex.ecloud.ui.my;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class LocalFileRowClickListener implements View.OnClickListener {
    private final LocalFilesActivity.FileAdapter adapter;
    /**
     * Fixed when the listener is created. A row reused for another position needs a new listener,
     * or clicks report the old position.
     */
    private final int position;

    LocalFileRowClickListener(LocalFilesActivity.FileAdapter fileAdapter, int position) {
        this.adapter = fileAdapter;
        this.position = position;
    }

    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        this.adapter.onRowClick(this.position, view);
        NBSEventTraceEngine.onClickEventExit();
    }
}
