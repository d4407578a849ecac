/*
 * Turns on JavaScript, DOM storage and the database API on a given WebSettings and points
 * geolocation storage at a private directory.
 */
package com.baidu.mapframework.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;

/**
 * 地图网页共用的 WebView 设置，每次加载页面前重新应用
 */
public final class WebViewSettingsUtil {

    private WebViewSettingsUtil() {
    }

    @SuppressLint("SetJavaScriptEnabled")
    public static void applySettings(Context context, WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // getDir creates the private directory if it is missing, so the geolocation path always
        // exists.
        settings.setGeolocationDatabasePath(context.getDir("webview", Context.MODE_PRIVATE).getPath());
    }
}
