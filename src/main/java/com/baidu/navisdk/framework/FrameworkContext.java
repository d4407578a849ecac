/*
 * Holds the process-wide application Context and an optional provider of the current Activity in
 * one lazily created singleton. Callers set both early through the setters; until then
 * getContext() and getActivity() return null.
 */
package com.baidu.navisdk.framework;

import android.app.Activity;
import android.content.Context;

public class FrameworkContext {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile FrameworkContext INSTANCE = null;
    private Context appContext = null;

    private ActivityProvider activityProvider;
    public static interface ActivityProvider {
        Activity getActivity();
        Activity getCurrentActivity();
    }

    public static FrameworkContext getInstance() {
        if (INSTANCE == null) {
            synchronized (FrameworkContext.class) {
                if (INSTANCE == null) {
                    INSTANCE = new FrameworkContext();
                }
            }
        }
        return INSTANCE;
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Only getCurrentActivity of the provider is used; the provider's getActivity is never called
     * here.
     */
    public Activity getActivity() {
        if (activityProvider != null && activityProvider.getCurrentActivity() != null) {
            return activityProvider.getCurrentActivity();
        }
        return null;
    }

    public void setContext(Context ctx) {
        appContext = ctx;
    }

    public void setActivityProvider(ActivityProvider provider) {
        activityProvider = provider;
    }
}
