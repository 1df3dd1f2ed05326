/*
 * Used as an AdapterView item listener, it keeps ChatReplyActivity alive for as long as the list
 * holds it, and it brackets each forwarded click with NBSEventTraceEngine item enter and exit
 * calls.
 */
package com.rennorex.ecloud.ui.chat;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Forwards list item clicks, with all four arguments unchanged, to ChatReplyActivity's
 * onMemberItemClick.
 */
@NBSInstrumented final class ChatReplyActivityOnItemClickListener implements AdapterView.OnItemClickListener {

  private final ChatReplyActivity activity;

  ChatReplyActivityOnItemClickListener(ChatReplyActivity activity) {
    this.activity = activity;
  }


  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // Only the view, the position and this listener go to the trace call; parent and id go only to
    // the activity.
    NBSEventTraceEngine.onItemClickEnter(view,position,this);    this.activity.onMemberItemClick(parent,view,position,id);
    NBSEventTraceEngine.onItemClickExit();  }
}
