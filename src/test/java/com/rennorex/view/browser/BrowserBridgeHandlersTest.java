/*
 * Calls the page's bridge handlers through BrowserPage and plays the other side. It answers
 * started screens with receiveResult, feeds the scanner a camera frame, taps dialogs or serves
 * requests from a loopback HTTP server. It then checks the JSON the page receives, or the effects
 * on the stub server, on files and in toasts. openPage runs before each test: it mounts external
 * storage with room on it, grants permissions, logs in and opens PAGE, so every test starts on a
 * loaded page. Several tests record a handler's message count before the call and await the
 * message after that index, so earlier replies cannot satisfy the check.
 */
package com.rennorex.view.browser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennorex.base.R;
import com.rennorex.communication.store.OrganizationDAO;
import com.rennorex.communication.utils.FileHelper;
import com.rennorex.ecloud.ui.organization.ContactInfoActivity;
import com.rennorex.view.browser.bean.MediaInfo;
import com.rennorex.view.browser.media.RecordMediaActivity;
import com.rennorex.view.qrcode.QRCodeActivity;
import com.rennorex.view.qrcode.QRCodeActivityTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.http.BrowserRoutes;


/** The page's bridge calls that go through other screens, the device or the server, and back to the page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserPage.RecordingWebView.class)
public class BrowserBridgeHandlersTest {
    /**
     * Opened fresh for each test by openPage.
     */
    private BrowserPage page;

    @Before
    public void openPage() throws Exception {
        // The device has a mounted SD card with room on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 100000 blocks in total with 50000 free and 50000 available, so the card is
        // half empty.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // These permissions are granted up front, so the camera, file, location and recording
        // handlers pass their permission checks without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
        BrowserPage.logIn("zhangsan", "zs123456");
        page = BrowserPage.open(BrowserActivityTest.PAGE);
        page.finishLoading();
    }

    /** The next screen the browser started for a result, after background checks have run. */
    private ShadowActivity.IntentForResult nextForResult() {
        ShadowActivity shadow = shadowOf(page.activity);
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes what it returns, so the value from the
        // successful poll is kept in the array for the return. The lambda could not assign a plain
        // local.
        BrowserPage.settle(() -> (next[0] = shadow.getNextStartedActivityForResult()) != null);
        return next[0];
    }

    @Test
    public void scannedCodeIsSentToThePage() throws Exception {
        // Counting first means only a reply that arrives after this call is awaited.
        int before = page.messagesTo("scanQrCodeNewHandler").size();
        page.call("scanQrCodeNew", "{\"type\":1}");
        scan("ECLOUD-ASSET-0042");

        JSONObject answer = page.awaitData("scanQrCodeNewHandler", before);
        assertTrue(answer.getBoolean("result"));
        assertEquals("ECLOUD-ASSET-0042", answer.getString("data"));
    }

    /** Shows the QR code to the camera of the scanner that the browser opened. */
    private void scan(String text) throws Exception {
        // Peeking waits without taking the intent off the queue; the next line then takes it.
        BrowserPage.settle(() -> shadowOf(page.activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(QRCodeActivity.class.getName(), intent.getComponent().getClassName());
        QRCodeActivity scanner = Robolectric.buildActivity(QRCodeActivity.class, intent).setup().get();
        // The preview camera is read from the scanner view's private field "camera".
        Camera camera = ReflectionHelpers.getField(scanner.findViewById(R.id.qr_code_view), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The code is drawn 40 pixels smaller than the shorter side of the preview. For example, a
        // 640 by 480 preview gets a 440-pixel square.
        int side = Math.min(size.width, size.height) - 40;
        // The bit matrix is turned into a full-size preview frame and delivered through the
        // camera's preview callback, as a real frame would be.
        shadowOf(camera).invokePreviewCallback(QRCodeActivityTest.frame(
                new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side), size.width, size.height));
    }

    @Test
    public void scanLinkUploadsTheScannedCodeToTheServer() throws Exception {
        // SCANS grows by one per upload, so the entry at index before is the one this test causes.
        int before = BrowserRoutes.SCANS.size();
        // The custom-scheme link is intercepted: shouldOverrideUrlLoading must return true for it.
        assertTrue(shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView,
                "xinchengscan://window.androidApi.openScan();"));
        scan("ECLOUD-CHECKIN-0815");
        BrowserPage.settle(() -> BrowserRoutes.SCANS.size() > before);
        assertEquals("ECLOUD-CHECKIN-0815", BrowserRoutes.SCANS.get(before).get("url"));
        assertEquals("zhangsan", BrowserRoutes.SCANS.get(before).get("usercode"));
        // The dialog that shows the upload result is read once it exists.
        BrowserPage.settle(() -> ShadowDialog.getLatestDialog() != null);
        TextView shown = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals("上传成功", shown.getText().toString());
    }

    @Test
    public void previewOpensTheImageViewerAtTheCurrentImage() throws Exception {
        // The urls are passed as a JSON array in string form inside the object, not as a nested
        // array.
        String urls = new JSONArray().put("a.png").put("b.png").toString();
        page.call("previewImage", new JSONObject().put("current", "b.png").put("urls", urls).toString());
        Intent viewer = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(H5ImageViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("a.png", "b.png"),
                viewer.getStringArrayListExtra(H5ImageViewActivity.H5_IMAGE));
        assertEquals("b.png", viewer.getStringExtra(H5ImageViewActivity.TAG_CURRENT));
    }

    @Test
    public void userInfoOpensTheContactScreenOfAKnownUserOnly() throws Exception {
        // Waits until the organisation data knows lisi, so that a failed lookup below can only
        // come from the unknown user.
        BrowserPage.settle(() -> OrganizationDAO.getInstance().getUserShortInfo("lisi") != null);
        page.call("getUserInfo", "{\"usercode\":\"nobody\"}");
        BrowserPage.settle(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
        assertEquals("不存在该用户", toast.getText().toString());
        // The unknown user starts nothing.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The route opens it from the application context.
        page.call("getUserInfo", "{\"usercode\":\"lisi\"}");
        BrowserPage.settle(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent contact = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ContactInfoActivity.class.getName(), contact.getComponent().getClassName());
        // The contact screen gets the same user id that the organisation data holds for lisi.
        assertEquals(OrganizationDAO.getInstance().getUserId("lisi"), contact.getIntExtra("userid", -1));
    }

    /** A user lookup whose data is not an object finds nobody. */
    @Test
    public void userInfoOfAnArrayFindsNobody() throws Exception {
        // The data is a JSON array instead of an object.
        page.call("getUserInfo", "[\"lisi\"]");
        BrowserPage.settle(() -> ShadowToast.getLatestToast() != null);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message);
        assertEquals("不存在该用户", toast.getText().toString());
    }

    @Test
    public void chosenImageIsUploadedAndThePageCanDownloadIt() throws Exception {
        page.call("chooseImageNew", "{\"type\":1,\"model\":1}");
        ShadowActivity.IntentForResult album = nextForResult();
        // The album picker is started with request code 1001.
        assertEquals(1001, album.requestCode);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pic.png");
        // The bytes are not a real PNG. The download check below compares them byte for byte, so
        // the upload must carry them unchanged.
        byte[] bytes = "not really a png, but bytes to carry".getBytes(StandardCharsets.UTF_8);
        Files.write(picture.toPath(), bytes);
        int before = page.messagesTo("chooseImageNewHandler").size();
        // Delivers the picker's result, a "paths" list holding the one file.
        shadowOf(page.activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(picture.getPath()))));

        JSONObject uploaded = page.awaitData("chooseImageNewHandler", before);
        assertTrue(uploaded.toString(), uploaded.getBoolean("result"));
        String url = uploaded.getString("data");
        // The uploaded file's URL sits under the server's /browser/files/ path and ends with the
        // original file name.
        assertTrue(url, url.startsWith(BrowserActivityTest.BASE + "/browser/files/") && url.endsWith("/pic.png"));

        page.call("openAttachmentByApp", new JSONObject().put("url", url).toString());
        // The attachment is expected under FileHelper.THIRD_APP_FILE with the same name.
        File downloaded = new File(FileHelper.THIRD_APP_FILE, "pic.png");
        BrowserPage.settle(() -> ShadowToast.getLatestToast() != null && ((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv_message)).getText().toString().startsWith("下载成功"));
        // The downloaded file must match the uploaded bytes exactly.
        assertArrayEquals(bytes, Files.readAllBytes(downloaded.toPath()));
    }

    /** An attachment on another host is fetched without the user's SSO cookie. */
    @Test
    public void attachmentOnAnotherHostGoesWithoutTheSsoCookie() throws Exception {
        // The server's handler runs on its own thread while the test reads the list, so a
        // concurrent list is used.
        List<String> cookies = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/other.txt", exchange -> {
            // String.valueOf turns a missing header into the text "null", so an entry is recorded
            // even when no cookie was sent.
            cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            // The length 2 matches the two bytes of "ok".
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        other.start();
        try {
            page.call("openAttachmentByApp", new JSONObject().put("url", "http://localhost:" + other.getAddress().getPort() + "/other.txt").toString());
            BrowserPage.settle(() -> !cookies.isEmpty());
            // On failure, the assertion message shows the Cookie header that was received.
            assertFalse(cookies.get(0), cookies.get(0).contains("ecloud_sso"));
        } finally {
            // Stops the server at once, even when the test fails.
            other.stop(0);
        }
    }

    @Test
    public void chosenImageIsUploadedWhenThePageAsks() throws Exception {
        // Choosing and uploading are separate calls here; the upload is triggered later by
        // uploadImage.
        page.call("chooseImage", "{\"chooseImageType\":1}");
        ShadowActivity.IntentForResult album = nextForResult();
        assertEquals(1001, album.requestCode);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "upload.png");
        Files.write(picture.toPath(), "bytes of a picture".getBytes(StandardCharsets.UTF_8));
        shadowOf(page.activity).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(picture.getPath()))));

        int before = page.messagesTo("uploadImageHandler").size();
        page.call("uploadImage", "{}");
        String urls = page.awaitMessage("uploadImageHandler", before).getString("data");
        // The reply carries a tokenised URL and no comma, as expected for the single picture that
        // was chosen.
        assertTrue(urls, urls.contains("?token=") && !urls.contains(","));
    }

    @Test
    public void currentLocationIsSentToThePage() throws Exception {
        // Relies on the location permissions granted in openPage.
        JSONObject location = page.callAndAwait("getCurrentLocation", "{}", "getCurrentLocationHandler");
        assertTrue(location.toString(), location.getBoolean("result"));
        assertTrue(location.getJSONObject("data").getString("location").length() > 0);
    }

    /** The page gets the location only when the user allows it. */
    @Test
    public void geolocationWaitsForTheUserWhoMayRefuse() {
        List<Boolean> answers = new ArrayList<>();
        // The callback records the allow flag the user's answer produces.
        shadowOf(page.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt(BrowserActivityTest.BASE,
                (origin, allow, retain) -> answers.add(allow));
        // Nothing is answered before the user acts on the prompt.
        assertTrue(answers.isEmpty());
        // Pressing the negative button refuses the location.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        BrowserPage.settle(() -> !answers.isEmpty());
        // Exactly one answer, and it is a refusal.
        assertEquals(Arrays.asList(false), answers);
    }

    @Test
    public void nativePageOpensWithTheUrlParametersAndItsResultReachesThePage() throws Exception {
        // The page names the screen's class with a query string, and the query's parameters become
        // extras on the intent.
        page.call("openNativePage", "{\"androidPage\":\"com.rennorex.view.ImagePagerActivity?source=h5\"}");
        ShadowActivity.IntentForResult nativePage = nextForResult();
        // Native pages are started with request code 1008.
        assertEquals(1008, nativePage.requestCode);
        assertEquals("h5", nativePage.intent.getStringExtra("source"));
        int before = page.messagesTo("openNativePageHandler").size();
        shadowOf(page.activity).receiveResult(nativePage.intent, Activity.RESULT_OK,
                new Intent().putExtra("auth_result_success", true));
        assertTrue(page.awaitData("openNativePageHandler", before).getBoolean("result"));
    }

    @Test
    public void recordingIsAskedForWithItsLimitsAndUploadedForThePage() throws Exception {
        // The type and duration limits are handed to the recording screen inside a MediaInfo
        // extra.
        page.call("recordMedia", "{\"type\":1,\"duration\":30}");
        ShadowActivity.IntentForResult record = nextForResult();
        assertEquals(RecordMediaActivity.class.getName(), record.intent.getComponent().getClassName());
        MediaInfo info = (MediaInfo) record.intent.getSerializableExtra("record_media_info");
        assertEquals(1, info.getType());
        assertEquals(30, info.getDuration());

        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.amr");
        // Any small file serves as the clip that is uploaded.
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        int before = page.messagesTo("recordMediaHandler").size();
        shadowOf(page.activity).receiveResult(record.intent, Activity.RESULT_OK,
                new Intent().putExtra("record_media_result", clip.getPath()));
        JSONObject answer = page.awaitData("recordMediaHandler", before);
        assertTrue(answer.toString(), answer.getBoolean("result"));
        assertEquals(1, answer.getJSONObject("data").getInt("type"));
        // The page gets back the type it asked for and a path that ends in the clip's file name.
        assertTrue(answer.getJSONObject("data").getString("path").endsWith("/clip.amr"));
    }

    @Test
    public void backGoesBackInThePageHistoryBeforeClosing() {
        shadowOf(page.webView).setCanGoBack(true);
        page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With history available, Back steps back in the page exactly once and leaves the screen
        // open.
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertFalse(page.activity.isFinishing());

        shadowOf(page.webView).setCanGoBack(false);
        page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With no history left, Back closes the screen.
        assertTrue(page.activity.isFinishing());
    }
}
