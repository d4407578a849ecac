package com.baidu.mapframework.webview.intercepter;

import android.webkit.JsPromptResult;

import com.baidu.baidumaps.entry.DefaultEntryController;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiParser;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.webview.core.UrlInterceptor;
import com.baidu.platform.comapi.util.SwitchableLog;

public class MapSchemeInterceptor implements UrlInterceptor {
    private static final String TAG = "com.baidu.mapframework.webview.intercepter.b";

    @Override
    public boolean shouldOverrideUrl(String url) {
        if (url.startsWith("bdapp://map") || url.startsWith("baidumap://map")) {
            SwitchableLog.logLabeled(TAG, "onLoadUrl", url);
            // The full URL, query included, goes to the parser; returning true marks the link as
            // handled.
            new OpenApiParser(new DefaultEntryController(TaskManagerFactory.getTaskManager().getContainerActivity())).open(url);
            return true;
        }
        return false;
    }

    @Override
    public int getType() {
        return TYPE_THIRD;
    }

    @Override
    public boolean onJsPrompt(String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }
}
