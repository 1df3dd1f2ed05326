/*
 * Screen that hosts the dial-pad fragment in content_frame and attaches a presenter to it. It
 * responds to meeting events, either showing the end-meeting dialog or closing itself, and reports
 * its lifecycle steps to the tracing agent.
 */
package com.cydelix.tangmeeting.invitation.Dialing;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cydelix.core.base.BaseToolbarActivity;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.components.EndMeetingDialog;
import com.cydelix.tangmeeting.rxbus.event.EndMeetingEvent;
import com.cydelix.tangmeeting.rxbus.event.FinishMeetingEvent;
import com.cydelix.tangmeeting.util.ActivityUtils;

@NBSInstrumented
public class DailingActivity extends BaseToolbarActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    @Override
    protected int getMode() {
        return 1;
    }

    @Override
    protected int getContentLayoutID() {
        return R.layout.gnet_activity_invitation;
    }

    /**
     * Reuses a fragment already in content_frame, such as after the activity is recreated, and
     * adds a new one only when none is there or it is of another type.
     */
    @Override
    protected void initViewsAndEvents() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.content_frame);

        if (fragment == null || !(fragment instanceof DailingFragment)) {
            fragment = DailingFragment.newInstance();
            // Add the fragment to the content frame
            ActivityUtils.addFragmentToActivity(
                    getFragmentManager(), fragment, R.id.content_frame);
        }

        // Create the presenter
        new DailingPresenter((DailingFragment) fragment);
    }


    /**
     * Runs on the main thread and shows the shared end-meeting dialog with the event's message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endMeeting(EndMeetingEvent event) {
        if (event != null)
            EndMeetingDialog.getInstance().showDialog(this, event.getMessage());
    }

    /**
     * A finish-meeting event closes this screen directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishMeeting(FinishMeetingEvent event) {
        if (event != null) {
            finish();
        }
    }

    /**
     * Each lifecycle override reports to the tracing agent first and then calls the framework
     * implementation.
     */
    @Override
    public void onPostCreate(Bundle bundle) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}
