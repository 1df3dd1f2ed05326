/*
 * Hosts the contact search screen: it supplies the layout, puts a SearchFragment into the content
 * frame and builds a SearchPresenter that links itself to that fragment. The lifecycle overrides
 * report start, stop, post-create and post-resume to a tracing agent before passing on to the
 * superclass. Pausing hides the soft keyboard.
 */
package com.cydelix.tangmeeting.invitation.Search;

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
public class SearchActivity extends BaseToolbarActivity implements TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    @Override
    protected int getContentLayoutID() {
        return R.layout.gnet_activity_invitation_search;
    }

    @Override
    protected void initViewsAndEvents() {

        // Reuses a fragment already in the frame, such as one restored after recreation. A new one
        // is created and added only when the frame is empty or holds another type.
        Fragment searchFragment = getFragmentManager().findFragmentById(R.id.content_frame);
        if (searchFragment == null || !(searchFragment instanceof SearchFragment)) {
            searchFragment = SearchFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getFragmentManager(), searchFragment, R.id.content_frame);
        }
        // The presenter is not kept here. Its constructor registers it with the fragment through
        // setPresenter, and that is what keeps it reachable.
        new SearchPresenter((SearchFragment) searchFragment, SearchActivity.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideInputMethodPanel();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();

    }

}
