/*
 * Shows three message-notification switches, each stored as a boolean preference under
 * "msg_setting_all", "at_me" and "msg_receipt", all defaulting to on when the key is absent. Each
 * tap flips its switch, saves the new state and then posts a named event on the app's event bus so
 * other screens can react. The "all" switch cascades its new value to the other two switches. All
 * writes go through the single editor created in initView, so the setter methods must not run
 * before initView.
 */
package com.rennorex.ecloud.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import butterknife.BindView;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.common.EventData;
import com.rennorex.ecloud.R;
import com.rennorex.utils.EventBusUtils;
import com.rennorex.widget.MultipleItemView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class MsgThroughTrainActivity extends ActionBarActivity implements TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.miv_at_me)
    MultipleItemView mivAtMe;
    @BindView(R.id.miv_receipt)
    MultipleItemView mivReceipt;
    @BindView(R.id.miv_setting_all)
    MultipleItemView mivSettingAll;
    /**
     * Single editor reused for every write on this screen; it is only assigned in initView.
     */
    private SharedPreferences.Editor edit;

    /**
     * Static entry point so callers can open this screen with just a launching Activity.
     */
    public static final void start(Activity context) {
        context.startActivity(new Intent(context, MsgThroughTrainActivity.class));
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.wanxin_setting_msg_through_train);
        edit = mPrefs.edit();

        // Each switch starts from its stored value, or true when the key is absent. A tap passes
        // the negated current state to the setter, so the switch and its stored value flip
        // together.
        mivSettingAll.setRightIconSelect(mPrefs.getBoolean("msg_setting_all", true)).setRightIconClickListener(v -> {
            setMsgAll(!mivSettingAll.isRightIconSelect());
            // The event goes out after the setter has applied its writes, and apply updates the
            // in-memory preferences at once, so listeners that read the preferences see the new
            // values.
            EventBusUtils.sendEvent(new EventData("action_at_me_receipt"));
        });
        mivAtMe.setRightIconSelect(mPrefs.getBoolean("at_me", true)).setRightIconClickListener(v -> {
            setAtMe(!mivAtMe.isRightIconSelect());
            EventBusUtils.sendEvent(new EventData("action_at_me"));
        });
        mivReceipt.setRightIconSelect(mPrefs.getBoolean("msg_receipt", true)).setRightIconClickListener(v -> {
            setReceipt(!mivReceipt.isRightIconSelect());
            EventBusUtils.sendEvent(new EventData("action_receipt"));
        });
    }

    /**
     * Cascades one value to every switch. For example, setMsgAll(false) stores false under all
     * three keys. Turning a single child switch on or off never changes the "all" switch.
     */
    public void setMsgAll(boolean isSelect) {

        mivSettingAll.setRightIconSelect(isSelect);
        // Stores the state the view reports after the update rather than the argument, so the
        // saved value follows what the switch shows.
        edit.putBoolean("msg_setting_all", mivSettingAll.isRightIconSelect()).apply();

        setAtMe(isSelect);
        setReceipt(isSelect);

    }

    public void setAtMe(boolean isSelect) {
        mivAtMe.setRightIconSelect(isSelect);
        edit.putBoolean("at_me", mivAtMe.isRightIconSelect()).apply();
    }

    public void setReceipt(boolean isSelect) {
        mivReceipt.setRightIconSelect(isSelect);
        edit.putBoolean("msg_receipt", mivReceipt.isRightIconSelect()).apply();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_through_train;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing hooks run before the superclass call in each lifecycle method so the agent
        // records the event under this class name.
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
