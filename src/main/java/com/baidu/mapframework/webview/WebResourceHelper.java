/*
 * A process-wide singleton consulted for WebView resource requests, plus helpers that split an
 * HTTP Content-Type value into its MIME type and charset. shouldInterceptRequest returns null,
 * which tells the WebView to load every request itself.
 */
package com.baidu.mapframework.webview;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import okhttp3.OkHttpClient;

public class WebResourceHelper {

    private boolean enabled = false;
    private OkHttpClient httpClient;

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization guarantees that this happens only once.
     */
    private static class InstanceHolder {
        private static final WebResourceHelper INSTANCE = new WebResourceHelper();
    }

    private WebResourceHelper() {
    }

    public static WebResourceHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void setup() {
    }

    /**
     * Example: "text/html; charset=utf-8" splits into "text/html" and " charset=utf-8", and the
     * result is " utf-8" with the leading space kept. A value without ";" or without a charset
     * piece gives "".
     */
    private String extractCharset(String contentType) {
        if (!TextUtils.isEmpty(contentType) && contentType.contains(";")) {
            String[] params = contentType.trim().split(";");
            for (String kv : params) {
                if (kv.contains("charset=")) {
                    return kv.replace("charset=", "");
                }
            }
        }
        return "";
    }

    /**
     * Example: "text/html; charset=utf-8" gives "text/html". A value without ";" is returned whole
     * if it contains "/", and anything else gives "".
     */
    private String extractMimeType(String contentType) {
        if (!TextUtils.isEmpty(contentType)) {
            if (contentType.contains(";")) {
                String[] params = contentType.trim().split(";");
                for (String kv : params) {
                    if (kv.contains("/")) {
                        return kv;
                    }
                }
            } else {
                if (contentType.contains("/")) {
                    return contentType;
                }
            }
        }
        return "";
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }
}
