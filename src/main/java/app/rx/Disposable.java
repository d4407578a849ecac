package app.rx;

/**
 * Handle to a subscription, given to SourceObserver.onSubscribe.
 */
public interface Disposable {
}
