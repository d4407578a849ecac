/*
 * Defers Runnables so they run while the main thread's message queue is idle. From API 23, post
 * appends each task to a locked list and registers one idle handler on the main looper's queue.
 * That handler runs one task per idle pass and removes itself once the list is empty. The
 * idleScheduled flag, guarded by the same lock, keeps the handler from being added twice. Older
 * releases post each task through the given Handler straight away.
 */
package com.baidu.mapframework.nirvana.looper;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.baidu.mapframework.nirvana.NirvanaLog;

import java.util.LinkedList;

class IdleRunner {

    /**
     * Looper.getQueue exists only from API 23, so the idle path is gated on that level.
     */
    private static final boolean USE_IDLE_HANDLER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private final Handler handler;
    private boolean idleScheduled;
    private final MessageQueue.IdleHandler idleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle () {
            try {
                Runnable task = null;
                // Only the removal is locked; the task itself runs outside the lock, so other
                // threads can post while it executes.
                synchronized (IdleRunner.this) {
                    if(!pendingTasks.isEmpty()) {
                        task = pendingTasks.removeFirst();
                    }
                }
                if(task != null) {
                    task.run();
                }
            } catch (Exception e) {
                // A failing task is logged and dropped, so the remaining tasks still run on later
                // idle passes.
                NirvanaLog.logException("IdleRunner idleHandler exception", e);
            }
            // The emptiness check and the flag reset share one lock with post. A concurrent post
            // either lands before this check, which keeps the handler, or sees the flag false and
            // registers again.
            synchronized (IdleRunner.this) {
                if(pendingTasks.isEmpty()) {
                    idleScheduled = false;
                    return false;
                }
            }

            // Returning true keeps the handler registered, so the next queued task runs on the
            // next idle pass.
            return true;
        }
    };
    private final LinkedList<Runnable> pendingTasks;

    IdleRunner(Handler handler) {
        pendingTasks = new LinkedList<>();
        this.handler = handler;
        idleScheduled = false;
    }

    void post(Runnable task) {
        if(USE_IDLE_HANDLER) {
            synchronized (this) {
                pendingTasks.addLast(task);
                if(!idleScheduled) {
                    idleScheduled = true;
                    Looper.getMainLooper().getQueue().addIdleHandler(idleHandler);
                }
            }
        } else {
            handler.post(task);
        }
    }

}
