/*
 * Hosts the personal-contacts picker screen. It inflates a layout that has a content frame, puts a
 * PersonalFragment into that frame, and binds a PersonalPresenter to the fragment and this
 * activity. The lifecycle overrides report post-create, post-resume, start and stop to the
 * NetworkBench tracing agent before calling the superclass.
 */
package com.cydelix.tangmeeting.invitation.Personal;

import android.app.Fragment;
import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cydelix.core.base.BaseToolbarActivity;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.util.ActivityUtils;

@NBSInstrumented
public class PersonalActivity extends BaseToolbarActivity implements TraceFieldInterface{
    public NBSTraceUnit _nbs_trace;

    @Override
    protected int getContentLayoutID() {
        return R.layout.gnet_activity_invitation_personal;
    }

    @Override
    protected void initViewsAndEvents() {
        // An existing fragment in the frame is reused, such as one the fragment manager restored
        // after recreation, so a second copy is not stacked on top.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);

        if(fragment == null || !(fragment instanceof PersonalFragment)){
            fragment = PersonalFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment, R.id.content_frame);
        }

        // The instanceof check above makes this cast hold. The presenter's constructor registers
        // itself with the fragment through setPresenter, and it has to run before the fragment
        // initializes its views, because that step calls the presenter.
        new PersonalPresenter((PersonalFragment) fragment, this);
    }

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
