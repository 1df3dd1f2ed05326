/*
 * Keeps the activity strongly for as long as a view holds this listener, and brackets the
 * forwarded back click with NBSEventTraceEngine enter and exit calls.
 */
package com.rennorex.ecloud.ui.chat;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards clicks to ChatReplyActivity's onBackClick.
 */
@NBSInstrumented final class ChatReplyActivityOnClickListener implements View.OnClickListener {

  private final ChatReplyActivity activity;

  ChatReplyActivityOnClickListener(ChatReplyActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onClick(View view) {
    // Enter receives the view and this listener before onBackClick runs; exit is called after it
    // returns.
    NBSEventTraceEngine.onClickEventEnter(view, this);    this.activity.onBackClick(view);
    NBSEventTraceEngine.onClickEventExit();  }
}
