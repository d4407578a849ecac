package app.rx;

/**
 * Handle to a subscription, given to Observer2.onSubscribe.
 */
public interface Disposable {
}
