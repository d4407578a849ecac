/*
 * Four callbacks for one subscription: the Disposable handle, each item, an error and completion.
 */
package app.rx;

/**
 * Callback set for ObservableSource.subscribe; onSubscribe is handed a Disposable.
 */
public interface SourceObserver<T> {

    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(Throwable e);

    void onComplete();
    
}
