/*
 * Stand-in for the CZXing scanner library (me.devilsen:czxing, native, not served): a camera
 * preview whose frames are decoded with the served zxing core. Called members only.
 */
package me.devilsen.czxing.view;

import me.devilsen.czxing.code.BarcodeFormat;

public interface ScanListener {
    void onScanSuccess(String result, BarcodeFormat format);

    void onOpenCameraError();
}
