/*
 * Static setup steps that init runs on a MapWebView: resetHandlers installs an empty handler map
 * together with the message dispatcher, and setupInterceptors adds a map-scheme interceptor and
 * then a login interceptor built on the view's CoreWebViewClient. The login interceptor is also
 * handed to setLoginIntercepter, which keeps it on the view.
 */
package com.baidu.mapframework.webview;

import com.baidu.mapframework.webview.core.UrlInterceptor;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.intercepter.LoginInterceptor;
import com.baidu.mapframework.webview.intercepter.MapSchemeInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MapWebViewHelper {

    public static void resetHandlers(MapWebView webView) {
        webView.replaceHandlers(new HashMap<String, IWebSDKMessageHandler>());
    }

    public static void setupInterceptors(MapWebView webView) {
        LoginInterceptor loginInterceptor = new LoginInterceptor(webView.getCoreWebViewClient());
        List<UrlInterceptor> interceptors = new ArrayList<>();
        interceptors.add(new MapSchemeInterceptor());
        interceptors.add(loginInterceptor);

        webView.registerInterceptors(interceptors);
        webView.setLoginIntercepter(loginInterceptor);
    }
}
