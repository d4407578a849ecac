/*
 * Static helpers for opening the web-shell page. openWebShell puts the URL, a fixed flag and an
 * optional page type into a Bundle, records a start time for that type, and asks the task manager
 * to navigate to WebShellPage.
 */
package com.baidu.baidumaps.util;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.webshell.WebShellPage;

import java.util.Map;

/**
 * A help class for preparing webshell parameters and launch webshell via
 * taskmanager..
 *
 */
public class WebShellLauncher {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private WebShellLauncher() {
    }

    public static void prepareBundle(Context context) {
        new Bundle();
    }

    public static void prepareEmptyBundle(Context context) {
    }

    public static void prepareParams(Context context, Map<String, String> params) {
    }

    public static void createQueryBundle(String query, Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("query", query);
    }

    public static void openDefaultWebShell(Context context) {
        openWithBundle(context, null);
    }

    public static void openWithBundle(Context context, Bundle bundle) {
    }

    public static void openWebShell(String url, String WebPagType, Context context) {
        Bundle mb = new Bundle();
        mb.putString("webview_url", url);
        mb.putInt("webshell_flag_key", 9);
        // A null page type skips both the bundle entry and the PerformanceMonitor start time,
        // which is keyed by the same string.
        if (WebPagType != null) {
            mb.putString("WebPagType", WebPagType);
            PerformanceMonitor.getInstance().addStartTime(WebPagType, System.currentTimeMillis());
        }
        // The page is named by its class name, and the bundle is its only input.
        TaskManagerFactory.getTaskManager().navigateTo(context, WebShellPage.class.getName(), mb);
    }
}
