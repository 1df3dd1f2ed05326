/*
 * Runs a liveness face check on the front camera. initView starts the presenter and the preview,
 * and each preview frame is cropped to the overlay's window in frame pixels and passed to the
 * presenter. The presenter drives the screen back through the View methods for tips, bright mode,
 * stopping the scan and the final outcome. Every ending, whether success, a presenter-reported
 * failure or cancel, goes through setResult, which returns RESULT_OK with a flag and a message and
 * then finishes. The presenter reads the request details through getters backed by intent extras
 * with defaults.
 */
package com.dalnetra.auth.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennorex.base.BaseApplication;
import com.rennorex.base.BaseMVPActivity;
import com.rennorex.bean.AttendanceInfo;
import com.rennorex.widget.dialog.LVCircularRing;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensetime.senseid.sdk.liveness.silent.SilentLivenessApi;
import com.sensetime.senseid.sdk.liveness.silent.common.type.Size;
import com.dalnetra.auth.R;
import com.dalnetra.auth.ui.bean.IdCardSimpleInfo;
import com.dalnetra.auth.ui.mvp.FaceDetectionPresenter;
import com.dalnetra.auth.ui.mvp.contract.FaceDetectionContract;
import com.dalnetra.auth.view.FaceScanFloatView;
import com.dalnetra.auth.view.FaceScanOverlayView;
import com.dalnetra.auth.view.camera.SenseCameraPreview;

/**
 * 人脸检测：前置摄像头的帧交给活体检测，结果（成功与否和提示语）返回给调用方。
 * Extras: auth_face_type (1 = punch with attendance_info), from_type (1 = real-name binding with
 * user_auth_type and id_card_info).
 */
@Route(path = "/authentication/auth/FaceDetectionActivity")
@NBSInstrumented
public class FaceDetectionActivity extends BaseMVPActivity<FaceDetectionPresenter> implements FaceDetectionContract.View,
        TraceFieldInterface {
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.cl_root_view)
    ConstraintLayout faceRootView;
    @BindView(R.id.camera_preview)
    SenseCameraPreview mCameraPreviewView;
    @BindView(R.id.overlay_silent)
    FaceScanOverlayView mOverlayView;
    @BindView(R.id.scan_float_view)
    FaceScanFloatView scanFloatView;
    @BindView(R.id.rl_loading_layout)
    View loadingLayout;
    @BindView(R.id.lvcr_loading)
    LVCircularRing loadingView;

    private TextView tvTips;
    /**
     * Never null after initView, because an empty AttendanceInfo stands in when the extra is
     * missing.
     */
    private AttendanceInfo attendanceInfo;

    @Override
    protected FaceDetectionPresenter createPresenter() {
        return new FaceDetectionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auth_activity_face_detection;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.auth_face_title);
        // The title bar's left icon cancels the check through the traced listener.
        setTitleLeftIcon(new FaceDetectionActivityCancelClickListener(this));
        tvTips = findViewById(R.id.tv_tips);
        attendanceInfo = (AttendanceInfo) getIntent().getSerializableExtra("attendance_info");
        if (attendanceInfo == null) {
            // A face check from the browser comes without a punch; the request still needs one.
            attendanceInfo = new AttendanceInfo();
        }
        getPresenter().start();
        // true selects the front camera (the card scan passes false), and onFrame is called for
        // each preview frame.
        mCameraPreviewView.start(true, this::onFrame);
    }

    void onCancelClick(View view) {
        // A cancel is still RESULT_OK, with success false and the cancel text, so callers must
        // tell it apart by the flag rather than the result code.
        setResult(false, getString(R.string.auth_cancel));
    }

    private void onFrame(byte[] nv21, int width, int height, int degrees) {
        Rect mask = mOverlayView.getMaskBounds();
        int viewWidth = mOverlayView.getWidth();
        int viewHeight = mOverlayView.getHeight();
        // Before layout the overlay has no size, so frames that arrive early are dropped instead
        // of being divided by zero.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // The window is mapped onto the upright frame, whose sides swap for a 90 or 270 rotation.
        boolean swap = degrees % 180 != 0;
        // Example: a 1280x720 frame at 90 degrees on a 1080x1920 overlay gives scaleX = 720/1080
        // and scaleY = 1280/1920, both about 0.667, so a window at (140, 460, 940, 1260) maps to
        // roughly (93, 306, 626, 840).
        float scaleX = (swap ? height : width) / (float) viewWidth;
        float scaleY = (swap ? width : height) / (float) viewHeight;
        // Each scaled edge is truncated by the int cast, not rounded.
        Rect roi = new Rect((int) (mask.left * scaleX), (int) (mask.top * scaleY),
                (int) (mask.right * scaleX), (int) (mask.bottom * scaleY));
        // The raw frame goes with its unrotated size and rotation, alongside the roi in upright
        // coordinates.
        getPresenter().checkFaceData(nv21, new Size(width, height), roi, degrees);
    }

    @Override
    public void refreshTips(String msg) {
        tvTips.setText(msg);
    }

    @Override
    public void switchBrightModel() {
        // Sets a white background and forces this window's brightness to full; the brightness
        // override applies to this window only.
        faceRootView.setBackgroundColor(Color.WHITE);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(params);
    }

    @Override
    public void stopScan() {
        // Stops frame delivery and hides the sweeping line; once hidden, FaceScanFloatView stops
        // scheduling redraws.
        mCameraPreviewView.stop();
        scanFloatView.setVisibility(View.GONE);
    }

    @Override
    public void faceAuthSuccess() {
        // Success always reports the real-name success text, whatever the auth type.
        setResult(true, getString(R.string.auth_real_name_success));
    }

    @Override
    public IdCardSimpleInfo getIdInfo() {
        // Null unless the caller passed id_card_info, as IdCardScanActivity does for real-name
        // binding.
        return (IdCardSimpleInfo) getIntent().getSerializableExtra("id_card_info");
    }

    @Override
    public AttendanceInfo getAttendInfo() {
        return attendanceInfo;
    }

    @Override
    public void setResult(boolean isSuccess, String msg) {
        Intent intent = new Intent();
        intent.putExtra("auth_result_success", isSuccess);
        intent.putExtra("auth_result_message", msg);
        // The result code is always RESULT_OK; the outcome travels in the two extras, which
        // IdCardScanActivity reads back into its own result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public int getUserAuthType() {
        // -1 when the extra is absent, the same default as getFaceAuthType.
        return getIntent().getIntExtra("user_auth_type", -1);
    }

    @Override
    public String getUserCode() {
        // Read from the application's login state on each call rather than from the intent.
        return BaseApplication.getApplication().getLoginInfo().getLoginName();
    }

    @Override
    public int getFaceAuthType() {
        return getIntent().getIntExtra("auth_face_type", -1);
    }

    @Override
    public void startCheckFaceData() {
        // The loading layout is made visible here and is never hidden again by this class.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public int getFromType() {
        // 0 when absent, unlike the -1 default of the other int getters; 1 marks real-name
        // binding.
        return getIntent().getIntExtra("from_type", 0);
    }

    @Override
    protected void onDestroy() {
        // The camera is stopped before the liveness API is released, so frame delivery has already
        // ended at release.
        mCameraPreviewView.stop();
        SilentLivenessApi.release();
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports to the trace engine before delegating to the superclass.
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
