package context.callback;

/**
 * Callback handed to ContextCallback.attach; it declares nothing, as no caller invokes it.
 */
public interface AttachCallback {
}
