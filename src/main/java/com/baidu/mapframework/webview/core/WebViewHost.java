/*
 * Gives interceptors a Context and a way to run script.
 */
package com.baidu.mapframework.webview.core;

import android.content.Context;

public interface WebViewHost {
    void evaluateJs(String script);
    Context getContext();
}
