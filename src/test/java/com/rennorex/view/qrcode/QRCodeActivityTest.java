/*
 * Tests the QR scanner. frame draws a zxing BitMatrix into an NV21 preview frame, and that frame
 * is pushed into the camera shadow's preview callback. The first test checks that a plain caller
 * gets the decoded text and the scanner finishes only when a code is found. The home-tab test logs
 * in, scans through the 扫一扫 button against the stub servers, and expects a link to start
 * BrowserActivity and plain text to show in a toast. The static tapped time keeps the two scans
 * apart by the button's click interval.
 */
package com.rennorex.view.qrcode;

import static com.rennorex.ecloud.ui.chat.ChatTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennorex.base.R;
import com.rennorex.ecloud.ui.chat.ChatTestSupport;
import com.rennorex.ecloud.ui.main.MainActivity;
import com.rennorex.view.browser.BrowserActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServers;

/**
 * The scanner decodes a camera frame showing a QR code and hands the text to its caller; the
 * home tab's scan has the server make out the text, opening a link in the browser or showing text.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {

    @After
    public void logout() throws Exception {
        // Logs the shared test account out so no session leaks into the next test.
        ChatTestSupport.logout();
    }

    /** An NV21 preview frame: the luminance plane from the matrix, centred on white, then chroma. */
    public static byte[] frame(BitMatrix matrix, int width, int height) {
        // NV21 is a full-size luminance plane followed by interleaved chroma at half the size. For
        // 640 by 480 that is 307200 plus 153600 bytes, 460800 in all.
        byte[] data = new byte[width * height * 3 / 2];
        // Luminance 255 gives a white background, and chroma 128 is neutral, so the image has no
        // colour.
        Arrays.fill(data, (byte) 255);
        Arrays.fill(data, width * height, data.length, (byte) 128);
        // The code is centred. A 440-pixel matrix in a 640 by 480 frame starts at left 100 and top
        // 20.
        int left = (width - matrix.getWidth()) / 2;
        int top = (height - matrix.getHeight()) / 2;
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    // Only the luminance of set modules is written, and black is 0. Chroma stays
                    // neutral.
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

        // The camera is taken from the scanner view's private field camera so the test can drive
        // its preview callback.
        Camera camera = ReflectionHelpers.getField(scanner.findViewById(R.id.qr_code_view), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Subtracting 40 from the shorter side leaves a 20-pixel white margin on each side of the
        // code.
        int side = Math.min(size.width, size.height) - 40;

        BitMatrix noCode = new BitMatrix(side, side);
        // The left half is solid black, which is dark content without any code pattern in it.
        noCode.setRegion(0, 0, side / 2, side);
        shadowOf(camera).invokePreviewCallback(frame(noCode, size.width, size.height));
        assertTrue(results.isEmpty());
        assertFalse(scanner.isFinishing());

        String text = "ECLOUD-MEETING-ROOM-7";
        // The same side length is used, so the code fills the frame as the blank matrix did.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        shadowOf(camera).invokePreviewCallback(frame(qr, size.width, size.height));
        assertEquals(Arrays.asList(text), results);
        assertTrue(scanner.isFinishing());
    }

    /** When the scan button was last tapped. */
    private static long tapped;

    /** The next screen that the activity starts, once it does. */
    private static Intent waitForStart(Activity activity) throws Exception {
        Intent[] started = new Intent[1];
        // The one-element array lets the polling lambda keep the intent it found, since a captured
        // local cannot be reassigned.
        waitUntil("a screen started", () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The home tab's 扫一扫: the scanner opens and a camera frame shows it a QR code of the text. */
    private static void scanFromHome(MainActivity main, String text) throws Exception {
        View home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView();
        home.findViewById(com.rennorex.ecloud.R.id.rl_scan).performClick();
        // The tap time is kept so that the second scan can wait out the button's click interval.
        tapped = System.currentTimeMillis();
        Intent started = waitForStart(main);
        assertEquals(QRCodeActivity.class.getName(), started.getComponent().getClassName());
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, started).setup().get();
        Camera camera = ReflectionHelpers.getField(scanner.findViewById(R.id.qr_code_view), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) - 40;
        // The UTF-8 hint is needed because the second scan carries Chinese text.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height));
        assertTrue(scanner.isFinishing());
    }

    /** The server makes out a scanned code: a link opens in the app's browser, plain text shows. */
    @Test
    public void scannedLinkOpensInTheBrowserAndScannedTextShows() throws Exception {
        // The home tab's scan asks the server to make out the text, which needs a signed-in
        // session.
        ChatTestSupport.login(ChatTestSupport.ZHANGSAN, "zs123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        // The link points at the stub HTTP server, so the server reads it as a web address.
        String link = "http://" + StubServers.settings().getProperty("host") + ":" + StubServers.port("http") + "/browser/page.html";
        scanFromHome(main, link);
        Intent browser = waitForStart(main);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        // The browser must receive exactly the scanned text as its url.
        assertEquals(link, browser.getStringExtra(BrowserActivity.EXTRA_URL));

        // the scan button takes another tap once its click interval (half a second) has passed
        waitUntil("the click interval passed", () -> System.currentTimeMillis() - tapped > 600);
        String text = "会议室7 工位12";
        scanFromHome(main, text);
        waitUntil("the content shown", () -> ShadowToast.getLatestToast() != null);
        assertEquals(text, ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString());
        // Plain text only shows a toast and starts no other screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Stops and destroys the main screen before logout, so no work of its own continues
        // afterwards.
        controller.pause().stop().destroy();
    }
}
