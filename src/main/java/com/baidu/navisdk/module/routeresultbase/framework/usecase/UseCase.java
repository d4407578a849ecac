/*
 * Base class for one unit of work: the request values and callback are set first, then run()
 * passes the stored request to the subclass's executeUseCase, which reports through the stored
 * callback.
 */
package com.baidu.navisdk.module.routeresultbase.framework.usecase;

public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValue> {
	
	private Q requestValues;
	
	private UseCaseCallback<P> callback;
	
	public Q getRequestValues() {
		return requestValues;
	}
	
	public UseCaseCallback<P> getCallback() {
		return callback;
	}
	
	protected abstract void executeUseCase(Q requestValues);
	
	/**
	 * Package-private, so only code in this package, such as UseCaseHandler, starts execution.
	 */
	void run() {
		executeUseCase(requestValues);
	}
	
	public void setRequestValues(Q requestValues) {
		this.requestValues = requestValues;
	}
	
	public void setCallback(UseCaseCallback<P> callback) {
		this.callback = callback;
	}
	
	public interface RequestValues {
	}
	
	public interface ResponseValue {
	}
	
	public interface UseCaseCallback<R> {
		void onNext(R response);
		
		void onError(int code, Throwable e);
		
		void onComplete();
	}
}
