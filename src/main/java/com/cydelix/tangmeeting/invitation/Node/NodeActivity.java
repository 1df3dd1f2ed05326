/*
 * Hosts one level of an invitation node tree: it reads the node id and name from its launching
 * intent, makes sure a NodeFragment sits in the content frame, and attaches a NodePresenter to
 * that fragment. The lifecycle overrides only report the event to the NBS trace classes before
 * calling the superclass.
 */
package com.cydelix.tangmeeting.invitation.Node;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.cydelix.core.base.BaseToolbarActivity;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.util.ActivityUtils;

/**
 * 邀请人NodeActivity
 */

@NBSInstrumented
public class NodeActivity extends BaseToolbarActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    /**
     * Stays 0 when the intent has no node_id, and the presenter treats node id 0 specially when
     * deciding whether to descend automatically.
     */
    private int mNodeId = 0;
    private String mNodeName = "";

    @Override
    protected int getContentLayoutID() {
        return R.layout.gnet_activity_invitation;
    }

    @Override
    protected void initViewsAndEvents() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("node_name")) {
                mNodeName = intent.getStringExtra("node_name");
            }
            if (intent.hasExtra("node_id")) {
                mNodeId = intent.getIntExtra("node_id", 0);
            }
        }
        Fragment nodeFragment = getFragmentManager()
                .findFragmentById(R.id.content_frame);
        // A NodeFragment already in the frame is reused. Otherwise a new one is added, even when
        // some other fragment type occupies the frame, so the cast below always holds.
        if(nodeFragment == null || !(nodeFragment instanceof NodeFragment)){
            nodeFragment = NodeFragment.newInstance(mNodeId, mNodeName);
            ActivityUtils
                    .addFragmentToActivity(getFragmentManager(), nodeFragment, R.id.content_frame);
        }
        // The presenter registers itself with the fragment in its constructor. The fragment's
        // onActivityCreated calls the presenter, so this wiring has to be in place by then.
        new NodePresenter((NodeFragment) nodeFragment, mNodeId);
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
