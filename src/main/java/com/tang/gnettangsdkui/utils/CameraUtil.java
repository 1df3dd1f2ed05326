/*
 * Probes camera access by opening a camera and releasing it at once.
 */
package com.tang.gnettangsdkui.utils;

import android.hardware.Camera;

public class CameraUtil {
    /** Whether a camera can be opened now: held by no one else and allowed. */
    public static boolean getCameraPermission() {
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // Released in finally, so the probe never keeps the camera from others, on either
            // return path.
            if (camera != null) {
                camera.release();
            }
        }
    }
}
