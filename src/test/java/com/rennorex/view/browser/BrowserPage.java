package com.rennorex.view.browser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.webkit.WebView;

import com.rennorex.base.R;
import com.rennorex.communication.communication.impl.ECloudMessengerFactory;
import com.rennorex.communication.service.CommunicationService;
import com.rennorex.communication.service.aidl.ICommunicationService;
import com.rennorex.communication.service.aidl.ILoginCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.http.AppHttpServer;
import stubserver.im.ImServer;

/**
 * Test helper: opens BrowserActivity the way the app does and plays the page's side of the
 * yy:// bridge against its web view (the host web view runs no JavaScript).
 */
public class BrowserPage {
    /**
     * Every message from the app to the page is loaded as this javascript: call with one quoted
     * argument. messagesTo strips this prefix to parse it.
     */
    private static final String TO_PAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";

    /** Keeps every url the web view was asked to load. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        final List<String> loaded = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            // Records the url before delegating, so javascript: calls are kept too, in the order
            // they were made.
            loaded.add(url);
            super.loadUrl(url);
        }
    }

    public final BrowserActivity activity;
    public final WebView webView;
    public final String url;
    /**
     * Numbers callback ids per page, cb_1, cb_2 and so on, so no two calls share an id.
     */
    private int callbacks;

    private BrowserPage(BrowserActivity activity, WebView webView, String url) {
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    /** Runs the main looper, letting background work finish, until the condition holds (two minutes even when busy). */
    public static void settle(BooleanSupplier until) {
        // The deadline is checked only after a full pass, so the condition is always tried at
        // least once. A condition that already holds after one idle returns without sleeping.
        long end = System.currentTimeMillis() + 120000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean()) {
                return;
            }
            try {
                // The short sleep gives background threads time between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait quietly.
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /**
     * Logs the app in as the user the way the login screen does (the access server, then the
     * communication service, which the browser binds to), with the local servers running.
     */
    public static void logIn(String usercode, String password) throws Exception {
        // ARouter keeps the application of the first test that started in this JVM; routes must
        // start their screens from this test's application.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext",
                RuntimeEnvironment.getApplication());
        // The IM and HTTP stub servers are started before the access server and the login need
        // them.
        ImServer.start();
        AppHttpServer.start();
        Application application = RuntimeEnvironment.getApplication();
        ECloudMessengerFactory access = ECloudMessengerFactory.getInstance();
        access.setUser(usercode);
        // initService must succeed; the ip and port it produced are saved next.
        assertTrue(access.initService(application));
        // commit writes synchronously, so the user code and the service ip and port are stored
        // before the service below is created.
        application.getSharedPreferences(application.getString(R.string.packagename), Context.MODE_PRIVATE).edit()
                .putString("userCodeNewSave", usercode)
                .putString("serviceip", access.getServiceip()).putInt("serviceport", access.getServiceport()).commit();
        // Creates the service and runs one start command with flags 0 and start id 1.
        CommunicationService service = Robolectric.buildService(CommunicationService.class).create().startCommand(0, 1).get();
        IBinder binder = service.onBind(new Intent(application, CommunicationService.class));
        // Registers this binder, so any bindService call from the browser for this component
        // connects to this same service.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, CommunicationService.class), binder);
        ICommunicationService communication = ICommunicationService.Stub.asInterface(binder);
        // -1 means no callback yet. Only a code of 0 ends the wait below, so any other code runs
        // on until the timeout.
        AtomicInteger result = new AtomicInteger(-1);
        communication.registerLoginCallback(new ILoginCallback.Stub() {
            @Override
            public void onLogin(int code) {
                result.set(code);
            }
        });
        assertTrue(communication.login(usercode, password));
        settle(() -> result.get() == 0);
    }

    /** Launches the browser on the url from an activity, as the app's links do. */
    public static BrowserPage open(String url) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BrowserActivity.launch(caller, url);
        // The launch is a startActivityForResult: take it off both of the shadow's lists.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        // Returns the page built from the captured intent, not from this caller.
        shadowOf(caller).getNextStartedActivity();
        return open(intent);
    }

    /** Starts the browser with the launch intent and waits until its web view loads the page. */
    public static BrowserPage open(Intent intent) {
        // The url is read from the launch extra, so the later wait compares against exactly what
        // the browser was given.
        String url = intent.getStringExtra(BrowserActivity.EXTRA_URL);
        BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // The browser's container may appear only after setup, so the test waits for it and takes
        // its first child as the web view.
        settle(() -> activity.findViewById(R.id.browser) != null);
        WebView webView = (WebView) ((android.view.ViewGroup) activity.findViewById(R.id.browser)).getChildAt(0);
        BrowserPage page = new BrowserPage(activity, webView, url);
        // Returns once the web view has been asked to load the url, without waiting for the page
        // to finish loading.
        settle(() -> page.loaded().contains(url));
        return page;
    }

    public List<String> loaded() {
        // Shadow.extract gives the recording shadow of this web view.
        return ((RecordingWebView) Shadow.extract(webView)).loaded;
    }

    /** The page has loaded: the client injects the bridge script and flushes waiting messages. */
    public void finishLoading() {
        // Calls the web view client's onPageFinished directly, since the shadow web view never
        // finishes a load by itself.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
    }

    /** The page calls an app handler and waits for its answer. */
    public void call(String handler, String data) throws Exception {
        // The id goes with the message so the app can address its answer to this call.
        String callbackId = "cb_" + (++callbacks);
        JSONArray queue = new JSONArray().put(new JSONObject()
                .put("handlerName", handler).put("data", data).put("callbackId", callbackId));
        // Step one of the handshake: the client must claim the queue-message link and load a
        // _fetchQueue() call.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "yy://__QUEUE_MESSAGE__/"));
        assertTrue(loaded().get(loaded().size() - 1).endsWith("_fetchQueue();"));
        // Step two hands back the queue as the page's return value. URLEncoder writes spaces as
        // "+", so they become %20 and decode back to spaces even where "+" is read literally.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue.toString(), "UTF-8").replace("+", "%20"));
    }

    /** The messages the app has sent to the page's handler of that name, oldest first. */
    public List<JSONObject> messagesTo(String handler) throws Exception {
        List<JSONObject> messages = new ArrayList<>();
        // Iterates over a copy, so urls recorded meanwhile cannot disturb the loop.
        for (String url : new ArrayList<>(loaded())) {
            if (url.startsWith(TO_PAGE)) {
                // Drops the prefix and the last two characters, the closing ")" and ";". What is
                // left is a quoted JSON string; the tokener unquotes it into the message text,
                // which is then parsed as an object.
                String quoted = url.substring(TO_PAGE.length(), url.length() - 2);
                JSONObject message = new JSONObject((String) new JSONTokener(quoted).nextValue());
                // optString gives an empty string when there is no handlerName, so such messages
                // never match a named handler.
                if (handler.equals(message.optString("handlerName"))) {
                    messages.add(message);
                }
            }
        }
        return messages;
    }

    /** The page calls an app handler, then waits for the app's next message to replyHandler. */
    public JSONObject callAndAwait(String handler, String data, String replyHandler) throws Exception {
        // Counts before calling, so a reply already on record is not taken as the answer.
        int before = messagesTo(replyHandler).size();
        call(handler, data);
        return awaitData(replyHandler, before);
    }

    /** Waits until the page's handler has more than before messages, and returns the last data. */
    public JSONObject awaitData(String handler, int before) throws Exception {
        // A message's data is itself JSON text, so it is parsed a second time.
        return new JSONObject(awaitMessage(handler, before).getString("data"));
    }

    /** Waits until the page's handler has more than before messages, and returns the last one. */
    public JSONObject awaitMessage(String handler, int before) throws Exception {
        settle(() -> {
            try {
                return messagesTo(handler).size() > before;
            } catch (Exception e) {
                // Lambdas cannot throw checked exceptions, so a parse failure fails the wait as an
                // AssertionError.
                throw new AssertionError(e);
            }
        });
        List<JSONObject> messages = messagesTo(handler);
        // Messages are oldest first, so the last one is the newest reply.
        return messages.get(messages.size() - 1);
    }
}
