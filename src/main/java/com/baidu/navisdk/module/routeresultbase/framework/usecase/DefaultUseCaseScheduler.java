/*
 * Moves use-case work off the main thread and delivers results back onto it. execute runs a
 * Runnable on the calling thread when that is already a background thread, and otherwise hands it
 * to a WorkerCenter normal task. The three notify methods work the other way round: they call the
 * callback directly when already on the main thread, and otherwise post a WorkerCenter main-thread
 * task that calls it. A null callback or Runnable is ignored on every path.
 */
package com.baidu.navisdk.module.routeresultbase.framework.usecase;

import android.os.Looper;

import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

public class DefaultUseCaseScheduler implements UseCaseScheduler {
	
	private static final String TAG = "UseCaseThreadScheduler";
	
	/**
	 * Runs the Runnable and catches any Exception; with SwitchableLog.SHOW_LOG on, the exception
	 * is logged and rethrown, otherwise it is swallowed so the worker thread carries on.
	 */
	private void runSafely(Runnable runnable) {
		if (runnable == null) {
			return;
		}
		try {
			runnable.run();
		} catch (Exception e) {
			if (SwitchableLog.SHOW_LOG) {
				SwitchableLog.printLog(TAG, "execute --> exception = " + e);
				throw e;
			}
		}
	}
	
	@Override
	public <V extends UseCase.ResponseValue> void notifyNext(final V response, final UseCase.UseCaseCallback<V> callback) {
		// On the main thread, onNext runs synchronously before this method returns; called from
		// any other thread, it runs later on the main thread.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			if (callback != null) {
				callback.onNext(response);
			}
			return;
		}
		WorkerTask<String, String> t = new WorkerTask<String, String>(TAG + "-onNext", null) {
			
			@Override
			protected String execute() {
				if (callback != null) {
					callback.onNext(response);
				}
				return null;
			}
		};
		WorkerConfig c = new WorkerConfig(1, 0);
		WorkerCenter.getInstance().submitMainThreadTask(t, c);
	}
	
	@Override
	public <V extends UseCase.ResponseValue> void notifyComplete(final UseCase.UseCaseCallback<V> callback) {
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			if (callback != null) {
				callback.onComplete();
			}
			return;
		}
		WorkerTask<String, String> t = new WorkerTask<String, String>(TAG + "-onComplete", null) {
			
			@Override
			protected String execute() {
				if (callback != null) {
					callback.onComplete();
				}
				return null;
			}
		};
		WorkerConfig c = new WorkerConfig(3, 0);
		WorkerCenter.getInstance().submitMainThreadTask(t, c);
	}
	
	@Override
	public <V extends UseCase.ResponseValue> void notifyError(final int errorCode, final Throwable throwable, final UseCase.UseCaseCallback<V> callback) {
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			if (callback != null) {
				callback.onError(errorCode, throwable);
			}
			return;
		}
		WorkerTask<String, String> t = new WorkerTask<String, String>(TAG + "-onError", null) {
			
			@Override
			protected String execute() {
				if (callback != null) {
					callback.onError(errorCode, throwable);
				}
				return null;
			}
		};
		WorkerConfig c = new WorkerConfig(1, 0);
		WorkerCenter.getInstance().submitMainThreadTask(t, c);
	}
	
	@Override
	public void execute(final Runnable runnable) {
		// The thread check is the reverse of the notify methods, so a call from a worker thread
		// blocks that thread until the Runnable finishes.
		if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
			// step1.非主线程中直接在当前线程执行
			runSafely(runnable);
		} else {
			// step2.主线程中触发的任务交给worker线程执行
			WorkerTask<String, String> t = new WorkerTask<String, String>(TAG + "-execute", null) {
				@Override
				protected String execute() {
					runSafely(runnable);
					return null;
				}
			};
			WorkerConfig c = new WorkerConfig(200, 0);
			WorkerCenter.getInstance().submitNormalTask(t, c);
		}
	}
}
