/*
 * Wraps another BaseContext and forwards the permission calls and every abstract accessor to it.
 * The wrapped context may be absent, either passed as null or removed by detachBaseContext. In
 * that case the accessors return null and the permission calls do nothing, so BaseContext's
 * helpers fall back to their no-op paths. attachBaseContext only fills an empty slot, so replacing
 * the wrapped context requires a detach first.
 */
package com.baidu.navisdk.context;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.navisdk.context.support.imageloader.ImageLoader;
import com.baidu.navisdk.context.support.logger.Logger;
import com.baidu.navisdk.util.common.PageConfig;

import app.worker.WorkerExecutor;

/**
 * 将调用转发给底层的BaseContext
 */
public class DelegatingContext extends BaseContext {

    protected BaseContext baseContext;

    public DelegatingContext(BaseContext baseContext) {
        this.baseContext = baseContext;
    }

    @Override
    public void requestPermissions(@NonNull String... permissions) {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if detachBaseContext runs in between.
        BaseContext base = this.baseContext;
        if (base == null) {
            return;
        }
        base.requestPermissions(permissions);
    }

    @Override
    public void releasePermissions(@NonNull String... permissions) {
        BaseContext base = this.baseContext;
        if (base == null) {
            return;
        }
        base.releasePermissions(permissions);
    }

    protected void attachBaseContext(BaseContext baseContext) {
        // Throws IllegalStateException when a context is already attached, including one given to
        // the constructor.
        if (this.baseContext != null) {
            throw new IllegalStateException("Base context already set");
        }
        this.baseContext = baseContext;
    }

    public void detachBaseContext() {
        baseContext = null;
    }

    @Override
    public Context getContext() {
        BaseContext base = this.baseContext;
        if (base == null) {
            return null;
        }
        return base.getContext();
    }

    @Override
    protected ImageLoader getImageLoader() {
        BaseContext base = this.baseContext;
        if (base == null) {
            return null;
        }
        return base.getImageLoader();
    }

    @Override
    protected Logger getLogger() {
        BaseContext base = this.baseContext;
        if (base == null) {
            return null;
        }
        return base.getLogger();
    }

    @Override
    public PageConfig getCommonHelper() {
        BaseContext base = this.baseContext;
        if (base == null) {
            return null;
        }
        return base.getCommonHelper();
    }

    @Override
    protected WorkerExecutor getTaskRunner() {
        BaseContext base = this.baseContext;
        if (base == null) {
            return null;
        }
        return base.getTaskRunner();
    }
}
