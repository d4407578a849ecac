/*
 * Single entry point for running a UseCase. execute stores the request, replaces the caller's
 * callback with a CallbackWrapper, and hands a Runnable to DefaultUseCaseScheduler so the work
 * leaves the main thread. Whatever the use case later reports through getCallback() passes back
 * through the wrapper to the scheduler's notify methods, which deliver it to the original callback
 * on the main thread.
 */
package com.baidu.navisdk.module.routeresultbase.framework.usecase;

import java.lang.ref.WeakReference;

public class UseCaseHandler {
	
	private final UseCaseScheduler scheduler = new DefaultUseCaseScheduler();
	
	/**
	 * The holder class defers creating the instance until getInstance is first called, and JVM
	 * class initialisation makes that creation happen once.
	 */
	private static class InstanceHolder {
		private static final UseCaseHandler INSTANCE = new UseCaseHandler();
	}
	
	// 避免外部实例化
	private UseCaseHandler() {
	}
	
	public static UseCaseHandler getInstance() {
		return InstanceHolder.INSTANCE;
	}
	
	private <V extends UseCase.ResponseValue> void notifyComplete(final UseCase.UseCaseCallback<V> callback) {
		scheduler.notifyComplete(callback);
	}
	
	private <V extends UseCase.ResponseValue> void notifyError(final int errorCode, final Throwable throwable, final UseCase.UseCaseCallback<V> callback) {
		scheduler.notifyError(errorCode, throwable, callback);
	}
	
	private <V extends UseCase.ResponseValue> void notifyNext(final V response, final UseCase.UseCaseCallback<V> callback) {
		scheduler.notifyNext(response, callback);
	}
	
	public <T extends UseCase.RequestValues, R extends UseCase.ResponseValue> void execute(
		final UseCase<T, R> useCase, T requestValues, UseCase.UseCaseCallback<R> callback) {
		useCase.setRequestValues(requestValues);
		// The use case must report through getCallback(), not through a callback of its own, or
		// its results skip the main-thread delivery.
		useCase.setCallback(new CallbackWrapper<>(callback, this));
		final WeakReference<UseCase<T, R>> useCaseRef = new WeakReference<>(useCase);
		scheduler.execute(new Runnable() {
			@Override
			public void run() {
				if (useCaseRef.get() == null) {
					return;
				}
				useCase.run();
			}
		});
	}
	
	private static final class CallbackWrapper<V extends UseCase.ResponseValue> implements UseCase.UseCaseCallback<V> {
		
		private final UseCase.UseCaseCallback<V> callback;
		
		private final UseCaseHandler handler;
		
		public CallbackWrapper(UseCase.UseCaseCallback<V> callback, UseCaseHandler handler) {
			this.callback = callback;
			this.handler = handler;
		}
		
		@Override
		public void onNext(V response) {
			handler.notifyNext(response, callback);
		}
		
		@Override
		public void onError(int errorCode, Throwable throwable) {
			handler.notifyError(errorCode, throwable, callback);
		}
		
		@Override
		public void onComplete() {
			handler.notifyComplete(callback);
		}
	}
}
