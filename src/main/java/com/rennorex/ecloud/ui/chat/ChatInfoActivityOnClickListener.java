/*
 * Holds the activity strongly for as long as a view keeps this listener, and wraps each forwarded
 * click in NBSEventTraceEngine enter and exit calls.
 */
package com.rennorex.ecloud.ui.chat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards clicks to ChatInfoActivity's onBackClick.
 */
@NBSInstrumented final class ChatInfoActivityOnClickListener implements View.OnClickListener {

  private final ChatInfoActivity activity;

  ChatInfoActivityOnClickListener(ChatInfoActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onClick(View view) {
    // Enter gets the clicked view and this listener before the handler runs; exit follows once it
    // returns.
    NBSEventTraceEngine.onClickEventEnter(view, this);    this.activity.onBackClick(view);
    NBSEventTraceEngine.onClickEventExit();  }
}
