/*
 * The view keeps two maps. responseCallbacks holds answers still awaited, keyed by a callback id
 * or by _fetchQueue, and messageHandlers holds the named handlers the page may call. Every
 * outgoing message passes through queueMessage: it waits in the startup list while that list is
 * non-null, and otherwise it is dispatched at once on the main thread. Incoming data reaches
 * handlerReturnData, which hands it to the waiting callback; for a queue fetch that callback is
 * handleQueue, which routes each message either to an answer callback or to a handler.
 */
package com.rennorex.view.browser.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.github.lzyzsd.jsbridge.Message;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The web view that talks to the page's WebViewJavascriptBridge.js over the yy:// protocol.
 * The page signals waiting messages by loading yy://__QUEUE_MESSAGE__/; the page's client then
 * calls flushMessageQueue, which asks the page for its queue, and the page answers with
 * yy://return/_fetchQueue/ followed by the messages as JSON, which the client hands to
 * handlerReturnData. Each message either calls a registered handler or answers an earlier
 * callHandler. Messages to the page go through WebViewJavascriptBridge._handleMessageFromNative;
 * until the page has loaded the bridge script they wait in the startup list.
 */
public class JsBridgeWebView extends WebView {

    private static final String RETURN_DATA = "yy://return/";
    private static final String FETCH_QUEUE = "_fetchQueue";
    private static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    private static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative(%s);";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Receives page messages with an empty handler name. If setDefaultHandler sets this to null,
     * such messages are skipped and get no answer.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    private List<Message> startupMessage = new ArrayList<>();
    private long uniqueId = 0;

    public JsBridgeWebView(Context context) {
        super(context);
    }

    public JsBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        // A null handler is ignored, so any handler already under that name stays. A second
        // non-null handler with the same name replaces the first.
        if (handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** Handles page messages that name no handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** Calls the page's handler of that name; the page's answer goes to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        Message message = new Message();
        message.setHandlerName(handlerName);
        message.setData(data);
        if (callBack != null) {
            // The id joins the running counter with the current time. For example, the third call
            // made at millisecond 5000 gets JAVA_CB_3_5000. The page echoes the id back as
            // responseId, and handleQueue uses it to find this callBack.
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
            responseCallbacks.put(callbackId, callBack);
            message.setCallbackId(callbackId);
        }
        queueMessage(message);
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        // Setting the list to null makes queueMessage send from then on. Messages the list already
        // holds are not sent by this setter.
        this.startupMessage = startupMessage;
    }

    private void queueMessage(Message message) {
        // While the list exists, messages are kept in the order they were queued, and nothing
        // reaches the page yet.
        if (startupMessage != null) {
            startupMessage.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /**
     * Sends one message to the page, as a quoted JavaScript string. A percent sign is written as
     * an escape, because the javascript: URL is percent-decoded before it runs.
     */
    public void dispatchMessage(Message message) {
        String script = String.format(JS_HANDLE_MESSAGE, JSONObject.quote(message.toJson()).replace("%", "\\u0025"));
        // runOnMain keeps loadUrl on the main looper. A call from another thread is posted and
        // runs later, in the order it was posted.
        runOnMain(() -> loadUrl(script));
    }

    /** Asks the page for its queued messages; they come back through handlerReturnData. */
    public void flushMessageQueue() {
        // The _fetchQueue entry is put again on every flush, because handlerReturnData removes it
        // after one use.
        responseCallbacks.put(FETCH_QUEUE, this::handleQueue);
        runOnMain(() -> loadUrl(JS_FETCH_QUEUE));
    }

    /**
     * Takes a decoded yy://return/NAME/DATA url and gives DATA to the callback waiting under
     * NAME, once.
     */
    public void handlerReturnData(String url) {
        String rest = url.substring(RETURN_DATA.length());
        int slash = rest.indexOf('/');
        String functionName = slash < 0 ? rest : rest.substring(0, slash);
        // The split is at the first slash only, so the data may itself contain slashes. With no
        // slash, all of rest is the name and the data is empty.
        String data = slash < 0 ? "" : rest.substring(slash + 1);
        // Because the callback is removed, it fires at most once. A name with no waiting callback
        // is ignored.
        CallBackFunction function = responseCallbacks.remove(functionName);
        if (function != null) {
            function.onCallBack(data);
        }
    }

    private void handleQueue(String data) {
        for (Message message : Message.toArrayList(data)) {
            String responseId = message.getResponseId();
            // A non-empty responseId marks the page's answer to an earlier callHandler. Removing
            // the callback means a repeated answer with the same id is ignored.
            if (!TextUtils.isEmpty(responseId)) {
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(message.getResponseData());
                }
                continue;
            }
            String callbackId = message.getCallbackId();
            // The handler answers through this function. The answer is queued back to the page,
            // carrying the page's callbackId, only when that id is non-empty; otherwise it is
            // dropped.
            CallBackFunction responseFunction = responseData -> {
                if (!TextUtils.isEmpty(callbackId)) {
                    Message response = new Message();
                    response.setResponseId(callbackId);
                    response.setResponseData(responseData);
                    queueMessage(response);
                }
            };
            // An empty name goes to defaultHandler. A name that was never registered finds no
            // handler, so the message is skipped with no answer.
            BridgeHandler handler = TextUtils.isEmpty(message.getHandlerName())
                    ? defaultHandler : messageHandlers.get(message.getHandlerName());
            if (handler != null) {
                handler.handler(message.getData(), responseFunction);
            }
        }
    }

    private void runOnMain(Runnable runnable) {
        // On the main thread the work runs at once, so its effect happens before this call
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
