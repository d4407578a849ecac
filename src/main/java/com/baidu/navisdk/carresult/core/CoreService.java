/*
 * Base class for page services with a create, start, stop and destroy lifecycle, driven by four
 * final methods that call the subclass hooks onCreate, onStart, onStop and onDestroy. Two flags,
 * created and started, make each hook run once per transition: each flag is tested before taking
 * the shared lock and again inside it, and it is set only after the hook returns. startService
 * creates the service first when needed, and destroyService stops a started service before
 * destroying it. After destruction the context and model are dropped, so subclasses can reach the
 * page and model only between construction and destroy.
 */
package com.baidu.navisdk.carresult.core;

import androidx.annotation.NonNull;

import app.carresult.CarResultPage;

import com.baidu.navisdk.context.support.modelstore.BaseModel;
import com.baidu.navisdk.util.common.CheckUtil;
import com.baidu.platform.comapi.util.SwitchableLog;

/**
 * 带有创建、启动、停止、销毁生命周期的服务基类
 */
public abstract class CoreService<M extends BaseModel> {
    /**
     * destroyService sets both fields to null, so subclass code that can run after destruction
     * must check them for null.
     */
    protected CarResultPage coreContext;
    protected M model;
    private boolean started;
    private boolean created;
    /**
     * Computed during the base constructor, before subclass instance fields are assigned, so
     * getServiceName cannot rely on them; AgingDrivingService returns a static constant.
     */
    private final String tag = getServiceName();
    /**
     * Single monitor shared by all four transitions, so their hooks never run at the same time.
     */
    private final Object lock = new Object();

    public CoreService(@NonNull CarResultPage coreContext, @NonNull M model) {
        CheckUtil.checkNotNull(coreContext, getServiceName() +
                ": coreContext is null!");
        CheckUtil.checkNotNull(model, getServiceName() +
                ": model is null!");
        this.coreContext = coreContext;
        this.model = model;
    }

    public final void startService() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + "-ServiceLifecycle: startService() --> isStart = " + started);
        }
        // Makes onCreate come before the first onStart, so a caller may use startService without
        // calling createService first.
        if (!created) {
            createService();
        }
        if (!started) {
            synchronized (lock) {
                if (!started) {
                    long startTime = 0;
                    if (SwitchableLog.LOGGABLE) {
                        startTime = System.currentTimeMillis();
                        SwitchableLog.log(tag, tag + "-ServiceLifecycle: service start onStart!");
                    }
                    onStart();
                    // Set only after onStart returns; if onStart throws, started stays false and
                    // the next startService runs onStart again.
                    started = true;
                    if (SwitchableLog.LOGGABLE) {
                        long endTime = System.currentTimeMillis();
                        SwitchableLog.log(tag, tag + "-ServiceLifecycle: service end onStart, cost " + (endTime - startTime) + "ms");
                    }
                }
            }
        }
    }

    public final void stopService() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + "-ServiceLifecycle: stopService() --> isStart = " + started);
        }
        if (started) {
            synchronized (lock) {
                if (started) {
                    long startTime = 0;
                    if (SwitchableLog.LOGGABLE) {
                        startTime = System.currentTimeMillis();
                        SwitchableLog.log(tag, tag + "-ServiceLifecycle: service start onStop!");
                    }
                    onStop();
                    // Once this is cleared, a further stopService does nothing and startService
                    // may run onStart again.
                    started = false;
                    if (SwitchableLog.LOGGABLE) {
                        long endTime = System.currentTimeMillis();
                        SwitchableLog.log(tag, tag + "-ServiceLifecycle: service end onStop, cost " + (endTime - startTime) + "ms");
                    }
                }
            }
        }
    }

    public final void createService() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + "-ServiceLifecycle: createService() --> isCreate = " + created);
        }
        if (!created) {
            synchronized (lock) {
                if (!created) {
                    long startTime = 0;
                    if (SwitchableLog.LOGGABLE) {
                        startTime = System.currentTimeMillis();
                        SwitchableLog.log(tag, tag + "-ServiceLifecycle: service start onCreate!");
                    }
                    onCreate();
                    created = true;
                    if (SwitchableLog.LOGGABLE) {
                        long endTime = System.currentTimeMillis();
                        SwitchableLog.log(tag, tag + "-ServiceLifecycle: service end onCreate, cost " + (endTime - startTime) + "ms");
                    }
                }
            }
        }
    }

    public final void destroyService() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(tag, tag + "-ServiceLifecycle: destroyService() --> isStart = " + started);
        }
        // Stopping first keeps onStop ahead of onDestroy; stopService takes and releases the lock
        // before the destroy block below takes it.
        if (started) {
            stopService();
        }

        if (created) {
            synchronized (lock) {
                if (created) {
                    long startTime = 0;
                    if (SwitchableLog.LOGGABLE) {
                        startTime = System.currentTimeMillis();
                        SwitchableLog.log(tag, tag + "-ServiceLifecycle: service start onDestroy!");
                    }
                    onDestroy();
                    created = false;
                    // Nulled only after onDestroy, so the hook still sees the page and model;
                    // because created is now false, a later startService would run onCreate again
                    // with both fields null.
                    coreContext = null;
                    model = null;
                    if (SwitchableLog.LOGGABLE) {
                        long endTime = System.currentTimeMillis();
                        SwitchableLog.log(tag, tag + "-ServiceLifecycle: service end onDestroy, cost " + (endTime - startTime) + "ms");
                    }
                }
            }
        }
    }

    protected abstract void onCreate();

    protected abstract void onStart();

    protected abstract void onStop();

    protected abstract void onDestroy();

    public abstract String getServiceName();
}
