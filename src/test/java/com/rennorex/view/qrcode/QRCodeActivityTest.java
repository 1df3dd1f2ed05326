package com.rennorex.view.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennorex.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** J18: the scanner decodes a camera frame showing a QR code and hands the text to its caller. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    /** An NV21 preview frame: the luminance plane from the matrix, centred on white, then chroma. */
    public static byte[] frame(BitMatrix matrix, int width, int height) {
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 255);
        Arrays.fill(data, width * height, data.length, (byte) 128);
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    data[(top + y) * width + left + x] = 0;
                }
            }
        }
        return data;
    }

    @Test
    public void decodesAQrFrameForItsCallerAndPassesOverFramesWithoutOne() throws Exception {
        List<String> results = new ArrayList<>();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        QRCodeActivity.actionStart(caller, results::add);
        Intent started = shadowOf(caller).getNextStartedActivity();
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Camera camera = ReflectionHelpers.getField(scanner.findViewById(R.id.qr_code_view), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) - 40;

        BitMatrix noCode = new BitMatrix(side, side);
        noCode.setRegion(0, 0, side / 2, side);
        shadowOf(camera).invokePreviewCallback(frame(noCode, size.width, size.height));
        assertTrue(results.isEmpty());
        assertFalse(scanner.isFinishing());

        String text = "ECLOUD-MEETING-ROOM-7";
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        shadowOf(camera).invokePreviewCallback(frame(qr, size.width, size.height));
        assertEquals(Arrays.asList(text), results);
        assertTrue(scanner.isFinishing());
    }
}
