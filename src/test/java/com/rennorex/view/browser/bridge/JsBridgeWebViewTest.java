package com.rennorex.view.browser.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.DefaultHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/** The yy:// bridge: what the page's queue turns into, and what the page is sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsBridgeWebViewTest {
    private JsBridgeWebView bridge;

    @Before
    public void setUp() {
        // A fresh bridge per test, so startup messages, callbacks and handlers do not carry over
        // between tests.
        bridge = new JsBridgeWebView(RuntimeEnvironment.getApplication());
        // Messages with no handlerName fall to this handler, which the default-handler test relies
        // on.
        bridge.setDefaultHandler(new DefaultHandler());
    }

    private String lastUrl() {
        // The bridge's first child is the WebView, and its shadow records only the most recent
        // loadUrl, so each assertion sees the latest message sent to the page.
        return shadowOf((WebView) bridge.getChildAt(0)).getLastLoadedUrl();
    }

    /** The message JSON inside the last _handleMessageFromNative call. */
    private JSONObject lastMessageToPage() throws Exception {
        String url = lastUrl();
        String prefix = "javascript:WebViewJavascriptBridge._handleMessageFromNative(";
        assertTrue(url, url.startsWith(prefix));
        // Drops the prefix and the trailing two characters, the closing bracket and semicolon,
        // leaving just the quoted string literal passed to the page.
        String quoted = url.substring(prefix.length(), url.length() - 2);
        // The argument is a string literal that holds JSON. nextValue unescapes it to a String,
        // and that String is then parsed as the message object.
        return new JSONObject((String) new JSONTokener(quoted).nextValue());
    }

    /** What the page does: the client sees the queue notice, then the queue comes back encoded. */
    private void pageSends(JSONArray queue) throws Exception {
        // Flushing must come first: it loads the _fetchQueue call and registers the callback that
        // the returned queue is matched to.
        bridge.flushMessageQueue();
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", lastUrl());
        // Encoding and then decoding gives back the raw JSON after the return prefix, which is
        // what handlerReturnData receives, slashes in the data included.
        String url = "yy://return/_fetchQueue/" + java.net.URLEncoder.encode(queue.toString(), "UTF-8");
        bridge.handlerReturnData(URLDecoder.decode(url, "UTF-8"));
    }

    @Test
    public void callsWaitUntilThePageHasLoadedTheBridgeThenGoStraightOut() throws Exception {
        bridge.callHandler("appVersionHandler", "{\"version\":\"1.0\"}", null);
        bridge.callHandler("pageLifeCycleHandler", "{\"pageLife\":1}", null);
        // Before the startup list is cleared nothing is loaded, and the calls wait there in call
        // order.
        assertNull(lastUrl());
        assertEquals(2, bridge.getStartupMessage().size());
        assertEquals("appVersionHandler", bridge.getStartupMessage().get(0).getHandlerName());

        // A null startup list marks the page's bridge as loaded, so later calls are sent at once.
        bridge.setStartupMessage(null);
        // The data mixes a percent sign, quotes, a newline and a closing script tag, so the
        // escaping into a javascript: url is checked along with the content.
        bridge.callHandler("scanQrCodeNewHandler", "50% off \"now\"\n</script>", response -> { });
        JSONObject message = lastMessageToPage();
        assertEquals("scanQrCodeNewHandler", message.getString("handlerName"));
        assertEquals("50% off \"now\"\n</script>", message.getString("data"));
        assertTrue(message.getString("callbackId").startsWith("JAVA_CB_"));
        assertFalse("a raw percent would be decoded by the javascript: url", lastUrl().contains("%"));
    }

    @Test
    public void pageCallReachesItsHandlerAndTheAnswerGoesBackUnderThePagesCallbackId() throws Exception {
        // The handler's answer then goes out at once instead of waiting in the startup list.
        bridge.setStartupMessage(null);
        List<String> received = new ArrayList<>();
        bridge.registerHandler("getAppLocalInfo", (data, callback) -> {
            received.add(data);
            // The answer must come back under the page's own callbackId as responseId, not under a
            // new native id.
            callback.onCallBack("{\"channel\":1}");
        });
        pageSends(new JSONArray().put(new JSONObject()
                .put("handlerName", "getAppLocalInfo").put("data", "{\"a\":\"x/y\"}").put("callbackId", "cb_1_9")));

        assertEquals(1, received.size());
        assertEquals("{\"a\":\"x/y\"}", received.get(0));
        JSONObject answer = lastMessageToPage();
        assertEquals("cb_1_9", answer.getString("responseId"));
        assertEquals("{\"channel\":1}", answer.getString("responseData"));
    }

    @Test
    public void pageAnswerReachesTheNativeCallbackOnce() throws Exception {
        bridge.setStartupMessage(null);
        List<String> answers = new ArrayList<>();
        bridge.callHandler("askPage", "q", answers::add);
        String callbackId = lastMessageToPage().getString("callbackId");
        JSONArray reply = new JSONArray().put(new JSONObject().put("responseId", callbackId).put("responseData", "done"));

        // The same reply is delivered twice. The test expects the second one to find no callback
        // left under that id.
        pageSends(reply);
        pageSends(reply);

        assertEquals(1, answers.size());
        assertEquals("done", answers.get(0));
    }

    @Test
    public void messageWithoutNameGoesToTheDefaultHandlerAndUnknownNamesAreDropped() throws Exception {
        bridge.setStartupMessage(null);
        // No handlerName is given, so DefaultHandler answers, and its fixed reply text is checked
        // below.
        pageSends(new JSONArray().put(new JSONObject().put("data", "hello").put("callbackId", "cb_2")));
        JSONObject answer = lastMessageToPage();
        assertEquals("cb_2", answer.getString("responseId"));
        assertEquals("DefaultHandler response data", answer.getString("responseData"));

        pageSends(new JSONArray().put(new JSONObject().put("handlerName", "noSuchHandler").put("callbackId", "cb_3")));
        // The last url is still the flush from pageSends, which shows that nothing was sent to the
        // page for the unknown name.
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", lastUrl());
    }

    @Test
    public void malformedQueueAndUnknownReturnNamesCallNothing() throws Exception {
        bridge.setStartupMessage(null);
        List<String> received = new ArrayList<>();
        bridge.registerHandler("h", (data, callback) -> received.add(data));
        // Registers the single-use _fetchQueue callback that the next return consumes.
        bridge.flushMessageQueue();
        // Unparseable JSON still uses up the callback, so the well-formed queue after it finds
        // none, and a return under any other name is ignored.
        bridge.handlerReturnData("yy://return/_fetchQueue/[{not json");
        bridge.handlerReturnData("yy://return/_fetchQueue/[{\"handlerName\":\"h\",\"data\":\"late\"}]");
        bridge.handlerReturnData("yy://return/someoneElse/[]");
        assertTrue("the queue callback is used once, by the malformed answer", received.isEmpty());
    }
}
