/*
 * Implements WorkerExecutor by forwarding each scheduling setting to the matching static
 * LiteWorker method. Every method first checks that the runnable is a LiteTask and casts it. Any
 * other runnable, and null (for which instanceof is false), is ignored without error, so calls on
 * plain Runnables have no effect.
 */
package app.worker;

import com.baidu.navisdk.util.worker.lite.LiteTask;
import com.baidu.navisdk.util.worker.lite.LiteWorker;

/**
 * 将任务调度转发给 {@link LiteWorker}，只处理 {@link LiteTask} 类型的任务
 */
public class LiteWorkerAdapter implements WorkerExecutor {
    @Override
    public void setPriority(Runnable runnable, int priority) {
        // The same guard appears in every method here. The cast succeeds only after this check;
        // without it, a plain Runnable would throw ClassCastException.
        if (runnable instanceof LiteTask) {
            LiteWorker.setPriority((LiteTask) runnable, priority);
        }
    }

    @Override
    public void removeTask(Runnable runnable) {
        if (runnable instanceof LiteTask) {
            LiteWorker.removeTask((LiteTask) runnable);
        }
    }

    @Override
    public void cancelTask(Runnable runnable) {
        if (runnable instanceof LiteTask) {
            LiteWorker.cancelTask((LiteTask) runnable);
        }
    }

    @Override
    public void setThreadRange(Runnable runnable, int min, int max) {
        if (runnable instanceof LiteTask) {
            // min and max are passed through unchanged; their order is not checked here.
            LiteWorker.setThreadRange((LiteTask) runnable, min, max);
        }
    }

    @Override
    public void setLevel(Runnable runnable, int level) {
        if (runnable instanceof LiteTask) {
            LiteWorker.setLevel((LiteTask) runnable, level);
        }
    }

    @Override
    public void setGroup(Runnable runnable, int group) {
        if (runnable instanceof LiteTask) {
            LiteWorker.setGroup((LiteTask) runnable, group);
        }
    }

    @Override
    public void setWindow(Runnable runnable, int delay, int deadline) {
        if (runnable instanceof LiteTask) {
            // delay and deadline are passed as given, with no check on their sign or relative
            // order.
            LiteWorker.setWindow((LiteTask) runnable, delay, deadline);
        }
    }
}
