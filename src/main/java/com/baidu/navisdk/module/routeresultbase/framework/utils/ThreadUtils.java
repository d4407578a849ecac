/*
 * Wraps Runnables in WorkerTasks and submits them to WorkerCenter, optionally after a delay.
 * postTask and postDelayedTask target a background worker, while runOrPost and postDelayedUiTask
 * target the main thread. Each WorkerTask wrapper skips a null Runnable when it runs.
 */
package com.baidu.navisdk.module.routeresultbase.framework.utils;

import android.os.Looper;

import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

public class ThreadUtils {

    /**
     * Passes the task and the flag straight to WorkerCenter.submitTask, with no WorkerConfig.
     */
    public static void submitTask(WorkerTask<String, String> task, boolean isCenterLongitude) {
        WorkerCenter.getInstance().submitTask(task, isCenterLongitude);
    }

    // 判断是否运行在主线程
    public static boolean isMainThread() {
		return Thread.currentThread() == Looper.getMainLooper().getThread();
	}
    
    public static void postTask(final String tag, final Runnable runnable) {
    	WorkerTask<String, String> t = new WorkerTask<String, String>(tag, null) {
    		@Override
    		protected String execute() {
    			if (runnable != null) {
    				runnable.run();
    			}
    			return null;
    		}
		};
		WorkerConfig c = new WorkerConfig(200, 0);
		WorkerCenter.getInstance().submitNormalTask(t, c);
    }
    
    public static void postDelayedTask(final String tag, long delayTime, final Runnable runnable) {
    	WorkerTask<String, String> t = new WorkerTask<String, String>(tag, null) {
    		@Override
    		protected String execute() {
    			if (runnable != null) {
    				runnable.run();
    			}
    			return null;
    		}
		};
		WorkerConfig c = new WorkerConfig(200, 0);
		WorkerCenter.getInstance().submitNormalTaskDelay(t, c, delayTime);
    }

	/**
	 * On the main thread the Runnable runs before this method returns and the result is null, so
	 * the Runnable must be non-null there. On any other thread it is posted to the main thread and
	 * the submitted task is returned, which lets the caller tell the two paths apart.
	 */
	public static WorkerTask<String, String> runOrPost(final String tag, final Runnable runnable) {
		boolean isMainThread = isMainThread();
		if (isMainThread) {
			runnable.run();
			return null;
		} else {
			WorkerTask<String, String> t = new WorkerTask<String, String>(tag, null) {
				@Override
				protected String execute() {
					if (runnable != null) {
						runnable.run();
					}
					return null;
				}
			};
			WorkerConfig c = new WorkerConfig(1, 0);
			WorkerCenter.getInstance().submitMainThreadTask(t, c);
			return t;
		}
	}

	/**
	 * Uses the same main-thread submission as runOrPost, but is always deferred by delayTime, even
	 * when called on the main thread.
	 */
	public static void postDelayedUiTask(final String tag, long delayTime, final Runnable runnable) {
		WorkerTask<String, String> t = new WorkerTask<String, String>(tag, null) {
			@Override
			protected String execute() {
				if (runnable != null) {
					runnable.run();
				}
				return null;
			}
		};
		WorkerConfig c = new WorkerConfig(1, 0);
		WorkerCenter.getInstance().submitMainThreadTaskDelay(t, c, delayTime);

	}

}
