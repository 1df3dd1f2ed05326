/*
 * Stand-in for the CZXing scanner library (me.devilsen:czxing, native, not served): a camera
 * preview whose frames are decoded with the served zxing core. Called members only.
 */
package me.devilsen.czxing.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import me.devilsen.czxing.code.BarcodeFormat;

/**
 * The camera preview with the scan frame over it. While scanning, each preview frame (NV21, whose
 * first width x height bytes are the luminance) is decoded as a QR code; the first code found is
 * reported once, and frames without one are passed over. A camera that cannot be opened is
 * reported as onOpenCameraError.
 */
public class ScanView extends FrameLayout {
    private final SurfaceView surfaceView;
    private final ScanBoxView scanBox;
    private final MultiFormatReader reader = new MultiFormatReader();
    private ScanListener scanListener;
    private Camera camera;
    private boolean scanning;

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanBox = new ScanBoxView(context);
        addView(scanBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(com.google.zxing.BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public void setScanListener(ScanListener listener) {
        scanListener = listener;
    }

    public ScanBoxView getScanBox() {
        return scanBox;
    }

    public void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            camera = null;
            if (scanListener != null) {
                scanListener.onOpenCameraError();
            }
        }
    }

    public void startScan() {
        if (camera == null) {
            return;
        }
        scanning = true;
        camera.setPreviewCallback((data, previewCamera) -> decode(data));
    }

    private void decode(byte[] data) {
        if (!scanning || camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        if (data == null || data.length < size.width * size.height) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        String text;
        try {
            text = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException notFound) {
            return;
        } finally {
            reader.reset();
        }
        stopScan();
        if (scanListener != null) {
            // This stub always passes QR_CODE as the format, because the reader's hints allow no
            // other kind of code, whereas CZXing itself reports the format of the code it actually
            // found.
            scanListener.onScanSuccess(text, BarcodeFormat.QR_CODE);
        }
    }

    public void stopScan() {
        scanning = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
        }
    }

    public void closeCamera() {
        if (camera != null) {
            stopScan();
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void onDestroy() {
        closeCamera();
        scanListener = null;
    }
}
