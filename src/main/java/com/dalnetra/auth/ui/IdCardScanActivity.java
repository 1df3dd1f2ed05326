/*
 * Scans the front of an ID card with the back camera, shows the recognised fields, then hands off
 * to FaceDetectionActivity for real-name binding. Frames are cropped to the card overlay's window
 * and passed to the presenter, which answers through refreshIdCardInfo and stopScan.
 * refreshIdCardInfo fills the card panel, stores the front image in ResultIdCardImageHelper and
 * builds the IdCardSimpleInfo that onNext sends on. The face screen's result is copied into this
 * screen's own result, so the caller gets a single outcome for the whole flow.
 */
package com.dalnetra.auth.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rennorex.base.BaseMVPActivity;
import com.rennorex.profile.AppProfileManager;
import com.rennorex.utils.ActivityToActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensetime.senseid.sdk.ocr.quality.id.IdCardInfo;
import com.dalnetra.auth.R;
import com.dalnetra.auth.ui.bean.IdCardSimpleInfo;
import com.dalnetra.auth.ui.mvp.IdCardScanPresenter;
import com.dalnetra.auth.ui.mvp.contract.IdCardScanContract;
import com.dalnetra.auth.utils.ResultIdCardImageHelper;
import com.dalnetra.auth.view.CardOverlayView;
import com.dalnetra.auth.view.camera.SenseCameraPreview;

import java.util.HashMap;
import java.util.Map;

/**
 * 身份证扫描：后置摄像头扫描身份证正面，识别后显示证件信息，“下一步”进入人脸检测完成实名绑定。
 * Extra: user_auth_type. Returns auth_result_success and auth_result_message.
 */
@Route(path = "/authentication/auth/IdCardScanActivity")
@NBSInstrumented
public class IdCardScanActivity extends BaseMVPActivity<IdCardScanPresenter> implements IdCardScanContract.View,
        TraceFieldInterface {
    /**
     * Request code for the face check; onActivityResult acts only on results that carry it.
     */
    private static final int REQUEST_CODE_REAL_NAME_AUTH = 0x3EB;
    public NBSTraceUnit _nbs_trace;

    @BindView(R.id.camera_preview)
    SenseCameraPreview mCameraPreview;
    @BindView(R.id.overlay)
    CardOverlayView mOverlayView;
    @BindView(R.id.ll_card_info)
    View cardInfoView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_helper)
    TextView tvHelper;
    @BindView(R.id.btn_next)
    Button btnNext;

    private IdCardSimpleInfo idCardSimpleInfo;

    @Override
    protected IdCardScanPresenter createPresenter() {
        return new IdCardScanPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auth_activity_id_card_scan;
    }

    @Override
    protected void initView() {
        setTopTitle(R.string.auth_id_card_title);
        setTitleLeftIcon(new IdCardScanActivityCancelClickListener(this));
        // The card panel stays hidden and Next stays disabled until refreshIdCardInfo shows and
        // enables them.
        cardInfoView.setVisibility(View.GONE);
        btnNext.setEnabled(false);
        getPresenter().start();
        // false selects the back camera here, and each preview frame arrives at onFrame.
        mCameraPreview.start(false, this::onFrame);
    }

    void onCancelClick(View view) {
        setResult(false, getString(R.string.auth_cancel));
    }

    private void onFrame(byte[] data, int width, int height, int degrees) {
        Rect mask = mOverlayView.getMaskBounds();
        int viewWidth = mOverlayView.getWidth();
        int viewHeight = mOverlayView.getHeight();
        // Frames that arrive before layout are skipped, since the overlay's zero size would
        // otherwise be a divisor.
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        // Uses the same mapping as the face screen: at 90 or 270 degrees the frame's width and
        // height swap to match the upright view. Example: a 1920x1080 frame at 90 degrees on a
        // 1080x1920 view gives a scale of 1.0 on both axes, so the window's bounds pass through
        // unchanged.
        boolean swap = degrees % 180 != 0;
        float scaleX = (swap ? height : width) / (float) viewWidth;
        float scaleY = (swap ? width : height) / (float) viewHeight;
        Rect rect = new Rect((int) (mask.left * scaleX), (int) (mask.top * scaleY),
                (int) (mask.right * scaleX), (int) (mask.bottom * scaleY));
        // Unlike the face check, width and height are passed as separate ints rather than as a
        // Size.
        getPresenter().checkCardData(data, width, height, rect, degrees);
    }

    @Override
    public void refreshIdCardInfo(IdCardInfo idCardInfo) {
        // The front image goes into the helper's single instance, where it stays after this call
        // returns.
        ResultIdCardImageHelper.getInstance().setFrontImage(idCardInfo.getFrontImage());
        // Only number, name, gender and nation are kept for binding; the birth date shown below is
        // not sent on.
        idCardSimpleInfo = new IdCardSimpleInfo(idCardInfo.getNumber(), idCardInfo.getName(),
                idCardInfo.getGender(), idCardInfo.getNation());
        tvName.setText(idCardInfo.getName());
        tvGender.setText(idCardInfo.getGender());
        // The birthday string resource is formatted with year, month and day, in that order.
        tvBirthday.setText(getString(R.string.auth_id_card_birthday, idCardInfo.getYearOfBirth(),
                idCardInfo.getMonthOfBirth(), idCardInfo.getDayOfBirth()));
        tvNumber.setText(idCardInfo.getNumber());
        tvType.setText(R.string.auth_id_card_type);
        tvTips.setText(R.string.auth_id_card_check_tips);
        cardInfoView.setVisibility(View.VISIBLE);
        // Each new recognition overwrites the shown fields and idCardSimpleInfo.
        btnNext.setEnabled(true);
    }

    @Override
    public void stopScan() {
        // Ends frame delivery; nothing in this class restarts the preview.
        mCameraPreview.stop();
    }

    void onNext() {
        Map<String, Object> params = new HashMap<>(3);
        // With from_type 1, the face screen's getFromType returns 1 and its getIdInfo returns the
        // card stored here.
        params.put("from_type", 1);
        // The caller's user_auth_type is passed through unchanged, or -1 when it is absent.
        params.put("user_auth_type", getIntent().getIntExtra("user_auth_type", -1));
        params.put("id_card_info", idCardSimpleInfo);
        ActivityToActivity.toActivityForResult(this, FaceDetectionActivity.class, params, REQUEST_CODE_REAL_NAME_AUTH);
    }

    void onHelper() {
        // Opens the help page address from the app profile in a browser.
        ActivityToActivity.toBrowser(this, AppProfileManager.profile().getScanIdCardHelper());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The real-name binding's result is this screen's result.
        if (requestCode == REQUEST_CODE_REAL_NAME_AUTH && resultCode == Activity.RESULT_OK) {
            // A missing message extra becomes null. Any other request or result code leaves this
            // screen open with its result unset.
            setResult(data.getBooleanExtra("auth_result_success", false), data.getStringExtra("auth_result_message"));
        }
    }

    @Override
    public void setResult(boolean isSuccess, String msg) {
        Intent intent = new Intent();
        intent.putExtra("auth_result_success", isSuccess);
        intent.putExtra("auth_result_message", msg);
        // These are the same extras and the same RESULT_OK code as the face screen, so callers
        // read one format from either screen.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        mCameraPreview.stop();
        // The camera is stopped before the card API is released, in the same order as on the face
        // screen.
        IdCardScanPresenter.releaseApi();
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
