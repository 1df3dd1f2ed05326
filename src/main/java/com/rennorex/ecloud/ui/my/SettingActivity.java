/*
 * Builds the general settings screen, which has three kinds of switch. Boot, shake and sound
 * switches flip themselves and write their state straight to preferences, defaulting to on. The
 * approval and to-do notice switches do not flip locally. A tap hands their current state to the
 * presenter, and they are only redrawn when the presenter calls back through refreshApprovalNotice
 * or refreshTodoNotice. An encryption switch appears only in test mode. The remaining rows open
 * the logout dialog or other screens.
 */
package com.rennorex.ecloud.ui.my;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.BaseMVPActivity;
import com.rennorex.ecloud.R;
import com.rennorex.ecloud.profile.ProfileFactory;
import com.rennorex.ecloud.ui.my.mvp.SettingPresenter;
import com.rennorex.ecloud.ui.my.mvp.contract.SettingContract;
import com.rennorex.profile.AppProfileManager;
import com.rennorex.widget.MultipleItemView;
import com.rennorex.widget.dialog.AppDialog;
import com.rennorex.widget.dialog.DialogType;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

@NBSInstrumented
public class SettingActivity extends BaseMVPActivity<SettingPresenter> implements SettingContract.View,
        TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;
    @BindView(R.id.miv_boot)
    MultipleItemView mivBoot;
    @BindView(R.id.miv_phone_shake)
    MultipleItemView mivPhoneShake;
    @BindView(R.id.miv_phone_music)
    MultipleItemView mivPhoneMusic;
    @BindView(R.id.miv_approval_notice)
    MultipleItemView mivApprovalNotice;
    @BindView(R.id.miv_todo_notice)
    MultipleItemView mivTodoNotice;
    @BindView(R.id.miv_encrypt)
    MultipleItemView mivEncrypt;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter();
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.menu_settings);
        // Each local switch gets a fresh editor per tap. It flips the view first and then stores
        // what the view now shows.
        mivBoot.setRightIconSelect(mPrefs.getBoolean("boot", true)).setRightIconClickListener(v -> {
            mivBoot.setRightIconSelect(!mivBoot.isRightIconSelect());
            mPrefs.edit().putBoolean("boot", mivBoot.isRightIconSelect()).apply();
        });
        mivPhoneShake.setRightIconSelect(mPrefs.getBoolean("playbyshake", true)).setRightIconClickListener(v -> {
            mivPhoneShake.setRightIconSelect(!mivPhoneShake.isRightIconSelect());
            mPrefs.edit().putBoolean("playbyshake", mivPhoneShake.isRightIconSelect()).apply();
        });
        mivPhoneMusic.setRightIconSelect(mPrefs.getBoolean("playbytang", true)).setRightIconClickListener(v -> {
            mivPhoneMusic.setRightIconSelect(!mivPhoneMusic.isRightIconSelect());
            mPrefs.edit().putBoolean("playbytang", mivPhoneMusic.isRightIconSelect()).apply();
        });
        // The notice switches start unchecked as placeholders. A tap sends the state from before
        // the tap, since the view is not flipped here.
        mivApprovalNotice.setRightIconSelect(false).setRightIconClickListener(v -> presenter.updateApprovalNotice(mivApprovalNotice.isRightIconSelect()));
        mivTodoNotice.setRightIconSelect(false).setRightIconClickListener(v -> presenter.updateTodoNotice(mivTodoNotice.isRightIconSelect()));
        // The presenter starts only after the placeholder state and listeners are in place, so its
        // refresh callbacks overwrite them rather than being overwritten.
        presenter.start();
        showEncrypt();
    }

    // The encryption switch is only offered in test mode
    private void showEncrypt() {
        if (ProfileFactory.isTestMode()) {
            mivEncrypt.setVisibility(View.VISIBLE);

            // The initial state comes from the active profile, while a tap only writes the
            // "dev_uat_encrypt_flag" preference.
            mivEncrypt.setRightIconSelect(AppProfileManager.profile().restEncrypt()).setRightIconClickListener(v -> {
                mivEncrypt.setRightIconSelect(!mivEncrypt.isRightIconSelect());
                mPrefs.edit().putBoolean("dev_uat_encrypt_flag", mivEncrypt.isRightIconSelect()).apply();
            });
        } else {
            // Outside test mode the row is hidden and gets no click listener.
            mivEncrypt.setVisibility(View.GONE);
        }
    }

    @OnClick({ R.id.miv_login_out, R.id.miv_common, R.id.miv_msg_through_train })
    public void onViewClick(View view) {
        if (view.getId() == R.id.miv_login_out) {
            // Logout only happens if the dialog's right button is pressed, which calls restart.
            new AppDialog(context, DialogType.NO_TITLE).setTitle(getString(R.string.exit)).setContent(getString(R.string.exit_hint)).setRightButton(getString(R.string.ok), this::restart).show();
        } else if (view.getId() == R.id.miv_msg_through_train) {
            startNewActivity(MsgThroughTrainActivity.class);
        } else {
            // Only three ids are bound to this handler, so the else branch handles miv_common.
            startNewActivity(CommonActivity.class);
        }
    }

    private void restart() {
        // Login info is cleared before the login flow is restarted.
        setLoginOutInfo();
        restartLogin();
    }

    @Override
    public void refreshApprovalNotice(boolean approvalNotice) {
        // The new listener replaces the one set in initView and captures the value just shown, so
        // a tap sends that value to the presenter.
        mivApprovalNotice.setRightIconSelect(approvalNotice).setRightIconClickListener(v ->
                                                                                               presenter.updateApprovalNotice(approvalNotice));
    }

    @Override
    public void refreshTodoNotice(boolean todoNotice) {
        // The same replacement of the listener happens for the to-do switch, with the refreshed
        // value captured.
        mivTodoNotice.setRightIconSelect(todoNotice).setRightIconClickListener(v -> presenter.updateTodoNotice(todoNotice));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The tracing hooks run before each superclass lifecycle call, tagged with this class
        // name.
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
