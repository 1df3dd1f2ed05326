/*
 * Shows the replies to one broadcast. initView reads the "broadcastid" extra, parses it to a long,
 * asks BroadcastDAO for that broadcast's replies and copies them into the list handed to
 * BroadcastReplyAdapter. listView is filled by BroadcastReplyActivity_ViewBinding. The lifecycle
 * overrides report each event to the trace agent before calling super.
 */
package com.rennorex.ecloud.ui.chat;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.model.BroadcastReply;
import com.rennorex.communication.store.BroadcastDAO;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.adapter.BroadcastReplyAdapter;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * The replies to one broadcast ("chatid", "broadcastid").
 */
@NBSInstrumented
public class BroadcastReplyActivity extends ActionBarActivity implements TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    /**
     * Filled by BroadcastReplyActivity_ViewBinding and cleared again by its unbind.
     */
    @BindView(R.id.lv_broadcast_reply)
    ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_broadcast_reply;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.broadcast_reply_title);
        // Long.parseLong throws NumberFormatException when the extra is missing or not a whole
        // number, so the starter must put the id as a numeric string.
        long broadcastId = Long.parseLong(getIntent().getStringExtra("broadcastid"));
        // The DAO returns a map; its values are copied in the map's own iteration order.
        List<BroadcastReply> replies = new ArrayList<>(BroadcastDAO.getInstance().getBroadcastReplyList(broadcastId).values());
        listView.setAdapter(new BroadcastReplyAdapter(this, replies));
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These lifecycle overrides only add trace events and then defer to super.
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
