/*
 * Edits a group name and saves it through UpdateChatController. initView fills the field from the
 * intent and initializes the controller with the group id. Saving shows a progress dialog and
 * sends the trimmed name. The controller replies through onUpdateFinish or onError, and both close
 * the dialog on the UI thread. Cancel finishes without setting a result.
 */
package com.rennorex.ecloud.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.communication.ui.UpdateChatScreen;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.ui.chat.mvc.controller.UpdateChatController;
import com.rennorex.utils.ToastUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * Renames a group ("groupid", "subject"); the new name goes back as "subject" with RESULT_OK.
 */
@NBSInstrumented
public class ChatUpdateGroupNameActivity extends ActionBarActivity implements UpdateChatScreen, TraceFieldInterface {

    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.edt_group_name)
    EditText edtGroupName;

    private UpdateChatController controller;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_update_group_name;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.chat_update_group_name);
        setTitleLeftText(getString(R.string.cancel), new ChatUpdateGroupNameActivityFirstOnClickListener(this));
        setTitleRightText(getString(R.string.ok), new ChatUpdateGroupNameActivitySecondOnClickListener(this));
        String subject = getIntent().getStringExtra("subject");
        // The cursor goes after the existing name; the null check keeps a missing "subject" from
        // throwing on length().
        edtGroupName.setText(subject);
        if (subject != null) {
            edtGroupName.setSelection(subject.length());
        }
        controller = new UpdateChatController(this, this);
        controller.initialize(getIntent().getStringExtra("groupid"));
    }

    /**
     * Cancel.
     */
    final void onCancelClick(View view) {
        finish();
    }

    /**
     * Save: a blank name is refused.
     */
    final void onSaveClick(View view) {
        // The name is trimmed first, so a name of only spaces counts as blank; for example, "
        // Team " is sent as "Team".
        String name = edtGroupName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(context, R.string.chat_update_group_name_empty);
            return;
        }
        // The dialog goes up before the request, and only the two controller callbacks take it
        // down.
        showProgressDialog();
        controller.sendUpdateSubject(name);
    }

    @Override
    public void onUpdateFinish(String title) {
        runOnUiThread(() -> {
            dismissProgressDialog();
            Intent intent = new Intent();
            intent.putExtra("subject", title);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onError(String exception) {
        // The dialog closes and the message is shown, but the screen stays open so the name can be
        // edited and saved again.
        runOnUiThread(() -> {
            dismissProgressDialog();
            ToastUtils.show(context, exception);
        });
    }

    @Override
    public Object getUiScreen() {
        return this;
    }

    @Override
    protected void onDestroy() {
        controller.destroy();
        super.onDestroy();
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
