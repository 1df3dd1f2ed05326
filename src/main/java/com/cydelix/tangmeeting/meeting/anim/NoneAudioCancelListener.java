/*
 * Cancels joining from the none-audio animation screen. A click finishes the host activity, posts
 * an ExitMeetingEvent on the default EventBus, and ends both the enter-meeting and join-meeting
 * statistics with the cancel result.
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
class NoneAudioCancelListener implements View.OnClickListener {

    final NoneAudioAnimFragment fragment;

    NoneAudioCancelListener(NoneAudioAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        LogUtil.i("tangphone", "--> noneAudioAnimFragment cancel clicked");
        // getActivity is null once the fragment is detached, so this click must arrive while the
        // fragment is attached.
        fragment.getActivity().finish();
        EventBus.getDefault().post(new ExitMeetingEvent());
        StatUtil.trackEnterMeetingEventEnd(StatUtil.RS_JOINCONF_CANCEL);
        StatUtil.trackJoinMeetingEventEnd(StatUtil.RS_JOINCONF_CANCEL);
        NBSEventTraceEngine.onClickEventExit();
    }
}
