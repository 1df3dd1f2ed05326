/*
 * Forwards clicks on face-grid items, with the stored callback, to the static
 * WorkCircleHelper.onFaceItemClick, which decides what each click does.
 */
package com.rennorex.ecloud.ui.workcircle.helper;

import android.view.View;
import android.widget.AdapterView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
final class FaceItemClickListener implements AdapterView.OnItemClickListener {
  private final WorkCircleHelper.OnFaceImgCallBack callback;

  FaceItemClickListener(WorkCircleHelper.OnFaceImgCallBack callback) {
    this.callback = callback;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // The enter and exit calls bracket the forwarded click so the trace engine records it as one
    // event; the exit must stay after the forwarded call.
    NBSEventTraceEngine.onItemClickEnter(view, position, this);
    WorkCircleHelper.onFaceItemClick(callback, parent, view, position, id);
    NBSEventTraceEngine.onItemClickExit();
  }
}
