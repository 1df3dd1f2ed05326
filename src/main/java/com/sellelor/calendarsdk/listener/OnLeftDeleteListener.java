/*
 * Click handler tied to one row position: a click asks the given OnMemberDeleteListener to delete
 * the member at that position, and a null listener makes the click do nothing.
 */
package com.sellelor.calendarsdk.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class OnLeftDeleteListener implements View.OnClickListener {
    /**
     * Set only by the constructor and never changed, so a reused row view needs a new listener to
     * report a different position.
     */
    private int position;

    private OnMemberDeleteListener onMemberDeleteListener;

    public OnLeftDeleteListener(int position, OnMemberDeleteListener onMemberDeleteListener) {
        this.onMemberDeleteListener = onMemberDeleteListener;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (onMemberDeleteListener != null) {
            onMemberDeleteListener.deleteMember(position);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
