/*
 * Keeps a strong reference to the activity for as long as a view holds this listener, and
 * surrounds the forwarded click with NBSEventTraceEngine enter and exit calls.
 */
package com.rennorex.ecloud.ui.chat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards clicks to the second handler, onSaveClick, in
 * ChatUpdateGroupNameActivity.
 */
@NBSInstrumented final class ChatUpdateGroupNameActivitySecondOnClickListener implements View.OnClickListener {

  private final ChatUpdateGroupNameActivity activity;

  ChatUpdateGroupNameActivitySecondOnClickListener(ChatUpdateGroupNameActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onClick(View view) {
    // Trace enter takes the view and this listener before onSaveClick; trace exit runs once that
    // call returns.
    NBSEventTraceEngine.onClickEventEnter(view, this);    this.activity.onSaveClick(view);
    NBSEventTraceEngine.onClickEventExit();  }
}
