/*
 * Holds one process-wide BaseContext behind a lazily created singleton. getInstance and
 * getOrCreateContext both use double-checked locking on ContextManager.class with volatile fields,
 * so callers skip the lock once a value is published. The shared context is an AppContext built
 * from the caller's application Context with a PageConfig, a Glide-backed image loader, a
 * LoggerAdapter and a LiteWorkerAdapter.
 */
package com.baidu.navisdk.context;

import android.content.Context;

import androidx.annotation.NonNull;

import com.baidu.navisdk.context.support.imageloader.GlideImageLoader;
import com.baidu.navisdk.context.support.imageloader.ImageLoader;
import com.baidu.navisdk.context.support.logger.Logger;
import com.baidu.navisdk.context.support.logger.LoggerAdapter;
import com.baidu.navisdk.util.common.PageConfig;

import app.worker.LiteWorkerAdapter;
import app.worker.WorkerExecutor;

public class ContextManager {
    private static volatile ContextManager instance;
    /**
     * Volatile, so a thread that reads it without the lock sees a fully constructed AppContext
     * rather than a partly written one.
     */
    private volatile BaseContext baseContext;

    private ContextManager() {

    }

    public static ContextManager getInstance() {
        if (instance == null) {
            synchronized (ContextManager.class) {
                if (instance == null) {
                    instance = new ContextManager();
                }
            }
        }
        return instance;
    }

    public BaseContext getOrCreateContext(@NonNull Context context) {
        // Only the first caller's application context is used to build the shared instance. Later calls return
        // it and ignore their argument.
        if (baseContext == null) {
            synchronized (ContextManager.class) {
                // Checked again under the lock, because another thread may have built the context
                // while this one waited.
                if (baseContext == null) {
                    PageConfig pageConfig = new PageConfig(context.getApplicationContext());
                    ImageLoader imageLoader = new GlideImageLoader(context.getApplicationContext());
                    Logger logger = new LoggerAdapter();
                    WorkerExecutor workerExecutor = new LiteWorkerAdapter();
                    baseContext =
                            AppContext.createWithComponents(context.getApplicationContext(), pageConfig, imageLoader, workerExecutor, logger);
                    return baseContext;
                }
            }
        }
        return baseContext;
    }
}
