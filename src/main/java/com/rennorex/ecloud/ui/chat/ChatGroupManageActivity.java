/*
 * A screen reached from the chat info page with a group id, chat type and name in its intent.
 * Rename opens the name editor for a result, owner transfer opens its own screen, and dissolving
 * asks for confirmation before calling the presenter. The presenter reads the id back through
 * getGroupId. A confirmed rename is stored in this activity's intent and passed straight on as its
 * result, and an owner-transfer event closes the screen.
 */
package com.rennorex.ecloud.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import com.rennorex.base.BaseMVPActivity;
import com.rennorex.common.EventData;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.mvp.ChatGroupManagePresenter;
import com.rennorex.ecloud.ui.chat.mvp.contract.ChatGroupManageContract;
import com.rennorex.widget.dialog.AppDialog;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * The group owner's tools ("groupid", "chattype", "subject"): rename, hand the group to another
 * member, dissolve it. A new name goes back as "subject" with RESULT_OK.
 */
@NBSInstrumented
public class ChatGroupManageActivity extends BaseMVPActivity<ChatGroupManagePresenter> implements ChatGroupManageContract.View,
        TraceFieldInterface {

    private static final int REQUEST_RENAME = 1;

    public NBSTraceUnit _nbs_trace;

    /**
     * Null until initView reads it from the intent; the presenter gets it through getGroupId.
     */
    private String groupId;

    @Override
    protected ChatGroupManagePresenter createPresenter() {
        return new ChatGroupManagePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_group_manage;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.chat_group_manage);
        groupId = getIntent().getStringExtra("groupid");
        // Runs after groupId is set, so getGroupId already answers if the presenter asks during
        // start.
        presenter.start();
    }

    @OnClick({R.id.miv_edit, R.id.miv_move, R.id.btn_dissolution})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.miv_edit:
                Intent rename = new Intent(this, ChatUpdateGroupNameActivity.class);
                rename.putExtra("groupid", groupId);
                // Read from this activity's intent, which onActivityResult updates, so a second
                // rename starts from the latest name.
                rename.putExtra("subject", getIntent().getStringExtra("subject"));
                startActivityForResult(rename, REQUEST_RENAME);
                break;
            case R.id.miv_move:
                Intent move = new Intent(this, ChatGroupOwnerMoveActivity.class);
                move.putExtra("groupid", groupId);
                // A missing chattype is passed on as 1.
                move.putExtra("chattype", getIntent().getIntExtra("chattype", 1));
                startActivity(move);
                break;
            case R.id.btn_dissolution:
                // The presenter is called only when the right-hand button confirms.
                new AppDialog(context, 1)
                        .setContent(R.string.chat_group_dissolve_confirm)
                        .setRightButton(() -> presenter.dissolutionGroup())
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled rename, or any other request code, leaves the stored name and the result
        // alone.
        if (requestCode == REQUEST_RENAME && resultCode == RESULT_OK) {
            getIntent().putExtra("subject", data.getStringExtra("subject"));
            // The editor's own data is reused as the result, so the caller reads the new name
            // under the same "subject" key.
            setResult(RESULT_OK, data);
        }
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    protected boolean registerEvent() {
        return true;
    }

    @Override
    public void onEventBus(EventData event) {
        // The superclass sees every event before this screen checks for the owner change.
        super.onEventBus(event);
        // Once the group has another owner these tools are no longer this user's.
        if (TextUtils.equals(event.getAction(), "move_group_owner_success")) {
            finish();
        }
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports to the trace engine before handing on to the superclass.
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
