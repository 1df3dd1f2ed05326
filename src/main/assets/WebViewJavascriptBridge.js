/* The page side of the app's yy:// bridge. The app loads this script into each page when the page
   has finished loading, as one javascript: URL, so it is written without line comments. Calls to
   the app are queued, and the app is told by loading yy://__QUEUE_MESSAGE__/ in a hidden frame;
   the app then calls _fetchQueue, which hands the queue back as yy://return/_fetchQueue/ followed
   by the URI-encoded JSON. Messages from the app arrive through _handleMessageFromNative. */
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var messagingIframe;
    var sendMessageQueue = [];
    var receiveMessageQueue = [];
    var messageHandlers = {};
    var responseCallbacks = {};
    var uniqueId = 1;

    function createQueueReadyIframe(doc) {
        messagingIframe = doc.createElement('iframe');
        messagingIframe.style.display = 'none';
        doc.documentElement.appendChild(messagingIframe);
    }

    function init(defaultHandler) {
        if (WebViewJavascriptBridge._messageHandler) {
            throw new Error('WebViewJavascriptBridge.init called twice');
        }
        WebViewJavascriptBridge._messageHandler = defaultHandler;
        var queued = receiveMessageQueue;
        receiveMessageQueue = null;
        for (var i = 0; i < queued.length; i++) {
            dispatchMessageFromNative(queued[i]);
        }
    }

    function send(data, responseCallback) {
        doSend({data: data}, responseCallback);
    }

    function registerHandler(handlerName, handler) {
        messageHandlers[handlerName] = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        doSend({handlerName: handlerName, data: data}, responseCallback);
    }

    function doSend(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            responseCallbacks[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendMessageQueue.push(message);
        messagingIframe.src = 'yy://__QUEUE_MESSAGE__/';
    }

    function fetchQueue() {
        var messageQueueString = JSON.stringify(sendMessageQueue);
        sendMessageQueue = [];
        messagingIframe.src = 'yy://return/_fetchQueue/' + encodeURIComponent(messageQueueString);
    }

    function dispatchMessageFromNative(messageJSON) {
        setTimeout(function () {
            var message = JSON.parse(messageJSON);
            var responseCallback;
            if (message.responseId) {
                responseCallback = responseCallbacks[message.responseId];
                if (!responseCallback) {
                    return;
                }
                responseCallback(message.responseData);
                delete responseCallbacks[message.responseId];
            } else {
                if (message.callbackId) {
                    var callbackResponseId = message.callbackId;
                    responseCallback = function (responseData) {
                        doSend({responseId: callbackResponseId, responseData: responseData});
                    };
                }
                var handler = WebViewJavascriptBridge._messageHandler;
                if (message.handlerName) {
                    handler = messageHandlers[message.handlerName];
                }
                if (handler) {
                    try {
                        handler(message.data, responseCallback);
                    } catch (exception) {
                        if (typeof console !== 'undefined') {
                            console.log('WebViewJavascriptBridge: WARNING: javascript handler threw.', message, exception);
                        }
                    }
                }
            }
        });
    }

    function handleMessageFromNative(messageJSON) {
        if (receiveMessageQueue) {
            receiveMessageQueue.push(messageJSON);
        } else {
            dispatchMessageFromNative(messageJSON);
        }
    }

    var WebViewJavascriptBridge = window.WebViewJavascriptBridge = {
        init: init,
        send: send,
        registerHandler: registerHandler,
        callHandler: callHandler,
        _fetchQueue: fetchQueue,
        _handleMessageFromNative: handleMessageFromNative
    };

    var doc = document;
    createQueueReadyIframe(doc);
    var readyEvent = doc.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = WebViewJavascriptBridge;
    doc.dispatchEvent(readyEvent);
})();
