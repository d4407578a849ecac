/*
 * Per-Activity context that wraps the shared ContextManager context and adds a tag, a registry of
 * ApiCallback objects keyed by category string, and a cache of service objects keyed by their
 * Class. Register, lookup and unregister calls all go through the two protected getters, which
 * return the same instances for the object's lifetime. detachBaseContext drops the wrapped context
 * and empties both registries.
 */
package com.baidu.navisdk.context.business;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.navisdk.apicenter.ApiCallback;
import com.baidu.navisdk.apicenter.ApiCenter;
import com.baidu.navisdk.apicenter.ApiCenterHandler;
import com.baidu.navisdk.apicenter.ApiCenterHandlerImpl;
import com.baidu.navisdk.context.ContextManager;
import com.baidu.navisdk.context.DelegatingContext;

import cache.Cache;
import cache.SimpleCache;

/**
 * 与Activity绑定的Context，提供API与服务的注册和获取
 */
public class ActivityContext extends DelegatingContext {

    protected final String tag;

    private final Activity activity;

    private final ApiCenterHandler apiRegistry = new ApiCenterHandlerImpl();

    private final Cache serviceRegistry = new SimpleCache();

    public ActivityContext(@NonNull Activity activity,
            String tag) {
        // Passes the Activity to ContextManager, which uses only its application Context, and only
        // when no shared context exists yet.
        super(ContextManager.getInstance().getOrCreateContext(activity));
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public void detachBaseContext() {
        super.detachBaseContext();
        // The registries are cleared after the base is dropped, so everything registered earlier
        // is gone, but both registries stay usable.
        apiRegistry.clear();
        serviceRegistry.clear();
    }

    public Activity getActivity() {
        return activity;
    }

    protected ApiCenterHandler getApiRegistry() {
        return apiRegistry;
    }

    public Application getApplication() {
        return activity.getApplication();
    }

    public String getTag() {
        return tag;
    }

    public <T> T getService(@NonNull Class<T> type) {
        return getServiceRegistry().get(type);
    }



    protected Cache getServiceRegistry() {
        return serviceRegistry;
    }

    public ApiCenter getApiCenter() {
        // A new ApiCenter is created on each call, always over this object's single registry.
        return ApiCenter.create(getApiRegistry());
    }

    public void registerApi(String category, ApiCallback api) {
        getApiRegistry().register(category, api);
    }

    public <T> void registerService(@NonNull Class<T> type, @NonNull T service) {
        getServiceRegistry().put(type, service);
    }

    public void unregisterApi(String category) {
        getApiRegistry().unregister(category);
    }

    public <T> void unregisterService(@NonNull Class<T> type) {
        getServiceRegistry().remove(type);
    }

    @Override
    public Context getContext() {
        Context activity = this.activity;
        if (activity == null) {
            return super.getContext();
        } else {
            // Returns the Activity's application Context rather than the Activity itself, so
            // callers never get an Activity-themed Context here.
            return activity.getApplicationContext();
        }
    }
}
