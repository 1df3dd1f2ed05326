/*
 * Opens the browser screen through the BrowserPage helper against the local stub server, then
 * checks page loading, bridge replies, sign-in by cookie, the light-app entry and downloads. The
 * class-level Config puts BrowserPage.RecordingWebView in force for every test, and logIn runs
 * before each one. BASE and PAGE are built from the stub server's settings and HTTP port, and
 * BrowserBridgeHandlersTest reuses them.
 */
package com.rennorex.view.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.rennorex.ecloud.ui.home.bean.LightApp;
import com.rennorex.ecloud.ui.home.helper.LightAppHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServers;

/**
 * A link or a light app opens the browser on the local server's page, signed in, and the
 * page's bridge calls are answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserPage.RecordingWebView.class)
public class BrowserActivityTest {
    /** The local server, as the app's setting names it. */
    static final String BASE = "http://" + StubServers.settings().getProperty("host") + ":" + StubServers.port("http");
    /**
     * The page that every browser test opens.
     */
    static final String PAGE = BASE + "/browser/page.html";

    @Before
    public void logIn() throws Exception {
        BrowserPage.logIn("zhangsan", "zs123456");
    }

    /**
     * Performs a plain GET with the given Cookie header and reads the whole body as UTF-8.
     * HttpURLConnection throws on an error status when the stream is opened, so a refused request
     * fails the test.
     */
    static String fetch(String url, String cookie) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("Cookie", cookie);
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void pageOpensSignedInAnswersBridgeCallsAndCloses() throws Exception {
        BrowserPage page = BrowserPage.open(PAGE);

        // After loading, at least one URL loaded into the web view must be a javascript: call that
        // mentions _fetchQueue, and appVersionHandler must have received exactly one message.
        page.finishLoading();
        assertTrue(page.loaded().stream().anyMatch(url -> url.startsWith("javascript:") && url.contains("_fetchQueue")));
        assertEquals(1, page.messagesTo("appVersionHandler").size());

        // callAndAwait invokes the named handler with the given data and waits for the reply on
        // the named response handler.
        JSONObject info = page.callAndAwait("getAppLocalInfo", "{}", "getAppLocalInfoHandler");
        assertEquals(1, info.getInt("channel"));
        assertTrue(info.getString("version").length() > 0);

        // The page asks for the user's SSO cookie; with it the local server knows the user.
        JSONObject login = page.callAndAwait("getUserLoginInfo", "{}", "getUserLoginInfoHandler");
        assertTrue(login.getBoolean("result"));
        // Removes every brace and double quote and turns commas into "; ". For example, a data
        // string of {"a=1","b=2"} becomes a=1; b=2, which is the form of a Cookie header.
        String cookie = login.getString("data").replaceAll("[{}\"]", "").replace(",", "; ");
        // The greeting with the user's name appears only if the server recognises the cookie.
        assertTrue(fetch(PAGE, cookie).contains("你好，zhangsan"));

        page.call("closeCurWindow", "{}");
        // Closing is asynchronous, so the test settles until the activity is finishing.
        BrowserPage.settle(page.activity::isFinishing);
    }

    @Test
    public void lightAppOpensTheBrowserOnItsSsoJump() throws Exception {
        // A light app with id 1 whose home page is PAGE with an app query.
        LightApp app = new LightApp();
        app.setAppId(1);
        app.setAppName("审批");
        app.setAppHomePage(PAGE + "?app=approval");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LightAppHelper.toAppDetail(caller, app);
        // The light app is started for a result, and that recorded intent opens the browser.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        BrowserPage page = BrowserPage.open(intent);
        // The browser opens the server's goto route with the usercode and the app id, not the
        // app's home page.
        assertTrue(page.url, page.url.startsWith(BASE + "/rest/app/goto?usercode=")
                && page.url.endsWith("&appid=1"));
    }

    /** The app targets SDK 28, whose legacy storage takes a public folder of any name, as CTX. */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        /**
         * The real request object that this shadow stands beside.
         */
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            // Skips the storage call and returns the request itself, so chained builder calls on
            // it keep working.
            return request;
        }
    }

    @Test
    @Config(shadows = LegacyStorageRequest.class)
    public void aDownloadWithoutContentDispositionIsStillStarted() {
        BrowserPage page = BrowserPage.open(PAGE);
        // Simulates a download with a null Content-Disposition, a PDF MIME type and a content
        // length of 10.
        shadowOf(page.webView).getDownloadListener()
                .onDownloadStart(BASE + "/files/report.pdf", "agent", null, "application/pdf", 10);
        DownloadManager manager = (DownloadManager) page.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getRequestCount());
        // Even without a Content-Disposition header naming the file, the queued request's title
        // still ends in .pdf.
        assertTrue(shadowOf(shadowOf(manager).getRequest(0)).getTitle().toString().endsWith(".pdf"));
    }
}
