/*
 * Handles cancel on VoipAnimFragment the same way the PSTN and none-audio cancel listeners do: it
 * finishes the host activity, posts ExitMeetingEvent on the default EventBus, then ends
 * enter-meeting and join-meeting tracking as cancelled.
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
class VoipCancelListener implements View.OnClickListener {

    final VoipAnimFragment fragment;

    VoipCancelListener(VoipAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        LogUtil.i("tangphone", "--> voipAnimFragment cancel clicked");
        fragment.getActivity().finish();
        // Subscribers to ExitMeetingEvent on the default EventBus still receive it even though the
        // activity was just finished.
        EventBus.getDefault().post(new ExitMeetingEvent());
        StatUtil.trackEnterMeetingEventEnd(StatUtil.RS_JOINCONF_CANCEL);
        StatUtil.trackJoinMeetingEventEnd(StatUtil.RS_JOINCONF_CANCEL);
        NBSEventTraceEngine.onClickEventExit();
    }
}
