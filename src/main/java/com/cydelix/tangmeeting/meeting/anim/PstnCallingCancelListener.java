/*
 * Forwards a click on PstnCallingFragment's cancel control to the fragment's listener, read at
 * click time, and logs an error when none is set.
 */
package com.cydelix.tangmeeting.meeting.anim;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cydelix.net.utils.LogUtil;

@NBSInstrumented
class PstnCallingCancelListener implements View.OnClickListener {

    final PstnCallingFragment fragment;

    PstnCallingCancelListener(PstnCallingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Without a listener the click is logged and otherwise lost, and the screen stays as it
        // is.
        if (fragment.listener != null) {
            fragment.listener.onCancelClicked();
        } else {
            LogUtil.e("tangphone", "PstnCallingFragment not set listener");
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
