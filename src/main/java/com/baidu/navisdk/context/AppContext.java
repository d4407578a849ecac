/*
 * Concrete BaseContext that keeps an application-level Context and a PageConfig, plus fields for
 * an image loader, task runner and logger. Instances are made through the static factories, which
 * first pass the Context to CheckUtil.checkNotNull, or through the public five-argument
 * constructor. Permission requests and releases go to the PageConfig when one is present.
 * getCommonHelper creates a PageConfig from the stored Context on first use when none was
 * supplied.
 */
package com.baidu.navisdk.context;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.navisdk.context.support.imageloader.ImageLoader;
import com.baidu.navisdk.context.support.logger.Logger;
import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.navisdk.util.common.PageConfig;

import app.worker.WorkerExecutor;

/**
 * 持有Context及各功能组件的BaseContext实现
 */

public final class AppContext extends BaseContext {

    private final Context appContext;
    private PageConfig commonHelper;
    private Logger logger;
    private ImageLoader imageLoader;
    private WorkerExecutor taskRunner;

    private AppContext(Context context, PageConfig pageConfig) {
        // Keeps the application Context rather than the one passed in, so an Activity handed to
        // create or createLite is not held by this object.
        appContext = context.getApplicationContext();
        commonHelper = pageConfig;
    }

    public static AppContext create(@NonNull Context context, PageConfig builder) {
        CheckUtil.checkNotNull(context, "Context could not be null");
        return new AppContext(context, builder);
    }

    protected static AppContext createWithComponents(@NonNull Context context, PageConfig builder,
            ImageLoader imageLoader, WorkerExecutor task, Logger logger) {
        CheckUtil.checkNotNull(context, "Context could not be null");
        return new AppContext(context, builder, imageLoader, task, logger);
    }

    @Override
    public void requestPermissions(@NonNull String... permissions) {
        // The field is read once into a local; with no PageConfig the request is dropped silently.
        PageConfig config = commonHelper;
        if (config == null) {
            return;
        }
        config.requestPermissions(permissions);
    }

    @Override
    public void releasePermissions(@NonNull String... permissions) {
        PageConfig config = commonHelper;
        if (config == null) {
            return;
        }
        config.releasePermissions(permissions);
    }

    @Override
    public Context getContext() {
        return appContext;
    }

    @Override
    protected PageConfig getCommonHelper() {
        // Lazy creation: a context built with a null PageConfig gets one on the first call here,
        // and that same instance is reused afterwards; permission calls made before that point are
        // skipped.
        if (commonHelper == null) {
            commonHelper = new PageConfig(getContext());
        }
        return commonHelper;
    }

    public static AppContext createLite(@NonNull Context context, PageConfig config) {
        CheckUtil.checkNotNull(context, "Context could not be null");
        return new AppContext(context, config);
    }

    @Override
    protected Logger getLogger() {
        return null;
    }

    @Override
    protected WorkerExecutor getTaskRunner() {
        return null;
    }

    @Override
    protected ImageLoader getImageLoader() {
        return null;
    }

    public AppContext(Context appContext, PageConfig commonHelper, ImageLoader imageLoader,
            WorkerExecutor taskRunner, Logger logger) {
        // Unlike the private constructor, the Context is stored exactly as given, without calling
        // getApplicationContext.
        this.appContext = appContext;
        this.commonHelper = commonHelper;
        this.imageLoader = imageLoader;
        this.taskRunner = taskRunner;
        this.logger = logger;
    }
}
