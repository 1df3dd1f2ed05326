/*
 * Shows one department of the enterprise address book. It reads the node id and name from the
 * launching intent, reuses or adds a NodeFragment in the content frame, and binds a new
 * NodePresenter to that fragment for the node.
 */
package com.cydelix.tangmeeting.invitation.newnode;

import android.app.Fragment;

import com.cydelix.core.base.BaseToolbarActivity;
import com.cydelix.tangmeeting.R;
import com.cydelix.tangmeeting.invitation.Node.NodeFragment;
import com.cydelix.tangmeeting.invitation.Node.NodePresenter;
import com.cydelix.tangmeeting.util.ActivityUtils;

/**
 * A department of the enterprise address book (extras "node_id", "node_name"), opened from the
 * invitation screen.
 */
public class InvitationNodeActivity extends BaseToolbarActivity {

    @Override
    protected int getContentLayoutID() {
        return R.layout.gnet_activity_invitation;
    }

    @Override
    protected void initViewsAndEvents() {
        // A missing "node_id" extra gives node 0, and a missing name reaches the fragment as an
        // empty string.
        int nodeId = getIntent().getIntExtra("node_id", 0);
        String nodeName = getIntent().getStringExtra("node_name");
        Fragment fragment = getFragmentManager().findFragmentById(R.id.content_frame);
        // After a recreation the fragment manager may already hold the NodeFragment, so a new one
        // is added only when none is there. The presenter is still created on every call, so a
        // kept fragment gets a fresh one.
        if (!(fragment instanceof NodeFragment)) {
            fragment = NodeFragment.newInstance(nodeId, nodeName == null ? "" : nodeName);
            ActivityUtils.addFragmentToActivity(getFragmentManager(), fragment, R.id.content_frame);
        }
        new NodePresenter((NodeFragment) fragment, nodeId);
    }
}
