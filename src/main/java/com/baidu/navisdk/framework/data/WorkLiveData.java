/*
 * Computes a value with a pluggable executor and publishes it as LiveData. The constructor first
 * dispatches the executor's fallback, if it is non-null, as a provisional value. With autoRun
 * false it then runs the work at once; otherwise it schedules the work through LiteTaskScheduler
 * each time the LiveData gains an active observer. runTask lets one thread run at a time through
 * the running flag, consumes the pending flag, and dispatches the last result with setValue on the
 * main thread or postValue elsewhere.
 */
package com.baidu.navisdk.framework.data;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteTaskScheduler;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class WorkLiveData<P, T> extends LiveData<T> {

    public static abstract class WorkExecutor<P, T> {

        protected T fallback(P param) {
            return null;
        }

        protected abstract T execute(P param);

        protected abstract String getName();

    }

    protected static class WorkLiveDataTask<P, T> extends LiteTask {

        /**
         * Weak, so a queued task does not keep an otherwise unused LiveData alive; once that
         * LiveData is collected, run does nothing.
         */
        protected final WeakReference<WorkLiveData<P, T>> liveData;

        protected WorkLiveDataTask(String name, WorkLiveData<P, T> liveData) {
            super(name);
            this.liveData = new WeakReference<>(liveData);
        }

        @Override
        public void run() {
            WorkLiveData<P, T> workLiveData = liveData.get();
            if (workLiveData != null) {
                workLiveData.runTask();
            }
        }
    }

    protected static final String TAG = "WorkLiveData";

    protected final P param;
    private final boolean autoRun;

    /**
     * Weak, so the caller must keep the executor reachable; once it is collected, runs skip
     * execution and dispatch null.
     */
    protected final WeakReference<WorkExecutor<P, T>> executor;
    protected final WorkLiveDataTask<P, T> task;
    /**
     * Starts true, so the first run executes; runTask only clears it, so later runs compute
     * nothing unless it has been set true again.
     */
    final AtomicBoolean pending = new AtomicBoolean(true);

    final AtomicBoolean running = new AtomicBoolean(false);

    public WorkLiveData(P param, WorkExecutor<P, T> executor) {
        this(param, true, executor);
    }

    public WorkLiveData(P param, boolean autoRun, WorkExecutor<P, T> executor) {
        this.param = param;
        this.autoRun = autoRun;
        this.executor = new WeakReference<>(executor);
        this.task = new WorkLiveDataTask<>("WorkLiveData::" + (executor == null ? "nullExecutor" : executor.getName()), this);
        if (executor != null) {
            T fallback = executor.fallback(param);
            if (fallback != null) {
                dispatchValue(fallback);
            }
        }
        // Runs synchronously on the constructing thread after the fallback dispatch, so its result
        // supersedes the fallback.
        if (!autoRun) {
            this.task.run();
        }
    }

    private void dispatchValue(T value) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }


    // Runs pending work; loops again when new work was requested while running.
    protected void runTask() {
        // A second caller that finds running already true returns at once; the active run's inner
        // loop picks up any pending request it set.
        while (running.compareAndSet(false, true)) {
            boolean handled = false;
            try {
                T result = null;
                // Each pass clears pending, so requests made during execution cause one more pass,
                // and only the last result is dispatched; if execute throws, result keeps the
                // previous pass's value, or null on the first pass.
                while (pending.compareAndSet(true, false)) {
                    handled = true;
                    WorkExecutor<P, T> executor = this.executor.get();
                    if (LogModule.COMMON.isEnabled()) {
                        LogModule.COMMON.log(TAG, "run --> start execute " + (executor == null ? "nullExecutor" : executor.getName()) + ", param = " + param);
                    }
                    if (executor != null) {
                        try {
                            result = executor.execute(param);
                        } catch (Exception e) {
                            if (LogModule.COMMON.isErrorEnabled()) {
                                LogModule.COMMON.logError("Exception while computing " + executor.getName() + " callable.", e);
                            }
                        }
                    }
                }
                if (handled) {
                    dispatchValue(result);
                }
            } finally {
                running.set(false);
            }

            // Loops again only when a request arrived after running was released, for example when
            // pending was set true between the finally block and this check.
            if (!handled || !pending.get()) {
                break;
            }

        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Schedules on every inactive-to-active transition; because the first run clears pending,
        // later activations recompute only if pending has been set again.
        if (autoRun) {
            LiteTaskScheduler.schedule(task, 10002);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
    }

}
