/*
 * Cancel click for PstnAnimFragment: finishes the host activity, broadcasts an ExitMeetingEvent
 * through the default EventBus, and closes the enter-meeting and join-meeting statistics with
 * RS_JOINCONF_CANCEL.
 */
package com.cydelix.tangmeeting.meeting.anim;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.cydelix.net.utils.LogUtil;
import org.greenrobot.eventbus.EventBus;
import com.cydelix.tangmeeting.rxbus.event.ExitMeetingEvent;
import com.cydelix.tangmeeting.util.StatUtil;

@NBSInstrumented
class PstnCancelListener implements View.OnClickListener {

    final PstnAnimFragment fragment;

    PstnCancelListener(PstnAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        LogUtil.i("tangphone", "--> pstnAnimFragment cancel clicked");
        // The activity is finished before the event is posted, all within this click; getActivity
        // must be non-null, so the fragment has to be attached.
        fragment.getActivity().finish();
        EventBus.getDefault().post(new ExitMeetingEvent());
        StatUtil.trackEnterMeetingEventEnd(StatUtil.RS_JOINCONF_CANCEL);
        StatUtil.trackJoinMeetingEventEnd(StatUtil.RS_JOINCONF_CANCEL);
        NBSEventTraceEngine.onClickEventExit();
    }
}
