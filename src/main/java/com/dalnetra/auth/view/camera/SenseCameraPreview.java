/*
 * Opens one camera, sets its preview size and NV21 format, and runs the preview on this view's
 * surface while forwarding each frame to the listener. The preview starts only when start has
 * opened the camera and surfaceCreated has marked the surface ready, whichever of the two comes
 * second. Frame size and rotation are worked out once in start and read by onPreviewFrame for
 * every frame. stop releases the camera, while surfaceDestroyed only stops the preview and keeps
 * the camera open for the next surface.
 */
package com.dalnetra.auth.view.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Camera preview that hands each NV21 preview frame, its size and the rotation that makes it
 * upright to an OnFrameListener.
 */
public class SenseCameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /**
     * Target size for choosePreviewSize; the nearest supported size is used, which need not be
     * exactly this one.
     */
    private static final int PREFERRED_WIDTH = 640;
    private static final int PREFERRED_HEIGHT = 480;

    public interface OnFrameListener {
        void onFrame(byte[] nv21, int width, int height, int degrees);
    }

    private Camera mCamera;
    private OnFrameListener mListener;
    private boolean mSurfaceReady;
    private int mFrameWidth;
    private int mFrameHeight;
    private int mFrameDegrees;

    public SenseCameraPreview(Context context) {
        this(context, null);
    }

    public SenseCameraPreview(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Opens the front or back camera. Without such a camera, or when it cannot be opened, no
     * frame is delivered.
     */
    public void start(boolean frontCamera, OnFrameListener listener) {
        // Releases any camera from an earlier call, so start can be called again to switch
        // cameras; on any failure below mCamera stays null.
        stop();
        mListener = listener;
        int facing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != facing) {
                continue;
            }
            try {
                // Only the first camera facing the requested way is tried; if opening it throws,
                // start returns with no camera and no other id is tried.
                mCamera = Camera.open(id);
            } catch (RuntimeException e) {
                return;
            }
            int displayDegrees = getDisplayDegrees();
            if (frontCamera) {
                // Front camera: the frame rotation adds the display rotation, and the display is
                // turned the opposite way to undo the mirror; e.g. sensor 270 and display 0 give
                // frames at 270 and a display orientation of 90.
                mFrameDegrees = (info.orientation + displayDegrees) % 360;
                mCamera.setDisplayOrientation((360 - mFrameDegrees) % 360);
            } else {
                // Back camera: e.g. sensor 90 with the display rotated 90 gives (90 - 90 + 360) %
                // 360 = 0; the +360 keeps the result from going negative.
                mFrameDegrees = (info.orientation - displayDegrees + 360) % 360;
                mCamera.setDisplayOrientation(mFrameDegrees);
            }
            Camera.Parameters parameters = mCamera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            mCamera.setParameters(parameters);
            // Read back from the camera, so the sizes match the frames even when no size was
            // chosen and the default preview size remains.
            Camera.Size previewSize = mCamera.getParameters().getPreviewSize();
            mFrameWidth = previewSize.width;
            mFrameHeight = previewSize.height;
            startPreviewIfReady();
            return;
        }
    }

    public void stop() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Picks the size with the smallest sum of width and height distances from 640x480; e.g.
     * 1280x720 scores 880 and 720x480 scores 80, so 720x480 wins. Ties keep the earlier size, and
     * a null or empty list gives null.
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.width - PREFERRED_WIDTH) + Math.abs(size.height - PREFERRED_HEIGHT)
                    < Math.abs(best.width - PREFERRED_WIDTH) + Math.abs(best.height - PREFERRED_HEIGHT)) {
                best = size;
            }
        }
        return best;
    }

    private int getDisplayDegrees() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private void startPreviewIfReady() {
        if (mCamera == null || !mSurfaceReady) {
            return;
        }
        try {
            // The surface must be set before startPreview; if setting it fails, the camera stays
            // open without a preview and no frames arrive.
            mCamera.setPreviewDisplay(getHolder());
        } catch (IOException e) {
            return;
        }
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        startPreviewIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        if (mCamera != null) {
            mCamera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mListener != null) {
            mListener.onFrame(data, mFrameWidth, mFrameHeight, mFrameDegrees);
        }
    }
}
