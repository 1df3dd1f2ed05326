/*
 * Forwards a tap on the title's left icon to UpgradeActivity.onLeave, with the trace engine's
 * enter and exit calls around it so the click is recorded as one event.
 */
package com.rennorex.ecloud.ui.common;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class UpgradeLeaveClickListener implements View.OnClickListener {
  private final UpgradeActivity activity;

  UpgradeLeaveClickListener(UpgradeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    NBSEventTraceEngine.onClickEventEnter(view, this);
    activity.onLeave(view);
    NBSEventTraceEngine.onClickEventExit();
  }
}
