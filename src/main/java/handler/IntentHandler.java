package handler;

/**
 * Takes on an incoming request it can serve.
 */
public interface IntentHandler<T> {

    // true when the request was taken on
    boolean handle(T intent);
}
