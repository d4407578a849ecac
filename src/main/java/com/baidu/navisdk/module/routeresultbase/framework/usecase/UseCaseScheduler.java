/*
 * Contract that DefaultUseCaseScheduler fulfils: execute decides which thread runs use-case work,
 * and the three notify methods decide which thread receives callbacks.
 */
package com.baidu.navisdk.module.routeresultbase.framework.usecase;

public interface UseCaseScheduler {
	
	<V extends UseCase.ResponseValue> void notifyNext(final V response, final UseCase.UseCaseCallback<V> callback);
	
	<V extends UseCase.ResponseValue> void notifyComplete(final UseCase.UseCaseCallback<V> callback);
	
	<V extends UseCase.ResponseValue> void notifyError(final int errorCode, final Throwable throwable, final UseCase.UseCaseCallback<V> callback);
	
	void execute(Runnable runnable);
}
