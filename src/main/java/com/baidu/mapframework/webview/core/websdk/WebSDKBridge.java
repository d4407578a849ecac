/*
 * Sends messages with callbacks, and registers message handlers and interceptors.
 */
package com.baidu.mapframework.webview.core.websdk;

public interface WebSDKBridge {
    void sendMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback);

    void registerHandler(IWebSDKMessageHandler handler);

    void registerInterceptor(WebSDKInterceptor interceptor);
}
