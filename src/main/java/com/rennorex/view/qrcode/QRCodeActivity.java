/*
 * Full-screen scanner screen that opens the camera, decodes a code with ScanView and passes the
 * decoded text to an OnQRCodeCallBack. actionStart stores the callback in a static field before
 * launching, so callers must launch through it for a result to be delivered. initView attaches the
 * scan listener and tints the scan box. onResume opens the camera and onPause closes it, so the
 * two stay paired. The onStart, onStop, onPostCreate and onPostResume overrides report lifecycle
 * events to the NBS tracing classes before calling super.
 */
package com.rennorex.view.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rennorex.base.ActionBarActivity;
import com.rennorex.base.R;
import com.rennorex.base.R2;
import com.rennorex.utils.LogU;
import com.rennorex.utils.ToastUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.Arrays;

import me.devilsen.czxing.code.BarcodeFormat;
import me.devilsen.czxing.view.ScanBoxView;
import me.devilsen.czxing.view.ScanListener;
import me.devilsen.czxing.view.ScanView;

@NBSInstrumented
public class QRCodeActivity extends ActionBarActivity implements TraceFieldInterface {

    public static final String TAG = "QRCodeActivity";

    public NBSTraceUnit _nbs_trace;

    @BindView(R2.id.qr_code_view)
    ScanView qrCodeView;
    @BindView(R2.id.tv_tips)
    TextView tvTips;

    /**
     * Shared by every instance and kept until the next actionStart call replaces it; when it is
     * null, the result is only logged.
     */
    private static OnQRCodeCallBack codeCallBack;

    public static void actionStart(Context context, OnQRCodeCallBack qrCodeCallBack) {
        codeCallBack = qrCodeCallBack;
        context.startActivity(new Intent(context, QRCodeActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_code;
    }

    @Override
    protected void initView() {
        setImmersionBar(R.color.black);
        // On success the result is delivered first, then the scanner is released and the screen
        // closed, so the callback runs while the activity still exists.
        qrCodeView.setScanListener(new ScanListener() {
            @Override
            public void onScanSuccess(String result, BarcodeFormat format) {
                LogU.e(TAG, "二维码扫描结果：" + result);
                if (null != codeCallBack) codeCallBack.onQRCodeResult(result);
                qrCodeView.onDestroy();
                finish();
            }

            @Override
            public void onOpenCameraError() {
                ToastUtils.show(context, "打开相机出错");
            }
        });
        // The scan line's color list is given three identical colors, so the line shows the single
        // theme color.
        ScanBoxView scanBox = qrCodeView.getScanBox();
        scanBox.setCornerColor(getResources().getColor(R.color.theme));
        scanBox.setScanLineColor(Arrays.asList(getResources().getColor(R.color.theme), getResources().getColor(R.color.theme), getResources().getColor(R.color.theme)));
    }

    @Override
    protected boolean isActionBar() {
        return false;
    }

    @OnClick(R2.id.ll_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * The camera is reopened on every resume because onPause closes it, so returning from the
     * background restarts scanning.
     */
    @Override
    protected void onResume() {
        super.onResume();
        qrCodeView.openCamera();
        qrCodeView.startScan();
    }

    @Override
    protected void onPause() {
        super.onPause();
        qrCodeView.stopScan();
        qrCodeView.closeCamera();
    }

    @Override
    protected void onDestroy() {
        qrCodeView.onDestroy();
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
