/*
 * A WebView that keeps link interceptors sorted by type and owns one WebSDKController bridge. init
 * must run before loading. It enables JavaScript, exposes the controller under
 * WebSDKController.JS_NAME, and installs BaseWebViewClient, which calls back into interceptUrl. It
 * also installs a chrome client that offers JS prompts to the same interceptors. Both paths ask
 * the interceptors in ascending type order and stop at the first one that claims the URL or
 * prompt.
 */
package com.baidu.mapframework.webview.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.baidu.mapframework.webview.core.websdk.WebSDKController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 基础 WebView：按类型顺序（TYPE_FIRST 起）询问链接拦截器，并提供 WebSDK 消息通道
 */
public class CoreWebView extends WebView {

    private final List<UrlInterceptor> interceptors = new ArrayList<>();

    /**
     * The adapter the controller writes back through; evaluateJs drops the script's result.
     */
    private final WebViewHost host = new WebViewHost() {
        @Override
        public void evaluateJs(String script) {
            evaluateJavascript(script, null);
        }

        @Override
        public Context getContext() {
            return CoreWebView.this.getContext();
        }
    };

    /**
     * Created with the view, so getWebSDKController works before init; only init exposes it to
     * pages.
     */
    private final WebSDKController webSDKController = new WebSDKController(host);

    /**
     * 当前页面的分享内容 {url, title}
     */
    protected String[] shareContent;

    public CoreWebView(Context context) {
        super(context);
    }

    public CoreWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public CoreWebView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    public CoreWebView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(webSDKController, WebSDKController.JS_NAME);
        setWebViewClient(new BaseWebViewClient());
        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                      JsPromptResult result) {
                for (UrlInterceptor interceptor : interceptors) {
                    if (interceptor.onJsPrompt(url, message, defaultValue, result)) {
                        return true;
                    }
                }
                // Prompts no interceptor claims fall back to WebChromeClient's default handling.
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }
        });
    }

    public void addInterceptor(UrlInterceptor interceptor) {
        // Duplicates by equals are ignored; re-sorting after each add keeps the order, and equal
        // types stay in insertion order because Collections.sort is stable.
        if (!interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
            Collections.sort(interceptors, new Comparator<UrlInterceptor>() {
                @Override
                public int compare(UrlInterceptor a, UrlInterceptor b) {
                    return a.getType() - b.getType();
                }
            });
        }
    }

    /**
     * @return true 链接已被某个拦截器处理
     */
    public boolean interceptUrl(String url) {
        // Example: if interceptors of types 1 and 3 both match, the type 1 interceptor handles the
        // URL and type 3 is never asked.
        for (UrlInterceptor interceptor : interceptors) {
            if (interceptor.shouldOverrideUrl(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the WebViewHost adapter, not a WebViewClient.
     */
    public WebViewHost getCoreWebViewClient() {
        return host;
    }

    public WebSDKController getWebSDKController() {
        return webSDKController;
    }
}
