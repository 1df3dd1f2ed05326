/*
 * Runs a two-step identity check: once the presenter starts, refreshBindingCard opens either the
 * ID card scan or face detection for a result. A successful card scan leads on to face detection,
 * and every other outcome goes back to the caller through setResult, which finishes this screen.
 * Each launch first waits for camera and storage permission, and denial ends the flow with a
 * failure.
 */
package com.dalnetra.auth.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennorex.base.BaseMVPActivity;
import com.rennorex.utils.ActivityToActivity;
import com.rennorex.utils.PermissionsUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.dalnetra.auth.R;
import com.dalnetra.auth.ui.mvp.AuthMainPresenter;
import com.dalnetra.auth.ui.mvp.contract.AuthMainContract;

import java.util.HashMap;
import java.util.Map;

@Route(path = "/authentication/auth/AuthMainActivity")
@NBSInstrumented
public class AuthMainActivity extends BaseMVPActivity<AuthMainPresenter> implements AuthMainContract.View,
        TraceFieldInterface {

    /**
     * Request codes tell the two child screens apart in onActivityResult; only the card code
     * chains into face detection.
     */
    private static final int REQUEST_CODE_BINDING_CARD = 0x3E9;
    private static final int REQUEST_CODE_AUTH_FACE = 0x3EA;
    public NBSTraceUnit _nbs_trace;

    @Override
    protected void initView() {
        setImmersionBar(R.color.transparent);
        setContentView(R.layout.auth_activity_auth_main);
        getPresenter().start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auth_activity_auth_main;
    }

    @Override
    protected AuthMainPresenter createPresenter() {
        return new AuthMainPresenter();
    }

    @Override
    public void refreshBindingCard(int userAuthType, boolean hasBindingCard) {
        // A bound card skips scanning; otherwise the auth type is forwarded to the card scan
        // screen.
        if (hasBindingCard) {
            toFaceAuth();
        } else {
            // 绑卡
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put("user_auth_type", userAuthType);
            toAuthPage(IdCardScanActivity.class, REQUEST_CODE_BINDING_CARD, hashMap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other result codes are ignored and this screen stays open; success defaults to false
        // when the extra is absent.
        if (resultCode == Activity.RESULT_OK) {
            boolean isAuthSuccess = data.getBooleanExtra("auth_result_success", false);
            // For example, a failed card scan, or a face result with success true and its message,
            // is forwarded unchanged to the caller.
            if (requestCode == REQUEST_CODE_BINDING_CARD && isAuthSuccess) {
                toFaceAuth();
            } else {
                setResult(isAuthSuccess, data.getStringExtra("auth_result_message"));
            }
        }
    }

    private void toFaceAuth() {
        Map<String, Object> hashMap = new HashMap<>(1);
        // Copied from the intent that opened this screen, or -1 when the caller set none.
        hashMap.put("auth_face_type", getIntent().getIntExtra("auth_face_type", -1));
        toAuthPage(FaceDetectionActivity.class, REQUEST_CODE_AUTH_FACE, hashMap);
    }

    private void toAuthPage(Class<? extends Activity> cls, int requestCode, Map<String, Object> maps) {
        // Nothing opens until the permission answer arrives in this callback.
        PermissionsUtils.checkCameraAndStorage(this).subscribe(granted -> {
            if (granted) {
                ActivityToActivity.toActivityForResult(AuthMainActivity.this, cls, maps, requestCode);
            } else {
                setResult(false, getString(R.string.auth_deny_necessary_permissions));
            }
        });
    }

    @Override
    public void setResult(boolean isSuccess, String message) {
        Intent intent = new Intent();
        intent.putExtra("auth_result_success", isSuccess);
        intent.putExtra("auth_result_message", message);
        // The caller always gets RESULT_OK; the real outcome is in the success extra, the same
        // extras onActivityResult reads back from child screens.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports the event to the NBS tracing classes before the normal
        // super call.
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
