/*
 * Receives each page message with a callback that carries the reply back.
 */
package com.baidu.mapframework.webview.core.websdk;

/**
 * 处理页面发来的 WebSDK 消息，通过 callback 回复
 */
public interface IWebSDKMessageHandler {
    void handleMessage(WebSDKMessage message, WebSDKMessage.MessageCallback callback);
}
