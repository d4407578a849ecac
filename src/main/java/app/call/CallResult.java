package app.call;

/**
 * Outcome of a call, handed to CallListener.onCall.
 */
public interface CallResult {
}
