/*
 * Looks up six views of the face detection layout by id and stores them in the activity's fields,
 * then clears those fields again when unbind is called.
 */
package com.dalnetra.auth.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rennorex.widget.dialog.LVCircularRing;
import com.dalnetra.auth.R;
import com.dalnetra.auth.view.FaceScanFloatView;
import com.dalnetra.auth.view.FaceScanOverlayView;
import com.dalnetra.auth.view.camera.SenseCameraPreview;

public class FaceDetectionActivity_ViewBinding implements Unbinder {
    private FaceDetectionActivity target;

    @UiThread
    public FaceDetectionActivity_ViewBinding(FaceDetectionActivity target) {
        // Without an explicit source, views are searched from the activity window's decor view, so
        // the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FaceDetectionActivity_ViewBinding(FaceDetectionActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type fails here rather than
        // leaving a null field.
        target.faceRootView = Utils.findRequiredViewAsType(source, R.id.cl_root_view, "field 'faceRootView'", ConstraintLayout.class);
        target.mCameraPreviewView = Utils.findRequiredViewAsType(source, R.id.camera_preview, "field 'mCameraPreviewView'", SenseCameraPreview.class);
        target.mOverlayView = Utils.findRequiredViewAsType(source, R.id.overlay_silent, "field 'mOverlayView'", FaceScanOverlayView.class);
        target.scanFloatView = Utils.findRequiredViewAsType(source, R.id.scan_float_view, "field 'scanFloatView'", FaceScanFloatView.class);
        // loadingLayout is kept as a plain View, so no type check applies to it.
        target.loadingLayout = Utils.findRequiredView(source, R.id.rl_loading_layout, "field 'loadingLayout'");
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.lvcr_loading, "field 'loadingView'", LVCircularRing.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceDetectionActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.faceRootView = null;
        target.mCameraPreviewView = null;
        target.mOverlayView = null;
        target.scanFloatView = null;
        target.loadingLayout = null;
        target.loadingView = null;
    }
}
