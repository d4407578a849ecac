/*
 * Runs WorkerTask objects on a cached thread pool, a single-thread queue or the main thread, with
 * every route going through schedule. Delays are always timed on the main-thread handler and only
 * then handed to an executor. Cancelling sets a flag on the task and removes its main-handler
 * posts; scheduling clears that flag, so resubmitting a cancelled task runs it again.
 */
package com.baidu.navisdk.util.worker;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 任务中心：后台线程池执行，或投递到主线程；可延时、可取消
 */
public class WorkerCenter {
    private static final WorkerCenter INSTANCE = new WorkerCenter();

    /**
     * Cached pool: tasks submitted here may run at the same time on separate threads.
     */
    private final ExecutorService pool = Executors.newCachedThreadPool();
    /**
     * One worker thread, so queue tasks run one at a time in submission order.
     */
    private final ExecutorService queue = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper; it runs main-thread tasks and times every delay, background ones
     * included.
     */
    private final Handler main = new Handler(Looper.getMainLooper());

    public static WorkerCenter getInstance() {
        return INSTANCE;
    }

    /**
     * A null executor means the main thread; otherwise a positive delay posts a wrapper to the
     * main handler, and a zero or negative delay hands the task straight to the executor.
     */
    private void schedule(final WorkerTask<?, ?> task, final ExecutorService executor, long delay) {
        task.cancelled = false;
        if (executor == null) {
            // The task itself is posted, so removeCallbacks in cancelTask can drop it before it
            // runs; even a zero delay goes through the main queue and never runs inline.
            main.postDelayed(task, delay);
        } else if (delay > 0) {
            // A wrapper is posted here, which removeCallbacks(task) cannot match, so the cancelled
            // check when the delay ends is what stops it: with delay 500 and a cancel at 200, the
            // wrapper fires at 500 and skips the executor.
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!task.cancelled) {
                        executor.execute(task);
                    }
                }
            }, delay);
        } else {
            executor.execute(task);
        }
    }

    /**
     * Every overload down to postToOwner picks the cached pool with no delay, whatever config or
     * flag it gets.
     */
    public void submitTask(WorkerTask<?, ?> task) { schedule(task, pool, 0); }
    public void submitTask(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, pool, 0); }
    public void submitTask(WorkerTask<?, ?> task, boolean flag) { schedule(task, pool, 0); }
    public void submitNormalTask(WorkerTask<?, ?> task) { schedule(task, pool, 0); }
    public void submitNormalTask(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, pool, 0); }
    public void submit(WorkerTask<?, ?> task) { schedule(task, pool, 0); }
    public void submit(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, pool, 0); }
    public void enqueueTask(WorkerTask<?, ?> task) { schedule(task, pool, 0); }
    public void enqueueTask(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, pool, 0); }
    public void execute(WorkerTask<?, ?> task) { schedule(task, pool, 0); }
    public void execute(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, pool, 0); }
    public void executeTask(WorkerTask<?, ?> task) { schedule(task, pool, 0); }
    public void executeTask(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, pool, 0); }
    public void post(WorkerTask<?, ?> task) { schedule(task, pool, 0); }
    public void post(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, pool, 0); }
    public void postTask(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, pool, 0); }
    public void postUrgent(WorkerTask<?, ?> task) { schedule(task, pool, 0); }
    public void postUrgent(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, pool, 0); }
    public void postToOwner(WorkerTask<?, ?> task) { schedule(task, pool, 0); }
    public void postToOwner(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, pool, 0); }

    /** 按提交顺序逐个执行 */
    public void submitQueueTask(WorkerTask<?, ?> task) { schedule(task, queue, 0); }
    public void submitQueueTask(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, queue, 0); }

    /**
     * The delay is in milliseconds, as Handler.postDelayed reads it; zero or less submits at once.
     */
    public void postTask(WorkerTask<?, ?> task, WorkerConfig config, long delay) { schedule(task, pool, delay); }
    public void postTaskWithDelay(WorkerTask<?, ?> task, WorkerConfig config, long delay) { schedule(task, pool, delay); }
    public void submitDelayed(WorkerTask<?, ?> task, WorkerConfig config, long delay) { schedule(task, pool, delay); }
    public void submitDelayedTask(WorkerTask<?, ?> task, WorkerConfig config, long delay) { schedule(task, pool, delay); }
    public void submitTaskDelayed(WorkerTask<?, ?> task, WorkerConfig config, long delay) { schedule(task, pool, delay); }
    public void executeTaskDelayed(WorkerTask<?, ?> task, WorkerConfig config, long delay) { schedule(task, pool, delay); }
    public void submitNormalTaskDelay(WorkerTask<?, ?> task, WorkerConfig config, long delay) { schedule(task, pool, delay); }

    /**
     * These pass a null executor, which sends the task to the main thread.
     */
    public void submitMainThreadTask(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, null, 0); }
    /** 排进主线程的消息队列 */
    public void enqueue(WorkerTask<?, ?> task) { schedule(task, null, 0); }
    public void enqueue(WorkerTask<?, ?> task, WorkerConfig config) { schedule(task, null, 0); }
    public void submitMainThreadTaskDelay(WorkerTask<?, ?> task, WorkerConfig config, long delay) { schedule(task, null, delay); }

    /**
     * Returns false only for null and true otherwise, even if the task already ran. A task already
     * running on a pool thread is not interrupted, whatever mayInterrupt says; it finishes call,
     * and WorkerTask.run then drops onPostExecute because the flag is set.
     */
    public boolean cancelTask(WorkerTask<?, ?> task, boolean mayInterrupt) {
        if (task == null) {
            return false;
        }
        task.cancelled = true;
        main.removeCallbacks(task);
        return true;
    }

    public boolean cancel(WorkerTask<?, ?> task, boolean mayInterrupt) {
        return cancelTask(task, mayInterrupt);
    }
}
