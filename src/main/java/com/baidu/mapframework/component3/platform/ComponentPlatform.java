/*
 * Holds the single component platform for the process and builds it once: init stores the
 * ComEntity, then runs InitTask on the calling thread, which creates the runtime manager, the
 * ComPlatform, its updater, the lookup and the cloud controller. These are published together
 * under the pendingCallbacks lock, which addInitCallback also takes, so each callback is either
 * queued and later posted to the looper or run at once. The getters read the published fields and
 * return null until init has succeeded.
 */
package com.baidu.mapframework.component3.platform;

import android.content.Context;

import com.baidu.baidumaps.common.crash.CrashReporter;
import com.baidu.mapframework.component.comcore.manager.ComEntity;
import com.baidu.mapframework.component2.cloud.ComponentCloudController;
import com.baidu.mapframework.component3.mapruntime.MapComRuntime;
import com.baidu.mapframework.component3.runtime.ComExecutorFactory;
import com.baidu.mapframework.component3.update.ComUpdater;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.LinkedList;

public class ComponentPlatform {
    private static final String TAG = "com.baidu.mapframework.component3.platform.f";
    /**
     * Set after InitTask returns, even when InitTask caught an exception, so later init calls do
     * nothing in either case.
     */
    private boolean initialized = false;
    private volatile ComUpdater updater = null;
    private volatile ComPlatform runtime = null;
    private volatile ComponentLookup lookup = null;
    private volatile ComponentCloudController cloudConfig = null;
    private volatile ComEntity comEntity = null;

    private static class SingletonHolder {
        private static final ComponentPlatform instance = new ComponentPlatform();
    }

    public static ComponentPlatform getInstance() {
        return SingletonHolder.instance;
    }

    private class InitTask extends ConcurrentTask {
        InitTask() {
        }

        @Override
        public void run() {
            try {
                System.currentTimeMillis();
                Context context = AppContextProvider.getContext();
                // The zip executor is registered before any platform object below is created.
                ComExecutorFactory.registerExecutor("zip", MapComRuntime.class);

                ComRuntimeManager env = new ComRuntimeManager(context);
                // Reads comEntity, which init assigns before running this task.
                final ComPlatform platform = new ComPlatform(context, env, comEntity);
                ComUpdater updater = new ComUpdater(context, platform);
                ComponentLookup lookup = new ComponentLookup(platform, env);
                final ComponentCloudController cloudConfig = new ComponentCloudController();

                // Same lock as addInitCallback: a callback registered before this block is drained
                // here, one registered after sees runtime set, so none is dropped.
                synchronized (pendingCallbacks) {
                    ComponentPlatform.this.updater = updater;
                    ComponentPlatform.this.lookup = lookup;
                    ComponentPlatform.this.cloudConfig = cloudConfig;
                    // runtime is written last; as all four fields are volatile, a thread that sees
                    // runtime non-null, as isReady and addInitCallback test, also sees the other
                    // three.
                    ComponentPlatform.this.runtime = platform;

                    // The queue is copied and cleared, so each pending callback is posted once.
                    final LinkedList<InitCallback> callbacks = new LinkedList();
                    callbacks.addAll(pendingCallbacks);
                    pendingCallbacks.clear();
                    for (final InitCallback callback : callbacks) {
                        LooperManager.executeTask(Module.COM_PLATFORM_MODULE,
                                new LooperTask("init callback" + callback.getClass().toString()) {
                                    @Override
                                    public void run() {
                                        // Queued callbacks run later on the platform module's
                                        // looper and read the runtime field at that time.
                                        callback.onInitialized(runtime);
                                    }
                                }, ScheduleConfig.forSetupData());
                    }
                }
            } catch (Throwable e) {
                // Failures are logged and reported, not thrown; if one happens before the fields
                // are set, they stay null and isReady stays false.
                SwitchableLog.error(TAG, "com platform init exception", e);
                CrashReporter.reportException(e);
            }
        }
    }

    public interface InitCallback {
        void onInitialized(ComPlatform runtime);
    }

    private final LinkedList<InitCallback> pendingCallbacks = new LinkedList();

    /**
     * Runs the callback now if the platform is ready, otherwise queues it until init finishes.
     */
    public void addInitCallback(InitCallback callback) {
        ComPlatform current;
        synchronized (pendingCallbacks) {
            // A null runtime queues the callback for InitTask to post.
            if (runtime == null) {
                pendingCallbacks.add(callback);
                return;
            }
            current = this.runtime;
        }
        // Outside the lock, a ready platform runs the callback at once on the caller's thread.
        if (current != null) {
            callback.onInitialized(current);
        }
    }

    /**
     * Getters lock on this, not on pendingCallbacks, and rely on the volatile fields for
     * visibility.
     */
    public synchronized ComponentCloudController getCloudConfig() {
        return cloudConfig;
    }

    public synchronized ComponentLookup getLookup() {
        return lookup;
    }

    public synchronized ComPlatform getRuntime() {
        return runtime;
    }

    public synchronized ComUpdater getUpdater() {
        return updater;
    }

    public synchronized void init(ComEntity comEntityImpl) {
        if (initialized) {
            return;
        }
        this.comEntity = comEntityImpl;
        // run() is called directly, so the whole setup happens synchronously while this method
        // holds the instance lock.
        new InitTask().run();
        initialized = true;
    }

    /**
     * @return true indicates initialized
     */
    public synchronized boolean isReady() {
        return runtime != null;
    }
}
