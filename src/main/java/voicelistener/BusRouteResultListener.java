/*
 * Two callbacks for a request's outcome.
 */
package voicelistener;

/**
 * Told when the voice bus route request ends.
 */
public interface BusRouteResultListener {
    void onSuccess();

    void onFail();
}
