/*
 * Holds ChatUpdateGroupNameActivity for as long as a view keeps this listener, and runs each
 * forwarded click between NBSEventTraceEngine enter and exit calls.
 */
package com.rennorex.ecloud.ui.chat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards clicks to ChatUpdateGroupNameActivity's onCancelClick.
 */
@NBSInstrumented final class ChatUpdateGroupNameActivityFirstOnClickListener implements View.OnClickListener {

  private final ChatUpdateGroupNameActivity activity;

  ChatUpdateGroupNameActivityFirstOnClickListener(ChatUpdateGroupNameActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onClick(View view) {
    // Enter is given the view and this listener; exit runs after onCancelClick returns.
    NBSEventTraceEngine.onClickEventEnter(view, this);    this.activity.onCancelClick(view);
    NBSEventTraceEngine.onClickEventExit();  }
}
