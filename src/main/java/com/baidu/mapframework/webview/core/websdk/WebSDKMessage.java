/*
 * A mutable pair of event name and parameter string, plus the one-method callback that replies in
 * either direction go through.
 */
package com.baidu.mapframework.webview.core.websdk;

/**
 * 页面与客户端之间的一条 WebSDK 消息：事件名与 JSON 参数
 */
public class WebSDKMessage {

    public String invokeEvent;
    public String param;

    public WebSDKMessage(String invokeEvent, String param) {
        this.invokeEvent = invokeEvent;
        this.param = param;
    }

    /**
     * 接收对方对消息的回复
     */
    public interface MessageCallback {
        void onResponse(String result);
    }

    @Override
    public String toString() {
        // param is printed raw, without quotes, as it holds JSON text.
        return "WebSDKMessage{invokeEvent='" + invokeEvent + "', param=" + param + '}';
    }
}
