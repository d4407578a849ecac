package com.baidu.mapframework.webview.core.websdk;

/**
 * WebSDKBridge 上注册的消息拦截者
 */
public interface WebSDKInterceptor {
}
