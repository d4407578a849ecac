/*
 * Bridges the page and the native side in both directions. Page calls arrive on a JavaScript
 * binder thread and are parsed there. They are then posted to the main looper, where the filter
 * and the current handler run and the reply is written back through the host. Each outgoing
 * message gets a numeric id, and its callback waits in pendingCallbacks until respond, also posted
 * to the main looper, removes it and runs it.
 */
package com.baidu.mapframework.webview.core.websdk;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.baidu.mapframework.webview.core.WebViewHost;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * WebSDK 消息通道。页面调用 window.BMWebSDK.postMessage(json) 发送
 * {"invokeEvent","param","callbackId"}，回复经 BMWebSDK.onResponse(callbackId, result) 送回；
 * 客户端发出的消息经 BMWebSDK.onMessage(json) 送达，页面以 BMWebSDK.respond(callbackId, result) 回复。
 */
public class WebSDKController {

    public static final String JS_NAME = "BMWebSDK";

    private final WebViewHost host;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, WebSDKMessage.MessageCallback> pendingCallbacks = new HashMap<>();
    /**
     * Ids start at 1 and are used up even when no callback is stored.
     */
    private int nextCallbackId = 0;
    private IWebSDKMessageHandler messageHandler;
    private MessageFilter messageFilter;

    public WebSDKController(WebViewHost host) {
        this.host = host;
    }

    public void setMessageHandler(IWebSDKMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public void setMessageFilter(MessageFilter messageFilter) {
        this.messageFilter = messageFilter;
    }

    @JavascriptInterface
    public void postMessage(String json) {
        final WebSDKMessage message;
        final String callbackId;
        try {
            JSONObject obj = new JSONObject(json);
            // optString yields an empty string for a missing key, so a message without callbackId
            // is still handled, and its reply carries an empty id; malformed JSON is dropped with
            // no reply.
            message = new WebSDKMessage(obj.optString("invokeEvent"), obj.optString("param"));
            callbackId = obj.optString("callbackId");
        } catch (JSONException e) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Handler and filter are read when the task runs, so a setter called in the
                // meantime takes effect.
                IWebSDKMessageHandler handler = messageHandler;
                // A message goes through if the filter says either isNecessary or shouldHandle.
                if (handler == null || (messageFilter != null && !messageFilter.isNecessary(message)
                        && !messageFilter.shouldHandle(message))) {
                    return;
                }
                handler.handleMessage(message, new WebSDKMessage.MessageCallback() {
                    @Override
                    public void onResponse(String result) {
                        // quote escapes both strings as JSON literals; the window check skips the
                        // call when the page has no BMWebSDK object.
                        host.evaluateJs("window." + JS_NAME + "&&" + JS_NAME + ".onResponse("
                                + JSONObject.quote(callbackId) + "," + JSONObject.quote(result) + ")");
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void respond(final String callbackId, final String result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removal makes each callback fire at most once; unknown or repeated ids are
                // ignored.
                WebSDKMessage.MessageCallback callback = pendingCallbacks.remove(callbackId);
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        });
    }

    public void sendMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback) {
        String callbackId = String.valueOf(++nextCallbackId);
        if (callback != null) {
            pendingCallbacks.put(callbackId, callback);
        }
        try {
            JSONObject obj = new JSONObject()
                    .put("invokeEvent", message.invokeEvent)
                    .put("param", message.param)
                    .put("callbackId", callbackId);
            // Unlike replies, this is not posted, so it runs on the caller's thread, and WebView
            // needs that to be the UI thread.
            host.evaluateJs("window." + JS_NAME + "&&" + JS_NAME + ".onMessage(" + obj + ")");
        } catch (JSONException e) {
            // If building the JSON fails, the stored callback is removed so it is not left
            // waiting.
            pendingCallbacks.remove(callbackId);
        }
    }
}
