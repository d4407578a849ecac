/*
 * Returning true stops the WebView's own load; views other than CoreWebView always load the URL
 * themselves.
 */
package com.baidu.mapframework.webview.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 交给 CoreWebView 的拦截器处理链接，未被拦截时由 WebView 自行加载
 */
public class BaseWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return view instanceof CoreWebView && ((CoreWebView) view).interceptUrl(url);
    }
}
