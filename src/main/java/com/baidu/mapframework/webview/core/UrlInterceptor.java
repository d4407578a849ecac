/*
 * Intercepts URL loads and JavaScript prompts; getType returns one of three declared type
 * constants.
 */
package com.baidu.mapframework.webview.core;

import android.webkit.JsPromptResult;

public interface UrlInterceptor {
    int TYPE_FIRST = 0;
    int TYPE_SECOND = 1;
    int TYPE_THIRD = 2;

    boolean shouldOverrideUrl(String url);

    int getType();

    boolean onJsPrompt(String url, String message, String defaultValue,
                       JsPromptResult result);
}
