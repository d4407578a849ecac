/*
 * Adds a reset hook to a URL interceptor.
 */
package com.baidu.mapframework.webview.core;

public interface ResettableInterceptor extends UrlInterceptor {
    void reset();
}
